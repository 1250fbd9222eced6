/*
 * Static and instance helpers for plain text: literal replacement, joining and splitting on a
 * delimiter, trimming and padding with spaces, adding or removing surrounding markers, tab and
 * space conversion, and an approximate string comparison. Instance methods are reached through the
 * one object returned by getInstance. Padding and tab conversion get their space runs from
 * getRepeatedChars, which keeps one growing buffer per character in repeatedCharsCash, so every
 * user of the singleton reads and extends the same buffers. fuzzyEquals drives the recursive
 * noiseCount, which uses equalHeads to strip common prefixes.
 */
package lanvinia.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StringUtil{
	
	/**
	 * Created eagerly when the class loads; the private constructor keeps it the only instance.
	 */
	private static StringUtil singleton = new StringUtil();

	/**
	 * Maps a Character to a StringBuffer holding that character repeated as many times as the
	 * longest request since the last clear; getRepeatedChars hands out substrings of it.
	 */
	public HashMap repeatedCharsCash = new HashMap();

	private StringUtil(){}

	public static StringUtil getInstance(){
		return singleton;
	}

	public static String replaceFirst(String target,String search,String replacement){
		
		// Only the first occurrence is swapped; when search is absent, target itself is returned.
		int pos = target.indexOf(search);
		
		return (pos == -1) ? target : target.substring(0,pos) + replacement
			+ target.substring(pos + search.length());
	}
	
    public static String replaceAll(String strValue,String strOld,String strNew) {

        int pos = 0;
	String strTemp = strValue;

        while((pos = strTemp.indexOf(strOld,pos)) != -1) {
            
		strTemp = strTemp.substring(0,pos) + strNew + strTemp.substring(pos + strOld.length());
		
		// Searching resumes just past the inserted text, so it is never searched again; e.g.
		// replaceAll("aa","a","ab") goes to "aba" with pos 2, then to "abab" with pos 4, and
		// stops.
		pos = pos + strNew.length();
        }

        return strTemp;
    }

    /**
     * The separator goes only between elements, so {"a","b","c"} with "-" gives "a-b-c" and an
     * empty array gives "".
     */
    public String join(String c,String[] args){

	StringBuffer sb = new StringBuffer();
	for(int i = 0;i < args.length;i++){
	    if(i > 0){
		sb.append(c);
	    }
	    sb.append(args[i]);
	}
	return new String(sb);
    }
    
    /**
     * Every delimiter ends a piece and the text after the last one is always added, so empty
     * pieces are kept: "" gives [""], "+" gives ["",""] and "+12+3=6+" gives ["","12","3=6",""].
     */
    public String[] split(String strValue,String delim){
	
	List list = new ArrayList();

	int idx = 0;
	int pos = 0;

	while(true){
	    
	    idx = strValue.indexOf(delim,pos);
	    
	    if(idx == - 1){
		
		list.add(strValue.substring(pos));
		
		break;
	    }
	    
	    list.add(strValue.substring(pos,idx));
            
	    // Skips the whole delimiter, which may be longer than one character.
	    pos = idx + delim.length();
	}

        String[] retStrs = new String[list.size()];
	
        for(int i = 0;i < list.size();i++){

            retStrs[i] = (String)list.get(i);
        }
        
        return retStrs;
    }

    public String trimLeft(String str){
	
	int len = str.length();
	// Starting at len makes an all-space string come back as ""; only ' ' counts as blank, not
	// tabs.
	int index = len; 
	for(int i = 0; i < len; i++){
	
	    char c = str.charAt(i);
	    if(c != ' '){
		index = i;
		break;
	    }
	}
	return str.substring(index,len);
    }
    
    public String trimRight(String str){

	int len = str.length();
	// Starting at 0 makes an all-space string come back as "".
	int index = 0; 
	for(int i = len - 1; i >= 0; i--){
	
	    char c = str.charAt(i);
	    if(c != ' '){
		index = i + 1;
		break;
	    }
	}
	return str.substring(0,index);
    }

    public String padLeft(String str,int len){
	
	// A string already at or beyond len is returned as is, never cut; e.g. "ab" padded to 5 gains
	// 3 spaces.
	int padding_len = len - str.length();

	if(padding_len > 0){

	    return getRepeatedSpaces(padding_len) + str;
	}
	return str;
    }
    
    public String padRight(String str,int len){
	
	int padding_len = len - str.length();

	if(padding_len > 0){
	    
	    return str + getRepeatedSpaces(padding_len);
	}
	return str;
    }
    
    public String wrapBracket(String str,String both){

	return both + str + both;
    }
    
    public String wrapBracket(String str,String left,String right){

	return left + str + right;
    }
      
    public String unwrapBracket(String str,String both){

	String result = str;
	// Both a leading and a trailing marker must be present, else str is returned unchanged: "*x*"
	// gives "x", while "*x*_" stays whole. The suffix is tested after the prefix is removed, so
	// "*" alone is also returned unchanged.
	if(result.startsWith(both)){

	    result = result.substring(both.length(),result.length());
	    if(result.endsWith(both)){

		result = result.substring(0,result.length() - both.length());
	    } else {
		return str;
	    }
	} else {
	    return str;
	}
	return result;
    }
  
    public String unwrapBracket(String str,String left,String right){

	String result = str;
	// Same rule with separate markers: "<a>" gives "a", while "<[a]>_" lacks the trailing ">" and
	// is returned whole.
	if(result.startsWith(left)){

	    result = result.substring(left.length(),result.length());
	    if(result.endsWith(right)){

		result = result.substring(0,result.length() - right.length());
	    } else {
		return str;
	    }
	} else {
	    return str;
	}
	return result;
    }
    
    public String tabToSpace(String str,int spaceLen){

	// String.replaceAll takes a regular expression; a tab or a run of spaces has no special
	// characters, so both conversions match literally.
	return str.replaceAll("\t",getRepeatedSpaces(spaceLen));
    }
    
    public String spaceToTab(String str,int spaceLen){

	// Runs of exactly spaceLen spaces are replaced from left to right, so with spaceLen 4, six
	// spaces become a tab and two spaces.
	return str.replaceAll(getRepeatedSpaces(spaceLen),"\t");
    }
    
    public String getRepeatedSpaces(int len){

	return getRepeatedChars(' ',len);
    }
    
    public String getRepeatedChars(String s,int len){

	// Only a one-character string is accepted; the rejected string becomes the exception message.
	if(s.length() != 1){
	    throw new IllegalArgumentException(s);
	}
	return getRepeatedChars(s.charAt(0),len);
    }
    
    public String getRepeatedChars(char c,int len){

	Character cobj = new Character(c);
	StringBuffer sb = null;
	// The buffer for c is stored on first use, so later calls for the same character extend it
	// instead of starting over.
	if(repeatedCharsCash.containsKey(cobj)){

	    sb = (StringBuffer)repeatedCharsCash.get(cobj);

	} else {
	    sb = new StringBuffer();
	    repeatedCharsCash.put(cobj,sb);
	}
	
	int buffer_len = sb.length(); 
	// A request no longer than the buffer appends nothing; after 30 'x' have been built, a request
	// for 10 takes the first 10.
	if(buffer_len >= len){
	    return sb.substring(0,len);
	}

	// The buffer grows only up to len, so its length is the largest len requested so far.
	for(int i = buffer_len;i < len;i++){
	    sb.append(c);
	}

	return sb.substring(0,len);
	
    }

    public void clearRepeatedCharsCash(){

	repeatedCharsCash.clear();
	repeatedCharsCash = new HashMap();
    }

    public boolean fuzzyEquals(String str1,String str2,int err){
	
	if(err < 0) throw new IllegalArgumentException();
	// Equal strings pass for any err of 0 or more; strings whose lengths differ by more than err
	// fail without calling noiseCount.
	if(str1.equals(str2)) return true;
	if(Math.abs(str1.length() - str2.length()) > err) return false;

	int noise = noiseCount(str1,str2,err,0);
	if(noise <= err) return true;

	return false;
    }
    
    /**
     * Strips the common prefix, then tries skipping 1 up to err leading characters of str1
     * (negative i) or of str2 (positive i), recursing on each remainder with the skip count as its
     * noise, and returns noise plus the smallest result. A remainder against an empty string costs
     * its length. E.g. "abcd" vs "abd" with err 1: prefix "ab", skipping "c" leaves "d" vs "d" at
     * cost 1, skipping "d" from str2 costs 3, so 1. A changed character costs 2: "abc" vs "axc"
     * gives 2.
     */
    private int noiseCount(String str1,String str2,int err,int noise){

	int maxlen = Math.max(str1.length(),str2.length());
	int heads = equalHeads(str1,str2);
	if(maxlen == heads) return noise;
	str1 = str1.substring(heads);
	str2 = str2.substring(heads);
	if(str1.length() == 0) return noise + str2.length();
	if(str2.length() == 0) return noise + str1.length();
	
	int retErr = 0;
	// Stays at maxlen, measured before the prefix was removed, when no slide passes the err check.
	int minErr = maxlen;
	for(int i = - Math.min(err,str1.length()) ;i <= Math.min(err,str2.length()); i++){
	    
	    if( i == 0 ){
		continue;
	    }
	    
	    int slide = Math.abs(i);

	    if(i < 0){
		
		if(noise + slide > err) continue;
		String tempstr =  str1.substring(slide);
		retErr = noiseCount(tempstr,str2,err,slide);
		
	    } else {

		if(noise + slide > err) continue;
		String tempstr =  str2.substring(slide);
		retErr = noiseCount(str1,tempstr,err,slide);
	    }
	    if(retErr < minErr){
		minErr = retErr;
	    }
	}
	return noise + minErr;
    }

    /**
     * Returns the length of the common prefix, capped at the shorter length; "abcd" and "abd" give
     * 2.
     */
    private int equalHeads(String str1,String str2){
	
	int minlen = (str1.length() < str2.length())?str1.length():str2.length(); 
	for(int i = 0;i < minlen;i++){
	    if(str1.charAt(i) != str2.charAt(i)) return i;
	}
	return minlen;
    }
    
	/**
	 * Each element is followed by ',' except the last, which gets ']', so {"1","2"} gives "[1,2]"
	 * and an empty array gives just "[".
	 */
	public String toString(String[] args){

		StringBuffer buf = new StringBuffer();
		buf.append("[");
		for(int i = 0;i < args.length;i++){
			buf.append(args[i]);
			if(args.length == i + 1 ){
				buf.append("]");
			}else{
				buf.append(",");
			}
		}
		return new String(buf);
	}
    
    /**
     * Prints sample results; the three getRepeatedChars calls grow the cached 'x' buffer from 10
     * to 30 characters.
     */
    public static void main(String[] args){
	
	StringUtil su = StringUtil.getInstance();

	System.out.println("[" + su.trimLeft("  <-trimLeft  ") + "]");
	System.out.println("[" + su.trimRight("  trimRight->  ") + "]");
	System.out.println("[" + su.padLeft("<-padLeft",20) + "]");
	System.out.println("[" + su.padRight("padRight->",20) + "]");

	System.out.println("[" + su.wrapBracket("wraped","*") + "]");
	System.out.println("[" + su.wrapBracket("wraped","<",">") + "]");
	System.out.println("[" + su.unwrapBracket(su.wrapBracket("unwraped","*"),"*") + "]");
	System.out.println("[" + su.unwrapBracket(su.wrapBracket("unwraped","<",">"),"<",">") + "]");
	System.out.println("[" + su.unwrapBracket("*no-unwraped*_","*") + "]");
	System.out.println("[" + su.unwrapBracket("<[no-unwraped]>_","<",">") + "]");

	System.out.println("[" + su.padRight("padRight->",20) + "]");

	System.out.println(su.getRepeatedChars('x',10));
	System.out.println(su.getRepeatedChars('x',20));
	System.out.println(su.getRepeatedChars('x',30));

	System.out.println("[" + su.getRepeatedSpaces(10) + "]");
	System.out.println("[" + su.getRepeatedSpaces(20) + "]");
	System.out.println("[" + su.getRepeatedSpaces(30) + "]");

	System.out.println("[" + su.toString( su.split("","+") ) + "]");
	System.out.println("[" + su.toString( su.split("+","+") ) + "]");
	System.out.println("[" + su.toString( su.split("1+2+3=6","+") ) + "]");
	System.out.println("[" + su.toString( su.split("+12+3=6+","+") ) + "]");
    }

}
