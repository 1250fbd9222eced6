/*
 * Reads frames from the stack trace of an exception that is thrown and caught on the spot: main
 * calls down through test1 to test4, which prints one chosen frame and then all frames above the
 * helper.
 */
package lanvinia;

public class StackTraceTest {

  public static void main(String[] args) {
	StackTraceTest test = new StackTraceTest();
	test.test1();
  }
  
  public void test1() {
    test2();
  }

  public void test2() {
    test3();
  }
  
  public void test3() {
    test4();
  }
  
  public void test4() {
    System.out.println(getDebugStack(2));
    System.out.println(getAllDebugStack());
  }

  /**
   * Element 0 is this method, so from test4 an idx of 2 gives test3's frame; an idx that is too
   * large returns a message instead of throwing.
   */
  public String getDebugStack(int idx) {
    try {
      throw new RuntimeException("dummy");
    } catch(Exception e) {
      StackTraceElement[] elems = e.getStackTrace();
      if(idx < elems.length) {
        return elems[idx].toString();
      } else {
        return "(out of range exception " + idx + " >= " + elems.length + ")";
      }
    }
  }
  
  public String getAllDebugStack() {
    try {
      throw new RuntimeException("dummy");
    } catch(Exception e) {
      StringBuffer sb = new StringBuffer();
      StackTraceElement[] elems = e.getStackTrace();
      // Starting at 1 leaves out this method's own frame.
      for(int i = 1; i < elems.length; i ++) {
        sb.append(elems[i].toString());
        sb.append("\n");
      }
      return new String(sb);
    }
  }
}
