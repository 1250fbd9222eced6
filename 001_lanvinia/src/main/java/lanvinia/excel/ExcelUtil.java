/*
 * Edits an .xls workbook with HSSF. read loads a file and selects its first sheet, the setters
 * write cells on the selected sheet, and write saves the whole workbook. read must come first,
 * because workbook and sheet stay null until then. createSheetAndSelect adds a sheet and makes it
 * the target of later setters.
 */
package lanvinia.excel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Jakarta-POI(HSSF)で.xlsのブックを編集する
 */
public class ExcelUtil {
	private HSSFWorkbook workbook;
	private HSSFSheet sheet;

	public void read(File file) throws IOException
	{
		FileInputStream in = new FileInputStream(file);
		try {
			workbook = new HSSFWorkbook(in);
		} finally {
			in.close();
		}
		sheet = workbook.getSheetAt(0);
	}

	public void setCellNumeric(int row, int col, double value)
	{
		getCell(row, col).setCellValue(value);
	}

	public void setCellString(int row, int col, String value)
	{
		getCell(row, col).setCellValue(value);
	}

	public void createSheetAndSelect(String name)
	{
		// POI rejects a name that another sheet of the workbook already has.
		sheet = workbook.createSheet(name);
	}

	public void write(File file) throws IOException
	{
		FileOutputStream out = new FileOutputStream(file);
		try {
			// Saves every sheet, not only the selected one. The file may be the one that was read,
			// since read has already closed its stream.
			workbook.write(out);
		} finally {
			out.close();
		}
	}

	/* 選択中のシートのセル、無ければ行もセルも作る */
	private HSSFCell getCell(int row, int col)
	{
		// Rows and columns are zero-based, so (0, 0) is A1, and setting a value replaces whatever
		// the cell held.
		HSSFRow r = sheet.getRow(row);
		if(r == null)
			r = sheet.createRow(row);
		HSSFCell cell = r.getCell(col);
		if(cell == null)
			cell = r.createCell(col);
		return cell;
	}
}
