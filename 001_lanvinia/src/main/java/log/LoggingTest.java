/*
 * Runs a small demo: it calls print on two SuperA implementations, fills a list at random indexes
 * and prints it, then throws a wrapped exception. The catch block prints the stack trace and logs
 * the whole cause chain through dumpThrowable.
 */
package log;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LoggingTest {
    
    private static final String newline = System.getProperty("line.separator");
    /**
     * Grown and filled only by setCash and printed by dumpCash; slots never set stay null.
     */
    private static final List<String> cashList = new ArrayList<String>();
    
    
    public static void main(String[] args) {
        try {
            List<SuperA> testList = new ArrayList<SuperA>();
            testList.add(new AImpl());
            testList.add(new BImpl());
            for (SuperA sup :testList) {
                System.out.println(sup.getClass().getName());
                sup.print();
            }
            // Indexes fall in 0 to 19, so repeats overwrite earlier slots and the list ends one
            // longer than the largest index drawn.
            final Random random = new Random(System.currentTimeMillis());
            for (int i = 0; i < 20; i++) {
                final int index = random.nextInt(20);
                LoggingTest.setCash(index, Integer.toString(index));
            }
            LoggingTest.dumpCash();
            
            // The outer Exception carries an SQLException as its cause, so the logged chain holds
            // two entries.
            throwTestException();
        }catch(Throwable th) {
            final Logger logger = LoggingTest.getLogger();
            th.printStackTrace();
            LoggingTest.dumpThrowable(Level.WARNING, logger, th);
        }
        
    }
    
    private static final void setCash(final int index, final String str) {
        // Pads with nulls so set has a slot. Example: index 5 with size 2 gives shortage 4, size
        // becomes 6, then slot 5 is set. An index below size gives shortage of zero or less and
        // just overwrites.
        final int shortage = (index - cashList.size()) + 1;
        if( shortage > 0 ) {
            for( int i = 0 ; i < shortage ; i++ ) {
                cashList.add(null);
            }
        }
        cashList.set(index, str);
    }
    
    private static final void dumpCash() {
        System.out.printf("Dump: %s%n",cashList.toString());
    }
    
    
    private static final void throwTestException() throws Exception {
        throw new Exception(new SQLException("die"));
    }
    
    
    private static final Logger getLogger() {
        return Logger.getLogger(LoggingTest.class.getName());
    }
    

    
    // Logs the throwable and every cause in its chain, each with its stack trace, as one message.
    private static final void dumpThrowable(final Level level,final Logger logger,Throwable th) {
        if( level == null || logger == null || th == null ) {
            throw new IllegalArgumentException("null");
        }
        // Returns before building the string when the level is disabled.
        if( logger.isLoggable(level) == false ) {
            return;
        }
        
        
        StringBuffer sb = new StringBuffer();
        while(true) {
            sb.append(th.getClass().getName());
            sb.append(" :");
            sb.append(th.getLocalizedMessage());
            sb.append(newline);
            
            for( StackTraceElement element : th.getStackTrace() ) {
                sb.append("\tat ");
                sb.append(element.toString());
                sb.append(newline);
            }
            
            // The loop ends at the first throwable with no cause, logging all collected entries at
            // once.
            if( th.getCause() == null ) {
                logger.warning(new String(sb));
                return;
            }
            th = th.getCause();
        }
    }

}
