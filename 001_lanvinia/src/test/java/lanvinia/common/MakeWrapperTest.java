package lanvinia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import lanvinia.Output;

public class MakeWrapperTest {

	@Test
	public void mainPrintsWrapperOfArrayList() throws Exception {
		List<String> lines = Arrays.asList(Output.of(() -> MakeWrapper.main(new String[0])).split("\n"));
		assertEquals("public class ArrayListWrap implements java.util.List, java.util.RandomAccess,"
				+ " java.lang.Cloneable, java.io.Serializable {", lines.get(0));
		assertEquals("\tprivate java.util.ArrayList base;", lines.get(1));
		assertTrue(lines.contains("\tpublic ArrayListWrap() { base = new java.util.ArrayList(); }"));
		assertTrue(lines.contains("\tpublic ArrayListWrap(int p1) { base = new java.util.ArrayList(p1); }"));
		assertTrue(lines.contains("\tpublic void add(int p1, java.lang.Object p2) { base.add(p1, p2); }"));
		assertTrue(lines.contains("\tpublic java.lang.Object get(int p1) { return base.get(p1); }"));
		assertTrue(lines.contains("\tpublic java.lang.Object [] toArray(java.lang.Object [] p1) { return base.toArray(p1); }"));
		assertTrue(lines.contains("\tpublic void wait(long p1) throws java.lang.InterruptedException { base.wait(p1); }"));
		assertEquals("}", lines.get(lines.size() - 1));
	}

	@Test
	public void classWithoutPublicConstructorGetsDefaultOne() throws Exception {
		String out = Output.of(() -> new MakeWrapper().wrap("java.lang.Math"));
		assertTrue(out, out.startsWith("public class MathWrap {\n"));
		assertTrue(out, out.contains("\tpublic MathWrap(){ base = new java.lang.Math(); }\n"));
	}
}
