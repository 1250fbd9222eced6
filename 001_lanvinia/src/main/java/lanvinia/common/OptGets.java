/*
 * Parses command-line arguments in a getopt style: the format string lists option letters, and a
 * letter followed by ':' takes the next argument as its value. Option parsing stops at the first
 * non-option or at "--", and everything after that is collected as plain arguments. Results
 * accumulate in the instance's map and list, which the getters return after parse.
 */
package lanvinia.common;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptGets {
  /**
   * For example, in "abc:" the letters a and b are flags and c needs a value.
   */
  private String format;
  /**
   * Keys are option letters as strings; values are the given string or Boolean.TRUE. Neither
   * collection is cleared, so calling parse again adds to earlier results.
   */
  private Map opts = new HashMap();
  private List argList = new ArrayList();

  public OptGets(String argFormat) {
    this.format = argFormat;
  }
  
  public static void main(String[] args) {
    DataDumper dump = DataDumper.getInstance();
    try {
      String[] testArgs = new String[]{"-a", "-b", "-c", "CCC", "111", "222", "333"};
      OptGets optGets = new OptGets("abc:");
      try {
        Map opts = optGets.parse(testArgs);
        List argList = optGets.getArgList();
        String[] argStrs = optGets.getArgs();
        System.out.println("==== Options by Map ====");
        dump.dumpMap(System.out, opts);
        System.out.println("==== Arguments by List ====");
        dump.dumpList(System.out, argList);
        System.out.println("==== Arguments by String[] ====");
        dump.dumpStrings(System.out, argStrs);
      } catch(IllegalArgumentException e) {
        System.out.println("Using: java " + OptGets.class.getName() + " [OPTIONS] ARGUMENTS");
      }
    } catch(IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Given {"-a","-b","-c","CCC","111"} and "abc:", this stores a and b as TRUE and c as "CCC", and
   * "111" becomes the first argument.
   */
  public Map parse(String[] args) throws IllegalArgumentException {
    boolean isAllArguments = false;
    int i = 0;
    for(i = 0; i < args.length; i ++) {
      String arg = args[i];
      // "--" ends the options; everything after it is an argument
      if(arg.equals("--")) {
        isAllArguments = true;
        // break skips the loop increment, so this step moves past "--" itself.
        i ++;
        break;
      }
      // Only two-character "-x" forms count; a letter absent from the format is ignored without
      // error.
      if(arg.length() == 2 && arg.startsWith("-")) {
        char opt = arg.charAt(1);
        for(int j = 0; j < format.length(); j ++) {
          char optChar = format.charAt(j);
          boolean isNeedValue;

          // The last format character cannot be followed by ':', so it never takes a value.
          if(j == format.length() - 1) {
            isNeedValue = false;
          } else {
            isNeedValue = ':' == format.charAt(j + 1);
          }

          if(opt == optChar) {
            if(isNeedValue) {
              // A value option given as the final argument has nothing to read.
              if(i == args.length - 1) {
                throw new IllegalArgumentException();
              } else {
                opts.put(Character.toString(optChar), args[i + 1]);
              }
              // Skips the argument just consumed as the value.
              i ++;
            } else {
              opts.put(Character.toString(optChar), Boolean.TRUE);
            }
          }
        }
      } else {
        // i stays on this argument so the second loop keeps it.
        break;
      }
    }
    
    for(;i < args.length; i ++) {
      if(isAllArguments) {
        argList.add(args[i]);
      } else {
        // Without "--", any later dash argument, such as an option after a plain argument, is
        // rejected.
        if(args[i].startsWith("-")) {
          throw new IllegalArgumentException();
        } else {
          argList.add(args[i]);
        }
      }
    }
    
    return opts;
  }
  
  public Map getOpts() {
    return opts;
  }
  
  public List getArgList() {
    return argList;
  }
  
  /**
   * Returns a new array each time, in the order the arguments appeared.
   */
  public String[] getArgs() {
    String[] args = new String[argList.size()];
    argList.toArray(args);
    return args;
  }
}
