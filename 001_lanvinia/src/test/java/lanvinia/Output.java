/*
 * Points both standard streams at one autoflushing UTF-8 buffer while a program runs, then returns
 * the buffer as text.
 */
package lanvinia;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/* What a program prints on System.out and System.err while it runs. */
public class Output {
	public interface Program {
		void run() throws Exception;
	}

	public static String of(Program program) throws Exception {
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PrintStream capture = new PrintStream(bytes, true, "UTF-8");
		System.setOut(capture);
		System.setErr(capture);
		try {
			program.run();
		} finally {
			// Restored in finally, so a program that throws still gets the real streams back; its
			// exception propagates and no text is returned.
			System.setOut(out);
			System.setErr(err);
		}
		return bytes.toString("UTF-8");
	}
}
