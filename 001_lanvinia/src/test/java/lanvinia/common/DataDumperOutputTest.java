/*
 * Checks DataDumper's text dumps: maps as key=value, lists and string arrays one item per line,
 * exceptions with their stack and cause, and beans read through their getters. Output goes either
 * to a PrintWriter over a StringWriter or to System.out captured by Output.of.
 */
package lanvinia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import lanvinia.Output;

public class DataDumperOutputTest {
	private DataDumper dump = DataDumper.getInstance();

	@Test
	public void dumpsMapSortedListAndStrings() throws Exception {
		Map map = new HashMap();
		map.put("b", Integer.valueOf(2));
		map.put("a", "1");
		map.put("c", Boolean.TRUE);
		StringWriter out = new StringWriter();
		// wrap gives a PrintWriter over the StringWriter, so all three dumps land in one string.
		PrintWriter writer = DataDumper.wrap(out);
		dump.dumpMap(writer, map);
		dump.dumpList(writer, Arrays.asList("x", Integer.valueOf(1)));
		dump.dumpStrings(writer, new String[] { "s", "t" });
		// The HashMap has no order, yet keys are expected sorted; values print by toString, so
		// Boolean.TRUE shows as true.
		assertEquals("a=1\nb=2\nc=true\nx\n1\ns\nt\n", out.toString());
	}

	@Test
	public void dumpsExceptionWithItsTrace() throws Exception {
		// dumpException writes to the System.out captured here; the first frame is in this class
		// because the exception is built in this lambda.
		String out = Output.of(() -> dump.dumpException(System.out, new IllegalStateException("bad", new RuntimeException("root"))));
		assertTrue(out, out.startsWith("java.lang.IllegalStateException: bad\n\tat lanvinia.common.DataDumperOutputTest."));
		assertTrue(out, out.contains("Caused by: java.lang.RuntimeException: root"));
		// A null exception is rendered as "(null)".
		assertEquals("(null)", dump.exceptionToString(null));
	}

	/**
	 * One getter per case: a primitive, a null, an array, one that throws, one with a parameter, a
	 * void one, and a method without the get prefix.
	 */
	public static class Bean {
		public int getNumber() { return 7; }
		public String getNothing() { return null; }
		public String[] getNames() { return new String[] { "a" }; }
		public String getFailing() { throw new IllegalStateException("broken"); }
		public String getWith(int i) { return "never"; }
		public void getVoid() { }
		public String other() { return "never"; }
	}

	@Test
	public void dumpBeanCallsGettersOnly() throws Exception {
		// The first argument is null, yet the dump is expected to appear in the captured console
		// text.
		String out = Output.of(() -> dump.dumpBean(null, new Bean()));
		assertTrue(out, out.startsWith("*** Dump Start [lanvinia.common.DataDumperOutputTest$Bean] ***\n"));
		assertTrue(out, out.contains("\ngetNumber()=[7] int\n"));
		assertTrue(out, out.contains("\ngetNothing()=[(null)] java.lang.String\n"));
		// An array prints by Object.toString with its hash code, so only the prefix and the type
		// after it are matched.
		assertTrue(out, out.contains("\ngetNames()=[[Ljava.lang.String;@"));
		assertTrue(out, out.contains("] java.lang.String[]\n"));
		// A throwing getter is reported as (exception): plus its message, and the dump goes on.
		assertTrue(out, out.contains("\ngetFailing()=[(exception):broken] java.lang.String\n"));
		// Only get methods that take no parameters and return a value are expected; getClass from
		// Object is left out too.
		assertTrue(out, !out.contains("never") && !out.contains("getVoid") && !out.contains("getClass"));
		assertTrue(out, out.endsWith("*** Dump End [lanvinia.common.DataDumperOutputTest$Bean] ***\n"));
	}
}
