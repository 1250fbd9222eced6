/*
 * Reads every line of read.txt through the shared FileUtil, upper-cases each line in place, and
 * writes the list to write.txt.
 */
package lanvinia;

import java.util.List;

import lanvinia.common.FileUtil;

public class F {
  public static void main(String[] args) {
	try {
	  FileUtil fu = FileUtil.getInstance();
	  List lines = fu.readLines("read.txt");
	  for(int i = 0; i < lines.size(); i ++) {
		String line = (String)lines.get(i);
		lines.set(i, line.toUpperCase());
	  }
	  fu.writeLines("write.txt", lines);
	} catch(Exception e) {
	  e.printStackTrace();
	}
  }
}
