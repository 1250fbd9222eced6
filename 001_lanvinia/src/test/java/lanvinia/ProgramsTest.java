/*
 * Runs four console programs through their main methods. Each test either reads the files a
 * program leaves in the working directory or captures its console text with Output.of, and
 * compares the result with fixed expected text.
 */
package lanvinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ProgramsTest {

	@Test
	public void fUpperCasesReadTxtIntoWriteTxt() throws Exception {
		// Both files live in the working directory, and the finally block deletes them even after
		// a failed assertion so later runs start clean.
		File read = new File("read.txt"), write = new File("write.txt");
		try {
			Files.write(read.toPath(), Arrays.asList("first line", "", "こんにちは straße"), StandardCharsets.UTF_8);
			F.main(new String[0]);
			assertEquals(Arrays.asList("FIRST LINE", "", "こんにちは STRASSE"),
					Files.readAllLines(write.toPath(), StandardCharsets.UTF_8));

			// Deleting both first means the second run starts with no read.txt, and assertFalse
			// can then show that no write.txt was made.
			read.delete();
			write.delete();
			String out = Output.of(() -> F.main(new String[0]));
			assertTrue(out, out.contains("java.io.FileNotFoundException: read.txt"));
			assertFalse(write.exists());
		} finally {
			read.delete();
			write.delete();
		}
	}

	@Test
	public void fuzzBazzPrintsMultiplesOfThreeAndFive() throws Exception {
		List<String> lines = Arrays.asList(Output.of(() -> FuzzBazz.main(new String[0])).split("\n"));
		assertEquals(Arrays.asList("This is a FuzzBazz program.", "3:Fuzz", "5:Bazz", "6:Fuzz", "9:Fuzz",
				"10:Bazz", "12:Fuzz", "15:FuzzBazz"), lines.subList(0, 8));
		// 1 + 33 + 20 - 6 is a heading line, 33 multiples of 3 and 20 of 5 up to 100, less the 6
		// multiples of 15 that would be counted twice, giving 48 lines.
		assertEquals(1 + 33 + 20 - 6, lines.size());
		assertEquals("100:Bazz", lines.get(lines.size() - 1));
	}

	@Test
	public void msgTestFillsEveryMarkerInTurn() throws Exception {
		assertEquals("検証票(呼称[aaa]ファミリ[bbb]イベント[ccc]部番[ddd])・工程[eee]を付替えできませんでした。\n",
				Output.of(() -> MsgTest.main(new String[0])));
	}

	@Test
	public void stackTraceTestPrintsCallerThenWholeStack() throws Exception {
		String[] lines = Output.of(() -> StackTraceTest.main(new String[0])).split("\n");
		// These frame strings include source positions in StackTraceTest, so moving code there
		// changes them.
		assertEquals("lanvinia.StackTraceTest.test3(StackTraceTest.java:19)", lines[0]);
		assertEquals("lanvinia.StackTraceTest.test4(StackTraceTest.java:24)", lines[1]);
		assertEquals("lanvinia.StackTraceTest.main(StackTraceTest.java:7)", lines[5]);
		// An index past the stack depth is expected to give an out-of-range text rather than an
		// exception.
		assertTrue(new StackTraceTest().getDebugStack(999).startsWith("(out of range exception 999 >= "));
	}
}
