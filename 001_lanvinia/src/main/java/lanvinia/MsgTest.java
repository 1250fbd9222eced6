/*
 * Fills a message template by replacing each %%s marker, left to right, with the next element of a
 * Vector, and prints one filled sample with five values.
 */
package lanvinia;

import java.util.Vector;

public class MsgTest {
  private String getMessage(String msgFmt, Vector param){
    String msg = msgFmt;
    try {
      // A null template comes back as null.
      if(msg != null) {
        String mrkStr = "%%s";
        int strlen = mrkStr.length();
        int endpos = 0;
        int i = 0;
        while(endpos != -1) {
          endpos = msg.indexOf(mrkStr);
          if(endpos == -1) {
            break;
          }
          msg = msg.substring(0, endpos)
             + param.elementAt(i)
             + msg.substring(endpos + strlen);
          i ++;
        }
      }
    } catch(Exception ex) {
      // More markers than elements makes elementAt throw, and the whole message then becomes
      // empty.
      msg = "";
    }
    return msg;
  }
  
  public static void main(String[] args) {
    try {
      Vector param = new Vector();
      param.add("aaa");
      param.add("bbb");
      param.add("ccc");
      param.add("ddd");
      param.add("eee");
      System.out.println(new MsgTest().getMessage("検証票(呼称[%%s]ファミリ[%%s]イベント[%%s]部番[%%s])・工程[%%s]を付替えできませんでした。", param));
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
}
