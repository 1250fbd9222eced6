/*
 * Declares one callback that takes a StringBuffer and a regex Matcher and returns a String.
 */
package lanvinia.common;

import java.util.regex.Matcher;

public interface RegExpCallback{

	abstract public String getReplaced(StringBuffer contents,Matcher m);

}
