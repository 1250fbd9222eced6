/*
 * Abstract base whose inherited print names the calling instance's class.
 */
package log;

abstract class SuperA {
    
    public void print() {
        // Uses the runtime class, so a BImpl prints "log.BImpl".
        System.out.println(getClass().getName());
    }

}
