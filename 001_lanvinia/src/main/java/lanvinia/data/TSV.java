/*
 * Converts between a String array and one tab-separated line. stringsToCsv joins fields with tabs
 * after toCSV doubles each quote and wraps the field according to mode. csvToStrings scans the
 * line character by character, passing quoted text to readUntilDoubleQuote and unquoted text to
 * readUntilTab, and keeps in lastChar whether the last token was a quoted segment, which decides
 * how a following tab is read and when adjacent quoted segments are joined with a literal quote.
 * main writes a line with CSV.stringsToCsv and feeds comma-separated samples to this parser, where
 * commas are ordinary characters.
 */
package lanvinia.data;

import java.util.Vector;
import java.util.zip.DataFormatException;

import lanvinia.common.DataDumper;

/**
 * TSVのユティリティクラス
 */
public class TSV {

	/**
	 * Quotes are doubled in every mode; the mode chooses only whether a field is wrapped in
	 * quotes.
	 */
	public static final int MOST_QUOTE = 1;	// 全ての文字列をつつむ
	public static final int ANY_QUOTE = 2;	// ワープロ上での編集で必要最小限につつむ
	public static final int NO_QUOTE = 3;	// 全てつつまない

	public static void main(String argv[]){

		String[] csvSource = {"abc","de\"f","g\"h\"i","j\"\"k\"\"l",};

		System.out.println(CSV.stringsToCsv(csvSource,MOST_QUOTE));

		DataDumper dump = DataDumper.getInstance(); 

		try{
			dump.dumpStrings(System.err,csvToStrings(""));
			dump.dumpStrings(System.err,csvToStrings("AAA,BBBB,CCCCC"));
			dump.dumpStrings(System.err,csvToStrings("AAA,,,BBBB,,,CCCCC"));
			dump.dumpStrings(System.err,csvToStrings("\"AA,,AImpl\",BBBB,\",\""));
			dump.dumpStrings(System.err,csvToStrings("\"AA,,AImpl\",\"BBBB\",\",\""));
			dump.dumpStrings(System.err,csvToStrings("\"AA,,AImpl\",BBBB,\",\",\"\"\"\"\"\""));
			dump.dumpStrings(System.err,csvToStrings("\"AA\"\"AImpl\",BBBB,\",\",\"\"\"CCC\"\"\""));

		}catch(Exception e){ System.err.println(e.getMessage());e.printStackTrace(System.err); }

	}

	/**
	 * Stringの配列をTSV行に変換します。
	 */
	public static String stringsToCsv(String[] argCsvSource, int mode) {

		if( mode < MOST_QUOTE	|| NO_QUOTE < mode ){ throw new IllegalArgumentException("mode="+mode);	}

		StringBuffer tempStringBuffer = new StringBuffer();
		for (int i = 0; i < argCsvSource.length; i++){

			/** タブの追加処理 */
			if(i != 0){                 
				tempStringBuffer.append("\t");
			}

			String localCsvSource = argCsvSource[i];
			// nullの場合はNullPointerExceptionを発生
			if(localCsvSource == null){                         
				throw new NullPointerException("cvsSource[" + i + "] is null.");
			}                               
			// TSV項目に変換
			tempStringBuffer.append(toCSV(localCsvSource, mode));   
		}
		return	tempStringBuffer.toString();                                    
	}

	/**
	 * TSV の項目に変換します。
	 */
	private static String toCSV(String argCsvSourceColumn, int mode){

		// idx is -1 only when the field has no quote and no tab, so ANY_QUOTE wraps a field
		// holding a tab but leaves "ab" bare.
		int idx = Math.max(argCsvSourceColumn.indexOf('\"'), argCsvSourceColumn.indexOf('\t'));

		StringBuffer strBuf = new StringBuffer();
		if(mode == MOST_QUOTE
		|| (mode == ANY_QUOTE && idx != -1)){

			strBuf.append("\"");
		}   
		
		for(int i = 0; i < argCsvSourceColumn.length(); i++){

			char sourceChar = argCsvSourceColumn.charAt(i);

			// A quote turns into two, so de"f becomes de""f.
			if(sourceChar == '\"'){

				strBuf.append("\"\"");
			}else{

				strBuf.append(sourceChar);
			}

		}
		if(mode == MOST_QUOTE
		|| (mode == ANY_QUOTE && idx != -1)){

			strBuf.append("\"");
		}	
		return strBuf.toString();
	}
     
	/**
	 * TSVをString[]に変換します。
	 */
	public static String[] csvToStrings(String argCSVString)
	throws DataFormatException{

		// 項目の値格納配列を初期化します
		String[] resultStringArray = null;    			
		// 値格納配列をVectorにします
		Vector columnStringList = new Vector();           

		int argCSVStringLength = argCSVString.length();
		// '_' stands for unquoted text or the start, '"' for a quoted segment, '\t' for a tab
		// after a quoted segment.
		char lastChar = '_';

		for(int i = 0; i < argCSVStringLength; i++){

			char localChar = argCSVString.charAt(i);

			if (localChar == '\"') {

				if((++i) > argCSVStringLength){

					throw new DataFormatException();
				}

				// i is one past the opening quote; a missing closing quote makes
				// readUntilDoubleQuote throw DataFormatException.
				String readedColumnString = readUntilDoubleQuote(argCSVString, i);

				// Two quoted segments in a row come from a doubled quote, so the previous field
				// gains a literal quote plus this text: "AA""AImpl" gives AA"AImpl.
				if(lastChar == '"'){

					int lastElementIndex = columnStringList.size() - 1;
					String lastString = (String)columnStringList.elementAt(lastElementIndex);
					columnStringList.setElementAt(lastString + "\"" + readedColumnString,lastElementIndex);
				}else{

					// 項目に追加します
					columnStringList.addElement(readedColumnString);
				}

				// 読み取った項目の文字列長さ分進めます。
				i = i + readedColumnString.length();
				// The advance leaves i on the closing quote, and the loop increment moves past it.
				lastChar = '"';

			}else if (localChar == '\t') {

				// A tab after a quoted segment only separates. The tab after unquoted text is
				// eaten by the loop increment, so any other tab here marks an empty field: A, tab,
				// tab, B gives A, "", B.
				if(lastChar == '"'){

					lastChar = '\t';
				}else{

					columnStringList.addElement("");
					lastChar = '\t';
				}

			}else{

				if(i > argCSVStringLength){

					throw new DataFormatException();
				}

				// タブまで読み取ります
				String readedColumnString = readUntilTab(argCSVString, i);

				// 項目に追加します
				columnStringList.addElement(readedColumnString);
				// 読み取った項目の文字列長さ分進めます。
				i = i + readedColumnString.length();		 
				// With its tab already consumed, '_' makes a following quote open a new field and
				// a following tab mean an empty one.
				lastChar = '_';
			}
		}
		// 末尾のタブの後の空の項目を追加します
		if(argCSVString.endsWith("\t")){

			// No field is added after the last tab inside the loop, so a trailing tab yields one
			// more empty field; an empty line yields an empty array.
			columnStringList.addElement("");
		}

		resultStringArray = new String[columnStringList.size()];

		for(int i = 0; i < columnStringList.size(); i++){

			resultStringArray[i] = (String)columnStringList.get(i);
		}

		return resultStringArray;
	}

	/**
	 * ダブル引用符まで読み取ります。
	 */
	private static String readUntilDoubleQuote(String argCSVString, int argStartIndex)
	throws DataFormatException{

		// Gathers characters up to the next quote, excluding it; "" means two quotes sat side by
		// side.
		StringBuffer workStringBuffer = new StringBuffer();   		
		boolean isFound = false;                    

		for(int i = argStartIndex; i < argCSVString.length(); i ++){

			char localChar = argCSVString.charAt(i);

			if(localChar == '\"'){

				isFound = true;
				break;
			}

			workStringBuffer.append(localChar);
		}

		if(!isFound){

			throw new DataFormatException();
		}

		return workStringBuffer.toString();         
	}             

	/**
	 * タブまで読み取ります。
	 */ 
	private static String readUntilTab(String argCSVString, int argStartIndex)
	throws DataFormatException{

		// Reads to the next tab or the end of the line, keeping quotes as ordinary characters.
		StringBuffer workStringBuffer = new StringBuffer();

		for(int i = argStartIndex; i < argCSVString.length(); i ++){

			char localChar = argCSVString.charAt(i);

			if (localChar == '\t'){

				break;
			}
			workStringBuffer.append(localChar);
		}
		return workStringBuffer.toString();
	}
}
