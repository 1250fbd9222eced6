/*
 * Checks OptGets, whose spec string lists option letters with ':' after those that take a value.
 * The tests run its sample main, the "--" marker and two refused command lines.
 */
package lanvinia.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import lanvinia.Output;

public class OptGetsTest {

	@Test
	public void mainParsesOptionsThenArguments() throws Exception {
		assertEquals("==== Options by Map ====\na=true\nb=true\nc=CCC\n==== Arguments by List ====\n111\n222\n333\n"
				+ "==== Arguments by String[] ====\n111\n222\n333\n", Output.of(() -> OptGets.main(new String[0])));
	}

	@Test
	public void doubleDashEndsOptions() {
		OptGets opt = new OptGets("ab:c");
		Map expected = new HashMap();
		// b: takes the next word as its value even though it starts with '-'.
		expected.put("b", "-x");
		expected.put("c", Boolean.TRUE);
		// -z is not in the spec and leaves no entry; after "--" every word, -a included, is an
		// argument.
		assertEquals(expected, opt.parse(new String[] { "-b", "-x", "-c", "-z", "--", "-a", "1" }));
		assertArrayEquals(new String[] { "-a", "1" }, opt.getArgs());
	}

	@Test
	public void missingValueAndOptionAfterArgumentsAreRefused() {
		// "-a -c" fails because c: lacks its value, and "-a 1 -b" fails because an option follows
		// an argument.
		String[][] refused = { { "-a", "-c" }, { "-a", "1", "-b" } };
		for (String[] args : refused) {
			try {
				new OptGets("abc:").parse(args);
				fail(String.join(" ", args));
			} catch (IllegalArgumentException e) {
			}
		}
	}
}
