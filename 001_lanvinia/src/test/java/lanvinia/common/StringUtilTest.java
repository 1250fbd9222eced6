/*
 * Pins down StringUtil's trimming, padding, bracket, split, join, repeat, tab and replace helpers
 * by example, then fuzzyEquals with its edit allowance.
 */
package lanvinia.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilTest {
	private StringUtil su = StringUtil.getInstance();

	@Test
	public void trimsPadsWrapsSplitsAndReplaces() {
		assertEquals("a  ", su.trimLeft("  a  "));
		assertEquals("  a", su.trimRight("  a  "));
		assertEquals("", su.trimLeft("   "));
		assertEquals("   ab", su.padLeft("ab", 5));
		assertEquals("ab   ", su.padRight("ab", 5));
		// Padding never cuts, so a string longer than the width comes back whole.
		assertEquals("abcdef", su.padRight("abcdef", 5));
		assertEquals("<x>", su.wrapBracket("x", "<", ">"));
		assertEquals("x", su.unwrapBracket("*x*", "*"));
		assertEquals("x", su.unwrapBracket("[x]", "[", "]"));
		// unwrapBracket strips only when both ends match; otherwise the input comes back
		// unchanged.
		assertEquals("*x*_", su.unwrapBracket("*x*_", "*"));
		assertEquals("<x", su.unwrapBracket("<x", "<", ">"));
		// The separator is literal, not a regular expression, and a leading or trailing separator
		// yields an empty piece at that end.
		assertArrayEquals(new String[] { "", "12", "3=6", "" }, su.split("+12+3=6+", "+"));
		assertArrayEquals(new String[] { "a", "b" }, su.split("a::b", "::"));
		assertEquals("[a,b]", su.toString(new String[] { "a", "b" }));
		assertEquals("a+b", su.join("+", new String[] { "a", "b" }));
		assertEquals("xxx", su.getRepeatedChars("x", 3));
		assertEquals("xxxxx", su.getRepeatedChars('x', 5));
		assertEquals("xx", su.getRepeatedChars('x', 2));
		assertEquals("    a", su.tabToSpace("\ta", 4));

		// Replacement text is not searched again: "abab" gives "xx", and replacing "-" with "--"
		// doubles each dash only once.
		assertEquals("xx", StringUtil.replaceAll("abab", "ab", "x"));
		assertEquals("a--b--c", StringUtil.replaceAll("a-b-c", "-", "--"));
		assertEquals("x-b-c", StringUtil.replaceFirst("a-b-c", "a", "x"));
		// With no match, the string stays as it was.
		assertEquals("abc", StringUtil.replaceFirst("abc", "z", "x"));
	}

	@Test
	public void fuzzyEqualsCountsInsertedAndDroppedCharacters() {
		assertTrue(su.fuzzyEquals("abc", "abc", 0));
		assertFalse(su.fuzzyEquals("abc", "abd", 0));
		// One inserted character costs 1, but a changed character costs 2 (one dropped, one
		// inserted), so "abd" needs an allowance of 2.
		assertTrue(su.fuzzyEquals("abc", "abxc", 1));
		assertTrue(su.fuzzyEquals("abc", "abd", 2));
		// "axyc" needs b dropped and x and y inserted, 3 in all, while "abcde" needs 2; both
		// exceed 1.
		assertFalse(su.fuzzyEquals("abc", "axyc", 1));
		assertFalse(su.fuzzyEquals("abc", "abcde", 1));
		try {
			// A negative allowance is refused with IllegalArgumentException.
			su.fuzzyEquals("abc", "abc", -1);
			org.junit.Assert.fail();
		} catch (IllegalArgumentException e) {
		}
	}
}
