/*
 * Runs LoggingTest.main with console output captured and a handler attached to the logger named
 * after that class. It then checks the printed class names, the printed cache dump, and the single
 * WARNING record whose message carries the exception chain with its stack.
 */
package log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

import lanvinia.Output;

public class LoggingProgramTest {

	@Test
	public void mainPrintsSubclassesCacheAndLogsCauseChain() throws Exception {
		List<LogRecord> records = new ArrayList<LogRecord>();
		Logger logger = Logger.getLogger(LoggingTest.class.getName());
		// Collects each record in memory; flush and close have nothing to do.
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				records.add(record);
			}

			public void flush() {
			}

			public void close() {
			}
		};
		// Loggers of one name are shared across the JVM, so the handler is removed in finally.
		logger.addHandler(handler);
		String[] lines;
		try {
			lines = Output.of(() -> LoggingTest.main(new String[0])).split("\n");
		} finally {
			logger.removeHandler(handler);
		}
		assertEquals("log.AImpl", lines[0]);
		assertEquals("log.AImpl", lines[1]);
		assertEquals("log.BImpl", lines[2]);
		assertEquals("log.BImpl", lines[3]);
		// Strips "Dump: [" and everything from the first "]" onward, leaving the comma-separated
		// entries.
		String[] cash = lines[4].replaceAll("^Dump: \\[|\\].*$", "").split(", ");
		// There may be at most 20 entries, each either null or equal to its own index, and the
		// last must be filled, as in "[0, null, 2]".
		assertTrue(cash.length <= 20);
		for (int i = 0; i < cash.length; i++) {
			assertTrue(cash[i].equals("null") || cash[i].equals(Integer.toString(i)));
		}
		assertEquals(Integer.toString(cash.length - 1), cash[cash.length - 1]);

		// Exactly one record is expected, at WARNING.
		assertEquals(1, records.size());
		assertEquals(Level.WARNING, records.get(0).getLevel());
		String message = records.get(0).getMessage();
		// The message gives each exception as "class :message", the outer one first, then its
		// cause on a new line, with stack frames below.
		assertTrue(message, message.startsWith("java.lang.Exception :java.sql.SQLException: die"));
		assertTrue(message, message.contains("\njava.sql.SQLException :die"));
		assertTrue(message, message.contains("\tat log.LoggingTest.throwTestException("));
	}
}
