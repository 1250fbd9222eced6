/*
 * Starts the notepad through its main method and drives it like a user. It clicks menu items by
 * their label path, fills file choosers and answers option panes, then checks the text area, the
 * title, files on disk and the look and feel. All Swing state is touched through onEdt, which runs
 * code on the event thread and waits for it. Items that open a modal dialog go through later
 * instead, because the dialog would block that wait, and the test then polls with waitFor until
 * the dialog shows. start sets frame and text for each test, and closeAll disposes every window
 * afterwards.
 */
package notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/* Drives the real notepad, started from its main, through its menus; needs a display (Xvfb). */
public class JavaNotepadTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private JFrame frame;
	private JTextArea text;

	/**
	 * Disposes every window, including dialogs a failing test left open, so the next start finds
	 * only its own frame.
	 */
	@After
	public void closeAll() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		});
	}

	@Test
	public void opensEditsSavesAndStartsNew() throws Exception {
		File file = folder.newFile("memo.txt");
		Files.write(file.toPath(), "first\nこんにちは\n".getBytes(StandardCharsets.UTF_8));
		// A path argument opens that file at start-up.
		start(file.getPath());
		assertEquals("first\nこんにちは\n", text.getText());
		assertEquals("memo.txt - JavaNotepad", frame.getTitle());
		assertEquals(KeyStroke.getKeyStroke("ctrl S"), item("ファイル(F)/上書き保存(S)").getAccelerator());
		assertEquals('F', frame.getJMenuBar().getMenu(0).getMnemonic());

		onEdt(() -> text.append("added\n"));
		click("ファイル(F)/上書き保存(S)");
		assertEquals("first\nこんにちは\nadded\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

		File copy = new File(folder.getRoot(), "copy.txt");
		// Save As opens a modal chooser, so the click is queued with later and choose fills in the
		// chooser once it shows.
		later("ファイル(F)/名前をつけて保存(A)");
		choose(copy, true);
		waitFor(() -> frame.getTitle().equals("copy.txt - JavaNotepad"));
		assertEquals("first\nこんにちは\nadded\n", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));

		click("ファイル(F)/新規(N)");
		assertEquals("", text.getText());
		assertEquals("(無題) - JavaNotepad", frame.getTitle());

		onEdt(() -> text.setText("changed"));
		// Closing is queued too, because it raises a modal confirm; cancelling it must keep the
		// frame alive.
		SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		answer(JOptionPane.CANCEL_OPTION);
		assertTrue(onEdt(() -> frame.isDisplayable()));
		// Answering NO on the exit prompt quits without saving, and the wait ends once no window
		// is displayable.
		later("ファイル(F)/メモ帳の終了(X)");
		answer(JOptionPane.NO_OPTION);
		waitFor(() -> {
			for (Window window : Window.getWindows()) {
				if (window.isDisplayable()) {
					return false;
				}
			}
			return true;
		});
	}

	@Test
	public void keepsTheTextUnlessItIsSavedOrGivenUp() throws Exception {
		File file = folder.newFile("memo.txt");
		File other = folder.newFile("other.txt");
		start(file.getPath());
		onEdt(() -> text.setText("changed"));
		// The first Open is cancelled in the chooser. The second picks other.txt, and the
		// unsaved-change prompt that follows is cancelled, so the text stays.
		later("ファイル(F)/開く(O)");
		choose(other, false);
		later("ファイル(F)/開く(O)");
		choose(other, true);
		answer(JOptionPane.CANCEL_OPTION);
		assertEquals("changed", onEdt(() -> text.getText()));

		later("ファイル(F)/新規(N)");
		// YES saves the change into memo.txt before the new document clears the text.
		answer(JOptionPane.YES_OPTION);
		waitFor(() -> text.getText().isEmpty());
		assertEquals("changed", new String(Files.readAllBytes(file.toPath())));

		onEdt(() -> text.setText("draft"));
		later("ファイル(F)/新規(N)");
		// For an untitled draft, YES asks for a file, and cancelling that chooser keeps the draft.
		answer(JOptionPane.YES_OPTION);
		choose(other, false);
		assertEquals("draft", onEdt(() -> text.getText()));
		later("ファイル(F)/名前をつけて保存(A)");
		// Saving into a folder that does not exist must leave the document untitled.
		choose(new File(folder.getRoot(), "missing/draft.txt"), true);
		assertEquals("(無題) - JavaNotepad", onEdt(() -> frame.getTitle()));
		later("ファイル(F)/メモ帳の終了(X)");
		answer(JOptionPane.NO_OPTION);
	}

	@Test(timeout = 60000)
	public void searchesAndReplaces() throws Exception {
		File file = folder.newFile("find.txt");
		Files.write(file.toPath(), "foo bar foo foo\n".getBytes());
		start(file.getPath());
		click("編集(E)/検索(F)");
		// Search opens through click, which waits, so its dialog must not block; waitFor then
		// finds the showing dialog that holds a text field.
		JDialog search = waitFor(() -> showing(JTextField.class));
		assertEquals("検索", search.getTitle());
		onEdt(() -> find(search, JTextField.class).setText("foo"));
		press(search, "次を検索");
		// selection gives start-end, so "0-3" is the first foo.
		assertEquals("0-3", selection());
		press(search, "次を検索");
		assertEquals("8-11", selection());
		press(search, "次を検索");
		assertEquals("12-15", selection());
		// A fourth search finds nothing and shows a modal message, so this click is queued.
		SwingUtilities.invokeLater(() -> button(search, "次を検索").doClick(0));
		JOptionPane message = optionPane();
		assertEquals("\"foo\" が見つかりません。", message.getMessage());
		onEdt(() -> message.setValue(JOptionPane.OK_OPTION));

		click("編集(E)/置換(R)");
		JDialog replace = waitFor(() -> showing(JTextField.class));
		assertEquals("置換", replace.getTitle());
		// Opening Replace hides the search dialog.
		assertFalse(search.isVisible());
		JTextField target = find(replace, JTextField.class);
		// The replacement field is taken as the fourth child of the target field's parent, so this
		// depends on the dialog's layout order.
		JTextField value = (JTextField) target.getParent().getComponent(3);
		onEdt(() -> {
			target.setText("foo");
			value.setText("baz");
			// With the caret at 0, replacing starts from the first foo.
			text.setCaretPosition(0);
		});
		press(replace, "置換して次");
		// The first foo becomes baz, and the next match, 8-11, is selected.
		assertEquals("baz bar foo foo\n", text.getText());
		assertEquals("8-11", selection());
		onEdt(() -> value.setText("foofoo"));
		press(replace, "全て置換");
		// Each match is replaced once, so the inserted "foofoo" is not searched again.
		assertEquals("baz bar foofoo foofoo\n", text.getText());
		onEdt(() -> target.setText(""));
		press(replace, "全て置換");
		// An empty target changes nothing.
		assertEquals("baz bar foofoo foofoo\n", text.getText());
	}

	@Test
	public void editsAndStylesText() throws Exception {
		File file = folder.newFile("edit.txt");
		Files.write(file.toPath(), "hello world\n".getBytes());
		start(file.getPath());
		onEdt(() -> text.select(0, 6));
		// Selecting 0-6 takes out "hello ", and pasting at 5 puts it after "world".
		click("編集(E)/切り取り(T)");
		assertEquals("world\n", text.getText());
		onEdt(() -> text.setCaretPosition(5));
		click("編集(E)/貼付け(P)");
		assertEquals("worldhello \n", text.getText());
		// Undo and redo each act on the whole paste.
		click("編集(E)/元に戻す(U)");
		assertEquals("world\n", text.getText());
		click("編集(E)/やり直す(R)");
		assertEquals("worldhello \n", text.getText());
		onEdt(() -> text.select(0, 5));
		click("編集(E)/コピー(C)");
		click("編集(E)/全て選択(A)");
		// Select All covers all 12 characters.
		assertEquals("0-12", selection());
		click("編集(E)/削除(L)");
		assertEquals("", text.getText());
		// The popup menu's paste item inserts "world", copied just before.
		onEdt(() -> button(text.getComponentPopupMenu(), "貼り付け").doClick(0));
		assertEquals("world", text.getText());

		click("スタイル(S)/書式(O)/右端で折り返す(W)");
		assertTrue(text.getLineWrap());
		click("スタイル(S)/書式(O)/右端で折り返さない(X)");
		assertFalse(text.getLineWrap());
		click("スタイル(S)/フォントサイズ(F)/17");
		assertEquals(17, text.getFont().getSize());

		later("ヘルプ(H)/バージョン情報(A)");
		// The version dialog is modal and is left open for closeAll.
		JOptionPane version = optionPane();
		assertEquals("<html>JavaNotepad<br>Version 1.0a</html>", version.getMessage());
	}

	@Test
	public void switchesLookAndFeel() throws Exception {
		start();
		click("編集(E)/検索(F)");
		// A search dialog is opened first, to check that open dialogs also take the new look and
		// feel.
		JDialog search = showing(JTextField.class);
		click("外見(L)/Motif");
		assertEquals("Motif", UIManager.getLookAndFeel().getID());
		assertTrue(frame.getJMenuBar().getUI().getClass().getName().contains("Motif"));
		assertTrue(button(search, "次を検索").getUI().getClass().getName().contains("Motif"));
		assertTrue(text.getComponentPopupMenu().getUI().getClass().getName().contains("Motif"));

		// The Windows look and feel is expected to fail to load here; its error is caught from
		// System.err, and Motif stays.
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream saved = System.err;
		System.setErr(new PrintStream(err, true));
		try {
			click("外見(L)/Windows");
		} finally {
			System.setErr(saved);
		}
		assertTrue(err.toString(), err.toString().startsWith("Error loading L&F: "));
		assertEquals("Motif", UIManager.getLookAndFeel().getID());

		click("外見(L)/Metal");
		assertTrue(button(search, "次を検索").getUI().getClass().getName().contains("Metal"));
		click("外見(L)/クロスプラットフォーム");
		assertEquals(UIManager.getCrossPlatformLookAndFeelClassName(), UIManager.getLookAndFeel().getClass().getName());
		click("外見(L)/Motif");
		click("外見(L)/システム");
		assertEquals(UIManager.getSystemLookAndFeelClassName(), UIManager.getLookAndFeel().getClass().getName());
	}

	/**
	 * Runs main, then looks up the frame on the event thread. It takes the first showing JFrame,
	 * so no earlier frame may still be showing.
	 */
	private void start(String... args) throws Exception {
		JavaNotepad.main(args);
		frame = onEdt(() -> {
			for (Frame f : Frame.getFrames()) {
				if (f.isShowing() && f instanceof JFrame) {
					return (JFrame) f;
				}
			}
			return null;
		});
		text = find(frame, JTextArea.class);
	}

	/**
	 * Walks the path one label at a time, keeping the last item at that level whose text matches
	 * and descending into it when it is a menu; "a/b" finds menu a, then its item b.
	 */
	private JMenuItem item(String path) {
		Component[] items = frame.getJMenuBar().getComponents();
		JMenuItem found = null;
		for (String label : path.split("/")) {
			for (Component c : items) {
				if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(label)) {
					found = (JMenuItem) c;
				}
			}
			if (found instanceof JMenu) {
				items = ((JMenu) found).getMenuComponents();
			}
		}
		return found;
	}

	/**
	 * Clicks on the event thread and waits, so the action's effects are done on return; a modal
	 * dialog would block here, which is why later exists.
	 */
	private void click(String path) throws Exception {
		onEdt(() -> item(path).doClick(0));
	}

	/* for an item that opens a modal dialog */
	private void later(String path) {
		// Returns at once, and the caller then waits for the dialog.
		SwingUtilities.invokeLater(() -> item(path).doClick(0));
	}

	/**
	 * Waits for a showing dialog holding a chooser, sets the file, then approves or cancels;
	 * either one closes the chooser.
	 */
	private void choose(File file, boolean approve) throws Exception {
		JFileChooser chooser = waitFor(() -> find(showing(JFileChooser.class), JFileChooser.class));
		onEdt(() -> {
			chooser.setSelectedFile(file);
			if (approve) {
				chooser.approveSelection();
			} else {
				chooser.cancelSelection();
			}
		});
	}

	/**
	 * Setting the pane's value closes its dialog and ends the modal call that showed it, with this
	 * option as the answer.
	 */
	private void answer(int option) throws Exception {
		JOptionPane pane = optionPane();
		onEdt(() -> pane.setValue(option));
	}

	private static JOptionPane optionPane() throws Exception {
		return waitFor(() -> find(showing(JOptionPane.class), JOptionPane.class));
	}

	private void press(Container container, String label) throws Exception {
		onEdt(() -> button(container, label).doClick(0));
	}

	private String selection() {
		return text.getSelectionStart() + "-" + text.getSelectionEnd();
	}

	private static AbstractButton button(Container container, String label) {
		// Matches the exact label.
		return find(container, AbstractButton.class, b -> label.equals(b.getText()));
	}

	private static <T extends Component> T find(Container container, Class<T> type) {
		return find(container, type, c -> true);
	}

	/* depth first, the first component of that type that the test accepts */
	private static <T extends Component> T find(Container container, Class<T> type, Predicate<T> test) {
		// A null container gives null, so find(showing(...)) just yields null while no dialog
		// shows, and waitFor keeps polling.
		if (container == null) {
			return null;
		}
		for (Component c : container.getComponents()) {
			if (type.isInstance(c) && test.test(type.cast(c))) {
				return type.cast(c);
			}
			T found = c instanceof Container ? find((Container) c, type, test) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/* the showing dialog that holds a component of that type */
	private static JDialog showing(Class<? extends Component> type) {
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isShowing() && find(window, type) != null) {
				return (JDialog) window;
			}
		}
		return null;
	}

	private static <T> T onEdt(Callable<T> call) throws Exception {
		// One-slot arrays carry the result and any exception out of the lambda, and a caught
		// exception is rethrown on the calling thread.
		Object[] result = { null };
		Exception[] error = { null };
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = call.call();
			} catch (Exception e) {
				error[0] = e;
			}
		});
		if (error[0] != null) {
			throw error[0];
		}
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	/**
	 * Void lambdas pick this overload; an exception inside reaches the caller wrapped by
	 * invokeAndWait.
	 */
	private static void onEdt(Runnable run) throws Exception {
		SwingUtilities.invokeAndWait(run);
	}

	/**
	 * Polls up to 200 times, 50 ms apart, so about 10 seconds. null or Boolean.FALSE means not
	 * ready yet, and any other value is returned.
	 */
	private static <T> T waitFor(Callable<T> probe) throws Exception {
		for (int i = 0; i < 200; i++) {
			T t = onEdt(probe);
			if (t != null && !Boolean.FALSE.equals(t)) {
				return t;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}
}
