/*
 * Checks the Java source MakeWrapper prints for a delegating wrapper. The expected class is named
 * after the wrapped class plus Wrap, implements its interfaces and holds it in a field named base.
 * It has one constructor per public constructor and one forwarding method per public method. The
 * first test also compiles the printed ArrayList wrapper in a temporary folder; the others check
 * throws clauses, how array types are spelled, and the constructor written when none is public.
 */
package lanvinia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import lanvinia.Output;

public class MakeWrapperTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void mainPrintsWrapperOfArrayList() throws Exception {
		// With no arguments, main is expected to print the wrapper of java.util.ArrayList.
		String out = Output.of(() -> MakeWrapper.main(new String[0]));
		// Only the first and last lines are fixed; members are checked by containment because
		// Class.getMethods returns methods in no set order.
		List<String> lines = Arrays.asList(out.split("\n"));
		assertEquals("public class ArrayListWrap implements java.util.List, java.util.RandomAccess,"
				+ " java.lang.Cloneable, java.io.Serializable {", lines.get(0));
		assertEquals("\tprivate java.util.ArrayList base;", lines.get(1));
		assertTrue(lines.contains("\tpublic ArrayListWrap() { base = new java.util.ArrayList(); }"));
		assertTrue(lines.contains("\tpublic ArrayListWrap(int p1) { base = new java.util.ArrayList(p1); }"));
		assertTrue(lines.contains("\tpublic void add(int p1, java.lang.Object p2) { base.add(p1, p2); }"));
		assertTrue(lines.contains("\tpublic java.lang.Object get(int p1) { return base.get(p1); }"));
		// Array types are written with a space before [], as in "java.lang.Object []".
		assertTrue(lines.contains("\tpublic java.lang.Object [] toArray(java.lang.Object [] p1) { return base.toArray(p1); }"));
		assertTrue(lines.contains("\tpublic java.lang.String toString() { return base.toString(); }"));
		assertEquals("}", lines.get(lines.size() - 1));
		File source = new File(folder.getRoot(), "ArrayListWrap.java");
		Files.write(source.toPath(), out.getBytes());
		// Null streams make the compiler use the standard streams; it writes classes into the
		// temporary folder and returns 0 only when the source compiles.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-d", folder.getRoot().getPath(), source.getPath()));
	}

	@Test
	public void arraysAndConstructorExceptionsAreWrittenAsSource() throws Exception {
		String stream = Output.of(() -> new MakeWrapper().wrap("java.io.FileInputStream"));
		// A constructor's checked exceptions are copied into the wrapper's throws clause.
		assertTrue(stream, stream.contains("\tpublic FileInputStreamWrap(java.lang.String p1) throws java.io.FileNotFoundException {"));
		assertTrue(stream, stream.contains("\tpublic int read(byte [] p1) throws java.io.IOException {"));
		String table = Output.of(() -> new MakeWrapper().wrap("javax.swing.JTable"));
		// A two-dimensional array appears as "java.lang.Object [] []".
		assertTrue(table.contains("\tpublic JTableWrap(java.lang.Object [] [] p1, java.lang.Object [] p2) {"));
	}

	@Test
	public void classWithoutPublicConstructorGetsDefaultOne() throws Exception {
		// Math has no public constructor and no interfaces, so the expected header has no
		// implements clause, yet a no-argument constructor is still written.
		String out = Output.of(() -> new MakeWrapper().wrap("java.lang.Math"));
		assertTrue(out, out.startsWith("public class MathWrap {\n"));
		assertTrue(out, out.contains("\tpublic MathWrap(){ base = new java.lang.Math(); }\n"));
	}
}
