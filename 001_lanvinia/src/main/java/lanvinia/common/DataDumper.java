/*
 * Prints maps, lists, string arrays, exceptions and bean getter values as text lines through one
 * shared instance. Each PrintStream overload wraps the stream in a new PrintWriter and hands off
 * to the PrintWriter overload, which writes and then flushes without closing, so the caller's
 * stream stays usable. dumpBean instead calls a bean's public getters by reflection.
 */
package lanvinia.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataDumper {

  /**
   * The private constructor leaves this as the only instance.
   */
  private static final DataDumper singleton = new DataDumper();

  private DataDumper() {
  }
  
  public static DataDumper getInstance() {
    return singleton;
  }

  public void dumpMap(PrintStream out, Map map) throws IOException {
    dumpMap(new PrintWriter(out), map);
  }

  public void dumpMap(PrintWriter out, Map map) throws IOException {
    // Keys are copied and sorted for a stable order, so they must be mutually comparable; each is
    // then cast to String, and each value must be non-null for toString.
    List keys = new ArrayList(map.keySet());
    Collections.sort(keys);
    for(Iterator i = keys.iterator(); i.hasNext();) {
      String key = (String)i.next();
      Object value = map.get(key);
      out.println(key + "=" + value.toString());
    }
    out.flush();
  }

  public void dumpList(PrintStream out, List list) throws IOException {
	dumpList(new PrintWriter(out), list);
  }
  
  public void dumpList(PrintWriter out, List list) {
    for(int i = 0; i < list.size(); i ++) {
      Object obj = list.get(i);
      // Elements must be non-null, as each is printed through toString.
      out.println(obj.toString());
    }
    out.flush();
  }

  public void dumpStrings(PrintStream out, String[] strings) throws IOException {
	dumpStrings(new PrintWriter(out), strings);
  }
  
  public void dumpStrings(PrintWriter out, String[] strings) {
    for(int i = 0; i < strings.length; i ++) {
      out.println(strings[i]);
    }
    out.flush();
  }
  
  public void dumpException(PrintStream out, Throwable t) {
	dumpException(new PrintWriter(out), t);
  }
  
  public void dumpException(PrintWriter out, Throwable t) {
    out.println(exceptionToString(t));
    out.flush();
  }
  
  public String exceptionToString(Throwable t) {
    if(t == null) {
      return "(null)";
    }
    // The trace is captured in memory and decoded with the platform default charset; a null
    // throwable yields (null) rather than an exception.
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    PrintStream out = new PrintStream(bout);
    t.printStackTrace(out);
    return bout.toString();
  }
  
  public void dumpBean(PrintStream out, Object obj) {
    // A null stream falls back to standard output, while a null bean is rejected outright.
    if(out == null) {
      out = System.out;
    }

    if(obj == null) {
      throw new NullPointerException("obj is null.");
    }

    Class objClass = obj.getClass();
    out.println("*** Dump Start [" +objClass.getName()+ "] ***");
    // getMethods also returns inherited public methods, in no guaranteed order.
    Method[] methods = objClass.getMethods();
    for(int i = 0; i < methods.length; i ++) {
      Method method = methods[i];
      String methodName = method.getName();
      Class returnType = method.getReturnType();
      String returnTypeStr = getClassName(returnType);
      Class[] params = method.getParameterTypes();
      
      // Only public no-argument methods whose name starts with get and that return a value are
      // called; the Class check drops getClass, which Object supplies to every bean.
      if(returnTypeStr.equals("void")
          || returnTypeStr.equals("java.lang.Class")
          || ! methodName.startsWith("get")
          || params.length > 0) { // 引数ありのメソッドはgetだけでも禁止
        continue;
      }
      
      out.print(methodName + "()=");
      Object rtObj = null;
      String rtObjStr = null;

      try {
        rtObj = method.invoke(obj);
        rtObjStr = (rtObj == null) ? "" : rtObj.toString();
      } catch(InvocationTargetException e) {
        if(e.getCause() != null) {
          out.println("[(exception):" + e.getCause().getMessage() + "] " + returnTypeStr);
        } else {
          out.println("[(exception):" + e.getMessage() + "] " + returnTypeStr);
        }
        continue;
      } catch(IllegalAccessException e) {
        if(e.getCause() != null) {
          out.println("[(exception):" + e.getCause().getMessage() + "] " + returnTypeStr);
        } else {
          out.println("[(exception):" + e.getMessage() + "] " + returnTypeStr);
        }
        continue;
      }
      // Overrides the empty string set above, so a null result prints as (null).
      if(rtObj == null) {
        rtObjStr = "(null)";
      }
      out.println("[" + rtObjStr + "] " + returnTypeStr);
    }
    out.println("*** Dump End [" +objClass.getName()+ "] ***");
    out.flush();
  }
  
  /**
   * For object arrays the JVM name loses its leading [L and trailing semicolon, so
   * [Ljava.lang.String; becomes java.lang.String[].
   */
  private String getClassName(Class argClass) {
    if(argClass.isArray()) {
      return argClass.getName().replaceAll("^\\[L|;", "") + "[]";
    } else {
      return argClass.getName();
    }
  }

  public static PrintWriter wrap(Writer jw) {
    return new PrintWriter(jw);
  }
}
