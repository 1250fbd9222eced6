/*
 * Checks CSV and TSV conversion both ways: stringsToCsv under three quoting modes, and
 * csvToStrings with quoted separators, doubled quotes and empty fields. Round trips and refused
 * input are checked too, with TSV following the same rules on a tab separator.
 */
package lanvinia.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.zip.DataFormatException;

import org.junit.Test;

public class CsvTsvTest {
	/**
	 * Covers a plain field, an inner quote, an empty field and an inner comma.
	 */
	private static final String[] FIELDS = { "abc", "de\"f", "", "g,h" };

	@Test
	public void stringsToCsvQuotesByMode() {
		String[] fields = { "a\"b", "", "c" };
		// MOST_QUOTE quotes every field, the empty one too, and doubles inner quotes.
		assertEquals("\"abc\",\"de\"\"f\",\"\",\"g,h\"", CSV.stringsToCsv(FIELDS, CSV.MOST_QUOTE));
		// ANY_QUOTE quotes only fields holding a quote or the separator, and leaves empty fields
		// bare.
		assertEquals("\"a\"\"b\",,c", CSV.stringsToCsv(fields, CSV.ANY_QUOTE));
		// NO_QUOTE adds no enclosing quotes but still doubles the inner one.
		assertEquals("a\"\"b,,c", CSV.stringsToCsv(fields, CSV.NO_QUOTE));
		assertEquals("\"abc\"\t\"de\"\"f\"\t\"\"\t\"g,h\"", TSV.stringsToCsv(FIELDS, TSV.MOST_QUOTE));
		assertEquals("\"a\"\"b\"\t\tc", TSV.stringsToCsv(fields, TSV.ANY_QUOTE));
		assertEquals("abc,\"de\"\"f\",,\"g,h\"", CSV.stringsToCsv(FIELDS, CSV.ANY_QUOTE));
		// In TSV a tab forces quotes, and a trailing empty field leaves a trailing tab.
		assertEquals("\"a\tb\"\t", TSV.stringsToCsv(new String[] { "a\tb", "" }, TSV.ANY_QUOTE));
	}

	@Test
	public void csvToStringsReadsQuotesDoubledQuotesAndEmptyFields() throws Exception {
		// Each separator opens a new field, so leading, trailing and doubled separators give empty
		// strings, and "," alone gives two.
		assertArrayEquals(new String[] { "AAA", "", "", "B" }, CSV.csvToStrings("AAA,,,B"));
		assertArrayEquals(new String[] { "", "A" }, CSV.csvToStrings(",A"));
		assertArrayEquals(new String[] { "A", "" }, CSV.csvToStrings("A,"));
		assertArrayEquals(new String[] { "", "" }, CSV.csvToStrings(","));
		assertArrayEquals(new String[] { "a\tb", "" }, TSV.csvToStrings("\"a\tb\"\t"));
		assertArrayEquals(new String[] { "A,,B", "C", "," }, CSV.csvToStrings("\"A,,B\",C,\",\""));
		// Six quotes read as one enclosed field holding two quote pairs, each pair standing for
		// one quote, which gives two quotes.
		assertArrayEquals(new String[] { "A\"B", "\"\"", "\"C\"" }, CSV.csvToStrings("\"A\"\"B\",\"\"\"\"\"\",\"\"\"C\"\"\""));
		// Commas are ordinary characters in TSV.
		assertArrayEquals(new String[] { "A,1", "", "B\"" }, TSV.csvToStrings("A,1\t\t\"B\"\"\""));
		// MOST_QUOTE output read back gives the original fields.
		assertArrayEquals(FIELDS, CSV.csvToStrings(CSV.stringsToCsv(FIELDS, CSV.MOST_QUOTE)));
		assertArrayEquals(FIELDS, TSV.csvToStrings(TSV.stringsToCsv(FIELDS, TSV.MOST_QUOTE)));
	}

	@Test
	public void badModeNullFieldAndUnclosedQuoteAreRefused() {
		try {
			// An unknown mode is refused.
			CSV.stringsToCsv(FIELDS, 4);
			fail();
		} catch (IllegalArgumentException e) {
		}
		try {
			TSV.stringsToCsv(new String[] { "a", null }, TSV.NO_QUOTE);
			fail();
		} catch (NullPointerException e) {
			// The message names the index of the null field.
			assertEquals("cvsSource[1] is null.", e.getMessage());
		}
		try {
			// An unclosed quote, whether mid-line or at the start, raises DataFormatException.
			CSV.csvToStrings("a,\"bc");
			fail();
		} catch (DataFormatException e) {
		}
		try {
			TSV.csvToStrings("\"bc");
			fail();
		} catch (DataFormatException e) {
		}
	}
}
