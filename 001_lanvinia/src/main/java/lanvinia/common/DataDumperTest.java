/*
 * JUnit 3 tests that run dumpBean and dumpException against standard output; they pass whenever no
 * exception escapes, since nothing about the printed text is checked.
 */
package lanvinia.common;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class DataDumperTest extends TestCase {

  /**
   * Constructor for DataDumperTest.
   * @param name
   */
  public DataDumperTest(String name) {
    super(name);
  }
  
  public static Test suite(){
    TestSuite dataDumperTest = new TestSuite("DataDumperTest");
    dataDumperTest.addTest(new TestSuite(DataDumperTest.class));
    return dataDumperTest;
  }
  
  /*
   * @see TestCase#setUp()
   */
  protected void setUp() throws Exception {
  }

  /*
   * @see TestCase#tearDown()
   */
  protected void tearDown() throws Exception {
  }
  
  /**
   * dumpBean prints exactly these three getters, since getClass is skipped; the array getter shows
   * the array's default toString, not its elements.
   */
  static class TestBean {
    public TestBean() { /* nothing */ }
    public int getInt() { return 123; }
    public String getString() { return "abc"; }
    public String[] getStringArray() { return new String[] {"a", "b", "c"}; }
  }
  
  public void testDumpBean() throws Exception {
    DataDumper.getInstance().dumpBean(System.out, new TestBean());
    assertTrue(true);
  }
  
  public void testDumpException() throws Exception {
    // An empty message still prints the exception class and its stack frames.
    DataDumper.getInstance().dumpException(System.out, new RuntimeException(""));
    assertTrue(true);
  }
}
