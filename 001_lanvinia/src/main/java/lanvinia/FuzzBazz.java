/*
 * Prints a heading, then labels each number from 1 to 100 that divides by 3, by 5, or by both;
 * other numbers print nothing.
 */
package lanvinia;

public class FuzzBazz {
  public static void main(String[] args) {
	System.out.println("This is a FuzzBazz program.");
	for(int i = 1; i <= 100; i ++) {
	  int num3 = i % 3;
	  int num5 = i % 5;
	  // Tested first so that 15 gets the combined label instead of only one of them.
	  if(num3 == 0 && num5 == 0) {
		System.out.println(i + ":FuzzBazz");
	  } else if(num3 == 0) { 
		  System.out.println(i + ":Fuzz");
	  } else if(num5 == 0) {
		  System.out.println(i + ":Bazz");
	  }
	}
  }
}
