/*
 * Round-trip check of ExcelUtil: it loads test/Book1.xls, writes one number and two strings,
 * creates a sheet named HOGE, writes one string through the same object and saves the workbook to
 * test/BookOut.xls.
 */
package lanvinia.excel;

import java.io.File;
import java.io.IOException;

public class ExcelTest {
	private void test()
	{
		try {
			ExcelUtil excel = new ExcelUtil();
			File inFile = new File("test/Book1.xls");
			// A missing input is raised here so that the printed trace shows its absolute path.
			if(!inFile.exists())
				throw new IOException(inFile.getAbsolutePath()+" not found.");
			excel.read(inFile);
			
			excel.setCellNumeric(1,0,1.0);
			excel.setCellString(1,1,"Hello, Jakarta-POI!");
			excel.setCellString(1,2,"こんにちわ、Jakarta-POI！");
			excel.createSheetAndSelect("HOGE");
			excel.setCellString(0,0,"ここは新しいシートです");
			File outFile = new File("test/BookOut.xls");
			excel.write(outFile);
			
		}
		catch(Exception e){
			// Any failure is only printed, and the method then returns normally.
			e.printStackTrace();
		}
	}
	public static void main(String[] args) {
		try {
			new ExcelTest().test();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

}
