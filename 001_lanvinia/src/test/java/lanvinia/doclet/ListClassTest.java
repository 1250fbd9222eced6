/*
 * Runs the system javadoc tool over one in-memory source file, naming ListClass as the doclet
 * through LegacyDoclet and the --legacy-doclet option. The listing it prints is captured and
 * compared with fixed text.
 */
package lanvinia.doclet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.util.Arrays;

import javax.tools.DocumentationTool;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

import org.junit.Test;

import com.sun.javadoc.LegacyDoclet;

import lanvinia.Output;

public class ListClassTest {
	private static final String SOURCE = "package sample;\n"
			+ "/** クラス */\n"
			+ "public class Sample {\n"
			+ "  /** 件数<br>です */\n"
			+ "  public int count;\n"
			+ "  public String[][] names;\n"
			+ "  /**\n"
			+ "   * 名前を返す。\n"
			+ "   * <b>二行目</b>\n"
			+ "   * @param prefix 接頭辞\n"
			+ "   */\n"
			+ "  public java.util.List<String> find(String prefix, int[] sizes) { return null; }\n"
			+ "  private void hidden() { }\n"
			+ "  public static class Inner { }\n"
			+ "}\n";

	@Test
	public void listsClassesFieldsAndMethodsThroughJavadoc() throws Exception {
		DocumentationTool tool = ToolProvider.getSystemDocumentationTool();
		// Serves SOURCE from memory; the URI path matches its package and class name.
		JavaFileObject source = new SimpleJavaFileObject(URI.create("string:///sample/Sample.java"), JavaFileObject.Kind.SOURCE) {
			public CharSequence getCharContent(boolean ignoreEncodingErrors) {
				return SOURCE;
			}
		};
		// call returns true on success, and the assertion runs inside Output.of so that the
		// listing is captured as well.
		String out = Output.of(() -> assertTrue(tool.getTask(null, null, null, LegacyDoclet.class,
				Arrays.asList("-quiet", "--legacy-doclet", ListClass.class.getName()), Arrays.asList(source)).call()));
		// Types print by simple name without type arguments or brackets, and tags and line breaks
		// turn into spaces. The @param text is dropped, the private method is missing, and the
		// nested class gets only a heading.
		assertEquals("### sample.Sample\n"
				+ "Sample#count : int\t件数 です\n"
				+ "Sample#names : String\t\n"
				+ "Sample#find(String, int) : List\t名前を返す。   二行目 \n"
				+ "### sample.Sample.Inner\n", out);
	}
}
