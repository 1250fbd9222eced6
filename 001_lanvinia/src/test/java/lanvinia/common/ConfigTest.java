/*
 * Checks how Config reads and writes key=value files. The tests cover its main run against files
 * under test/, readIniFile on comments, sections and an encoding entry, a write and read-back in
 * one charset, and readProperties.
 */
package lanvinia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import lanvinia.Output;

public class ConfigTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Config conf = Config.getInstance();

	@Test
	public void mainReadsTestIniAndWritesItInEucJp() throws Exception {
		// main uses paths relative to the working directory, here test/test_write.ini, which is
		// then read back as EUC-JP.
		String out = Output.of(() -> Config.main(new String[0]));
		assertTrue(out, out.contains("\n[database.url]=[jdbc:sample://localhost/test?user=lanvinia]\n"));
		assertTrue(out, out.contains("\n[title]=[設定ファイルのテスト]\n"));
		assertTrue(Files.readAllLines(new File("test/test_write.ini").toPath(), Charset.forName("EUC-JP"))
				.contains("database.name=テスト"));
	}

	@Test
	public void readIniFileHandlesSectionsCommentsAndEncodingEntry() throws Exception {
		File ini = folder.newFile("a.ini");
		// The file is encoded in Shift_JIS and names that charset in its first line; with
		// USE_ENCODING_ENTRY that entry must pick the charset for the Japanese value to match, and
		// the entry itself stays in the map.
		Files.write(ini.toPath(), Arrays.asList("encoding=Shift_JIS", "# comment=1", "  // comment", "; comment",
				"top = 値", "empty", "[sec]", "\tkey=a=b=c", "[other]", "key="), Charset.forName("Shift_JIS"));
		Map map = conf.readIniFile(ini.getPath(), Config.USE_ENCODING_ENTRY);
		Map expected = new HashMap();
		expected.put("encoding", "Shift_JIS");
		// Keys are trimmed but the value keeps the space after '=', so "top = 値" gives " 値"; the
		// three comment styles, even indented, add no entries.
		expected.put("top", " 値");
		// A line without '=' becomes a key with an empty value.
		expected.put("empty", "");
		// Keys after [sec] get the prefix "sec.", the leading tab is ignored, and only the first
		// '=' splits the line.
		expected.put("sec.key", "a=b=c");
		expected.put("other.key", "");
		assertEquals(expected, map);

		// A missing file gives null from both readers instead of an exception.
		assertNull(conf.readIniFile(new File(folder.getRoot(), "none.ini").getPath(), Config.USE_ENCODING_ENTRY));
		assertNull(conf.readProperties(new File(folder.getRoot(), "none.properties").getPath()));
	}

	@Test
	public void writeIniFileIsReadBackInItsEncoding() throws Exception {
		Map map = new HashMap();
		map.put("b", "ビー");
		map.put("a", "x=1");
		File ini = new File(folder.getRoot(), "w.ini");
		conf.writeIniFile(ini.getPath(), map, "UTF-16");
		// Lines are expected sorted by key, with an '=' inside a value written as is.
		assertEquals(Arrays.asList("a=x=1", "b=ビー"), Files.readAllLines(ini.toPath(), Charset.forName("UTF-16")));
		// Reading back with the same charset name gives an equal map, since only the first '='
		// splits "a=x=1".
		assertEquals(map, conf.readIniFile(ini.getPath(), "UTF-16"));
	}

	@Test
	public void readPropertiesReadsEveryKey() throws Exception {
		File props = folder.newFile("a.properties");
		// Files.write encodes in UTF-8 here; the expected map shows ':' with spaces as a separator
		// and the # line skipped.
		Files.write(props.toPath(), Arrays.asList("a=1", "b : two", "# c=3"));
		Map expected = new HashMap();
		expected.put("a", "1");
		expected.put("b", "two");
		assertEquals(expected, conf.readProperties(props.getPath()));
	}
}
