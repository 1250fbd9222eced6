/*
 * Runs ExcelTest.main, then reopens test/BookOut.xls with POI's HSSF reader to check the cells on
 * the first sheet and the second sheet named HOGE.
 */
package lanvinia.excel;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

public class ExcelUtilTest {

	@Test
	public void excelTestWritesCellsAndNewSheet() throws Exception {
		File out = new File("test/BookOut.xls");
		// Removed first so that a file left from an earlier run cannot pass the checks.
		out.delete();
		ExcelTest.main(new String[0]);
		try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(out))) {
			assertEquals(2, book.getNumberOfSheets());
			HSSFRow row = book.getSheetAt(0).getRow(1);
			// A delta of 0 demands exactly 1.
			assertEquals(1.0, row.getCell(0).getNumericCellValue(), 0);
			assertEquals("Hello, Jakarta-POI!", row.getCell(1).getStringCellValue());
			assertEquals("こんにちわ、Jakarta-POI！", row.getCell(2).getStringCellValue());
			assertEquals("HOGE", book.getSheetName(1));
			assertEquals("ここは新しいシートです", book.getSheetAt(1).getRow(0).getCell(0).getStringCellValue());
		} finally {
			out.delete();
		}
	}
}
