/*
 * Reads a whole text file into a list of lines, or writes a list of lines out as a file, through
 * one shared instance and the platform default charset.
 */
package lanvinia.common;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {
  private static FileUtil singleton = new FileUtil();

  private FileUtil() {
  }

  public static FileUtil getInstance() {
    return singleton;
  }

  public List readLines(String filename) throws IOException {
    List lines = new ArrayList();
    BufferedReader reader = new BufferedReader(new FileReader(filename));
    try {
      String line = null;
      // readLine strips each line terminator (\n, \r or \r\n), so an empty file gives an empty
      // list.
      while((line = reader.readLine()) != null) {
        lines.add(line);
      }
    } finally {
      reader.close();
    }
    return lines;
  }

  public void writeLines(String filename, List lines) throws IOException {
    // FileWriter replaces any existing content. Each element must be a String or the cast throws,
    // and newLine adds the platform separator after every line, the last one included.
    BufferedWriter writer = new BufferedWriter(new FileWriter(filename));
    try {
      for(int i = 0; i < lines.size(); i ++) {
        writer.write((String)lines.get(i));
        writer.newLine();
      }
    } finally {
      writer.close();
    }
  }
}
