/*
 * Generates Java source for a delegating wrapper class and prints it to standard output. wrap
 * loads the named class by reflection, then prints in sequence a header declaring NameWrap with
 * the class's direct interfaces and a private base field, one constructor per public constructor
 * that builds base, one forwarding method per public method, and the closing brace; the order of
 * calls in wrap is the order of the printed source. main runs it for java.util.ArrayList.
 */
package lanvinia.common;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class MakeWrapper {

  public void wrap(String className) {
    try {
      // A class name that cannot be loaded prints a stack trace and no source at all.
      Class baseClass = Class.forName(className);
      printHeader(baseClass, className);
      printConstructors(baseClass, className);
      printMethods(baseClass);
      System.out.print("}");

      System.out.println();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void printMethods(Class baseClass) {
    // Includes inherited methods, so each public overload gets its own forwarding method.
    Method[] methods = baseClass.getMethods();
    for(int i = 0; i < methods.length; i ++) {
      Method method = methods[i];
      // Final methods declared by Object, such as getClass and wait, are skipped because the
      // generated class could not declare them; non-final ones like toString are still forwarded.
      if(method.getDeclaringClass().equals(Object.class) && Modifier.isFinal(method.getModifiers())) {
        continue;
      }
      Class returnType = method.getReturnType();
      String returnTypeStr = getClassName(returnType);
      Class[] params = method.getParameterTypes();
      Class[] exceps = method.getExceptionTypes();
      String paramsStr = "";
      // Parameters are named by position, so add(int, Object) becomes int p1, java.lang.Object p2
      // and is called with p1, p2.
      if(params.length > 0) {
        StringBuffer sb = new StringBuffer("");
        for(int j = 0; j < params.length; j ++) {
          if(j != 0) {
            sb.append(", ");
          }
          sb.append(getClassName(params[j]));
          sb.append(" p");
          sb.append(j + 1);
        }
        paramsStr = new String(sb);
      }
      String invokeStr = "";
      if(params.length > 0) {
        StringBuffer sb = new StringBuffer("");
        for(int j = 0; j < params.length; j ++) {
          if(j != 0) {
            sb.append(", ");
          }
          sb.append("p");
          sb.append(j + 1);
        }
        invokeStr = new String(sb);
      }
      String excepsStr = "";
      if(exceps.length > 0) {
        StringBuffer sb = new StringBuffer(" throws ");
        for(int j = 0; j < exceps.length; j ++) {
          if(j != 0) {
            sb.append(", ");
          }
          // Only the declared exception types are listed, each by its getName form.
          sb.append(exceps[j].getName());
        }
        excepsStr = new String(sb);
      }
      

      System.out.print("\tpublic ");
      System.out.print(returnTypeStr);
      System.out.print(" ");
      System.out.print(method.getName());
      System.out.print("(");
      if(params.length > 0) {
        System.out.print(paramsStr);
      }
      System.out.print(")");
      if(exceps.length > 0) {
        System.out.print(excepsStr);
      }
      System.out.print(" { ");
      // Void methods get no return keyword; all others return the delegated result.
      System.out.print(returnType.equals(Void.TYPE)? "" : "return ");
      System.out.print("base.");
      System.out.print(method.getName());
      System.out.print("(");
      if(params.length > 0) {
        System.out.print(invokeStr);
      }
      System.out.print(");");
      System.out.print(" }");
      System.out.println();
    }
  }

  private void printConstructors(Class baseClass, String className) {
    Constructor[] constos = baseClass.getConstructors();
    // With no public constructor a no-argument one is printed anyway; the regex removes everything
    // up to the last dot, so java.util.ArrayList yields ArrayListWrap.
    if(constos.length == 0) {
      System.out.println("\tpublic " + className.replaceFirst("^.*\\.", "") + "Wrap(){ base = new " + className + "(); }");
    }
    for(int i = 0; i < constos.length; i ++) {
      Constructor consto = constos[i];
      Class[] params = consto.getParameterTypes();
      Class[] exceps = consto.getExceptionTypes();
      String paramsStr = "";
      if(params.length > 0) {
        StringBuffer sb = new StringBuffer("");
        for(int j = 0; j < params.length; j ++) {
          if(j != 0) {
            sb.append(", ");
          }
          sb.append(getClassName(params[j]));
          sb.append(" p");
          sb.append(j + 1);
        }
        paramsStr = new String(sb);
      }
      String invokeStr = "";
      if(params.length > 0) {
        StringBuffer sb = new StringBuffer("");
        for(int j = 0; j < params.length; j ++) {
          if(j != 0) {
            sb.append(", ");
          }
          sb.append("p");
          sb.append(j + 1);
        }
        invokeStr = new String(sb);
      }
      
      System.out.print("\tpublic ");
      // getName on a constructor gives the fully qualified class name, hence the same prefix
      // stripping.
      System.out.print(consto.getName().replaceFirst("^.*\\.", ""));
      System.out.print("Wrap(");
      if(params.length > 0) {
        System.out.print(paramsStr);
      }
      System.out.print(")");
      if(exceps.length > 0) {
        for(int j = 0; j < exceps.length; j ++) {
          System.out.print((j == 0 ? " throws " : ", ") + exceps[j].getName());
        }
      }
      System.out.print(" { base = new ");
      System.out.print(className);
      System.out.print("(");
      if(params.length > 0) {
        System.out.print(invokeStr);
      }
      System.out.print(");");
      System.out.print(" }");
      System.out.println();
      
    }
    // The blank line separates the constructors from the methods.
    System.out.println();
  }

  private void printHeader(Class baseClass, String className) {
    String superClass = "";
    // getInterfaces lists only the interfaces the class names directly, not those of its
    // superclasses.
    Class[] interfaces = baseClass.getInterfaces();
    String interfaceStr = "";
    if(interfaces.length > 0) {
      StringBuffer sb = new StringBuffer(" implements ");
      for(int i = 0; i < interfaces.length; i ++) {
        if(i != 0) {
          sb.append(", ");
        }
        sb.append(interfaces[i].getName());
      }
      interfaceStr = new String(sb);
    }

    String wrapClassName = className.replaceFirst("^.*\\.", "") + "Wrap";
    System.out.print("public class ");
    System.out.print(wrapClassName);
    System.out.print(superClass);
    System.out.print(interfaceStr);
    System.out.println(" {");
    // Every generated constructor and method relies on this field.
    System.out.println("\tprivate " + className + " base;");
    System.out.println();
  }

  private String getClassName(Class argClass) {
    if(argClass.isArray()) {
      // Recurses on the component type, so an int[][] parameter prints as int [] [].
      return getClassName(argClass.getComponentType()) + " []";
    } else {
      return argClass.getName();
    }
  }
  
  public static void main(String[] args) {
    String className = "java.util.ArrayList";
    MakeWrapper maker = new MakeWrapper();
    maker.wrap(className);
  }
}
