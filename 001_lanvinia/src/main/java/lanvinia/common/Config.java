/*
 * Holds INI parsing settings on one shared instance and turns files into flat maps of strings.
 * Properties files are copied key by key; INI files are parsed line by line, and keys under a
 * "[section]" header are prefixed with the section name and the delimiter. With
 * USE_ENCODING_ENTRY, an INI file is read twice: first in the platform charset to find its own
 * encoding entry, then again in that charset. Maps are written back out through DataDumper, and a
 * copy of the JVM system properties can be taken as another map.
 */
package lanvinia.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class Config {
  /**
   * Created eagerly; the private constructor makes getInstance the only way in, so setter changes
   * affect every caller.
   */
  private static Config singleton = new Config();
  /**
   * Passing this as the encoding makes readIniFile take the charset from the file's own entry.
   */
  public static final String USE_ENCODING_ENTRY = "USE_ENCODING_ENTRY";
  /**
   * Section prefixes are added before storing, so only an "encoding" line placed before any
   * [section] header is found under this bare key.
   */
  private final String ENCODING_ENTRY = "encoding";
  
  /**
   * A line is skipped only when its trimmed text starts with one of these; text after a value is
   * kept as part of the value.
   */
  private String[] iniLineComments = { "#", "//", ";" };
  
  /**
   * For example, key "host" under "[db]" is stored as "db.host".
   */
  private String iniSectionDelimiter = ".";

  private Config() {
  }
  
  public static Config getInstance() {
    return singleton;
  }
  
  public String[] getIniLineComments() {
    return iniLineComments;
  }
  
  public void setIniLineComments(String[] iniLineComments) {
    this.iniLineComments = iniLineComments;
  }

  public String getIniSectionDelimiter() {
    return iniSectionDelimiter;
  }

  public void setIniSectionDelimiter(String iniSectionDelimiter) {
    this.iniSectionDelimiter = iniSectionDelimiter;
  }

  /**
   * Returns null if the file is missing or cannot be opened; otherwise every key maps to its
   * string value.
   */
  public Map readProperties(String filename) throws IOException {
    Map result = new HashMap();
    Properties p = new Properties();
    
    if(! new File(filename).exists()) {
      return null;
    }
    
    try {
      p.load(new FileInputStream(filename));
    } catch(FileNotFoundException e) {
      return null;
    }
    Enumeration e = p.keys();
    while(e.hasMoreElements()) {
      String key = (String)e.nextElement();
      result.put(key, p.getProperty(key));
    }
    
    return result;
  }

  public Map readIniFile(String filename) throws IOException {
    return readIniFile(filename, null);
  }

  /**
   * A null encoding means the platform default charset.
   */
  public Map readIniFile(String filename, String encoding) throws IOException {
    if(encoding != null && encoding.equals(USE_ENCODING_ENTRY)) {
      Map asciiMap = readIniFile(filename, null);
      // A missing file on the first pass ends the call with null.
      if(asciiMap == null) {
        return null;
      }
      if(asciiMap.containsKey(ENCODING_ENTRY)) {
        encoding = (String)asciiMap.get(ENCODING_ENTRY);
      }
    }
    Map result = new HashMap();
    
    if(! new File(filename).exists()) {
      return null;
    }
    
    BufferedReader buffReader = null;
    InputStreamReader inputReader = null;
    FileInputStream inputStream = null;
    try {
      if(encoding != null) {
        inputReader = new InputStreamReader(new FileInputStream(filename), encoding);
      } else {
        inputReader = new InputStreamReader(new FileInputStream(filename));
      }
      buffReader = new BufferedReader(inputReader);
      String section = null;
      String line = null;
      while((line = buffReader.readLine()) != null) {
        String lineTrim = line.replace('\t', ' ').trim();
        // Blank lines carry no key and are skipped.
        if(lineTrim.length() == 0) {
          continue;
        }
        boolean ignoreLine = false;
        for(int i = 0; i < iniLineComments.length; i ++) {
          if(lineTrim.startsWith(iniLineComments[i])) {
            ignoreLine = true;
            break;
          }
        }
        if(ignoreLine) {
          continue;
        }
        // The untrimmed line is split, so the value keeps its spaces: "a = b" gives key "a" and
        // value " b".
        String[] tokens = line.split("=");
        String key  = tokens[0].replace('\t', ' ').trim();
        String value = null;
        // One token means either a section header or a key with no value; split drops trailing
        // empty strings, so "a=" also lands here and gets "".
        if(tokens.length == 1) {
          if(key.startsWith("[") && key.endsWith("]")) {
            section = StringUtil.getInstance().unwrapBracket(key, "[", "]");
            continue;
          } else {
            value = "";
          }
        } else if(tokens.length != 2) {
          StringBuffer sb = new StringBuffer(tokens[1]);
          for(int i = 2; i < tokens.length; i ++) {
            sb.append("=");
            sb.append(tokens[i]);
          }
          value = new String(sb);
        } else {
          value = tokens[1];
        }
        if(section != null) {
          key = section + iniSectionDelimiter + key;
        }
        // A repeated key overwrites the value from an earlier line.
        result.put(key, value);
      }
      return result;
    } catch(FileNotFoundException e) {
      return null;
    } finally {
      if(buffReader != null) {
        buffReader.close();
      }
      if(inputReader != null) {
        inputReader.close();
      }
      if(inputStream != null) {
        inputStream.close();
      }
    }
  }

  /**
   * Creates or truncates the file and lets DataDumper write the map; a null encoding uses the
   * platform charset, failures propagate, and otherwise it returns 0.
   */
  public int writeIniFile(String filename, Map ini, String encoding) throws IOException {
    PrintWriter printWriter = null;
    OutputStreamWriter outputWriter = null;
    FileOutputStream outputStream = null;
    DataDumper dump = DataDumper.getInstance();

    try {
      outputStream = new FileOutputStream(filename);
      if(encoding != null) {
        outputWriter = new OutputStreamWriter(outputStream, encoding);
      } else {
        outputWriter = new OutputStreamWriter(outputStream);
      }
      printWriter = new PrintWriter(outputWriter);
      dump.dumpMap(printWriter, ini);
      // Flushed from the outer writer inward so buffered text reaches the file before closing.
      printWriter.flush();
      outputWriter.flush();
      outputStream.flush();
    } finally {
      if(printWriter != null)
        printWriter.close();
      if(outputWriter != null)
        outputWriter.close();
      if(outputStream != null)
        outputStream.close();
    }
    return 0;
  }

  /**
   * Builds a new HashMap, so later changes to system properties are not reflected in it.
   */
  public Map getSystemProperties() {
    List envKeys = Collections.list(System.getProperties().keys());
    HashMap result = new HashMap();
    for(Iterator i = envKeys.iterator(); i.hasNext();) {
      String key = (String)i.next();
      String value = System.getProperty(key);
      result.put(key, value);
    }
    return result;
  }

  public static void main(String[] args) {
    try {
      Config conf = Config.getInstance();
      DataDumper dump = DataDumper.getInstance();
      // The charset comes from the file's own encoding entry; the copy is then written in EUC-JP.
      Map ini = conf.readIniFile("test/test.ini", USE_ENCODING_ENTRY);
      conf.writeIniFile("test/test_write.ini", ini, "euc-jp");
      System.out.println("#dumpMap");
      dump.dumpMap(System.out, ini);
      System.out.println("#dump by main");
      {
        // Sorted because HashMap iteration order is unspecified.
        List keys = new ArrayList(ini.keySet());
        Collections.sort(keys);
        for(Iterator i = keys.iterator();i.hasNext();) {
          String key = (String)i.next();
          String value = (String)ini.get(key);
          System.out.println("[" + key + "]=[" + value + "]");
        }
      }
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
}
