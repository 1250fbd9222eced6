/*
 * Runs a single-window plain text editor in Swing: initNotepad builds the frame, text area, popup
 * menu, drop target and menu bar, and main then builds the find and replace dialogs that the Edit
 * menu shows. New, open, drop, exit and window closing all go through changedText first.
 * changedText compares the text with lastText, the copy last loaded or saved, and may offer to
 * save. readFile and writeFile do the file I/O and keep editFile, lastPath, the title and the
 * status bar in step. UndoHandler feeds every document edit into the shared UndoManager, which the
 * undo and redo actions read to enable and label themselves.
 */
package notepad;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

import lanvinia.gui.LzCallback;
import lanvinia.gui.LzDialog;
import lanvinia.gui.LzFrame;
import lanvinia.gui.LzLookAndFeel;
import lanvinia.gui.LzMenu;

public class JavaNotepad {
	LzLookAndFeel laf = LzLookAndFeel.getInstance();
	private LzFrame frame;
	private JScrollPane scrollPanel;
	private JTextArea textArea;
	private JLabel statusLabel;
	/**
	 * File the text was last read from or saved to; null means untitled, which makes fileSave fall
	 * through to fileSaveAs.
	 */
	private File editFile;
	/**
	 * Parent directory of the last opened or written file, used as the starting directory of both
	 * file choosers; while null, JFileChooser uses its default directory.
	 */
	private String lastPath;
	private LzDialog searchDialog;
	private LzDialog replaceDialog;
	/**
	 * Baseline for change detection: changedText treats the document as unmodified only when its
	 * text equals this string exactly. It starts empty to match the empty new document.
	 */
	private String lastText = "";
	/**
	 * Platform line separator that writeFile puts in place of every line break when saving.
	 */
	private static String lineSeparator = System.getProperty("line.separator");
	private JPopupMenu popup;
	private DropTarget dropTarget;
	
	private final CutAction cutAction = new CutAction();
	private final CopyAction copyAction = new CopyAction();
	private final PasteAction pasteAction = new PasteAction();
	private final DeleteAction deleteAction = new DeleteAction();

	private final CutAction popupCutAction = new CutAction();
	private final CopyAction popupCopyAction = new CopyAction();
	private final PasteAction popupPasteAction = new PasteAction();
	private final DeleteAction popupDeleteAction = new DeleteAction();
	/**
	 * The popup uses these directly and the Edit menu through wrapper actions. UndoHandler and the
	 * two actions refresh their enabled state and labels.
	 */
	private final UndoAction undoAction = new UndoAction();
	private final RedoAction redoAction = new RedoAction();

	private JTextField searchTarget;
	private JTextField replaceTarget;
	private JTextField replaceValue;

	/**
	 * Registered on the text area's document; readFile swaps both this listener and undo for new
	 * instances after loading a file.
	 */
	private UndoableEditListener undoHandler = new UndoHandler();
	private UndoManager undo = new UndoManager();

	public void LazyNotepad() {
	}

	public void initNotepad(String path) {
		// Builds and shows the main window, optionally loading path first. The search and replace
		// dialogs are not built here, so main must call initSearchDialog and initReplaceDialog
		// before the find, replace or look-and-feel items are used.
		laf.toSystem();

		// フレームの設定
		laf.setFont(new Font("Monospaced", Font.PLAIN, 12));
		frame = new LzFrame() {
			protected void processWindowEvent(WindowEvent e) {
				// Only closing events reach the default handling, and only once changedText allows
				// it, so cancelling the save prompt keeps the window open. Every other window
				// event stops here.
				if (e.getID() != WindowEvent.WINDOW_CLOSING) {
					return;
				}
				if (changedText(new ActionEvent(frame, 0, toString()))) {
					super.processWindowEvent(e);
				}
			}
		};
		frame.setTitle("(無題) - JavaNotepad");

		// テキストエリアの設定
		textArea = new JTextArea();
		textArea.setWrapStyleWord(true);
		textArea.setTabSize(4);
		// Every document edit goes to undoHandler, which records it in undo.
		textArea.getDocument().addUndoableEditListener(undoHandler);

		scrollPanel = new JScrollPane(textArea);

		popup = new JPopupMenu();
		popup.add(undoAction);
		popup.addSeparator();
		popup.add(popupCutAction);
		popup.add(popupCopyAction);
		popup.add(popupPasteAction);
		popup.add(popupDeleteAction);

		textArea.setComponentPopupMenu(popup);

		// Only drops offering a file list are accepted. changedText gets a chance to save or
		// cancel before the first file in the list is loaded. Any failure during the drop is
		// ignored.
		dropTarget = new DropTarget(textArea, new DropTargetAdapter() {
			public void drop(DropTargetDropEvent dtde) {
				try {
					DataFlavor flavor = null;
					Transferable tr = dtde.getTransferable();

					if (tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
						flavor = DataFlavor.javaFileListFlavor;
					} else {
						return;
					}
					dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
					Object obj = tr.getTransferData(flavor);
					@SuppressWarnings("unchecked")
					List<File> list = (List<File>) obj;
					if (!changedText(new ActionEvent(frame, 0, toString()))) {
						return;
					}
					readFile(list.get(0));
					// Puts the caret at the start of the newly loaded text.
					textArea.getCaret().setDot(0);
				} catch (Exception e) {

				}
			}
		});

		// ステータスバーの設定
		frame.getContentPane().add(scrollPanel, BorderLayout.CENTER);
		statusLabel = new JLabel("Welcome");
		frame.getContentPane().add(statusLabel, BorderLayout.SOUTH);

		// ファイルメニューの設定
		LzMenu menu = new LzMenu();
		menu.addMenu("ファイル(F)/新規(N),Ctrl+N", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// Once changedText allows it, resets to an untitled empty document, and clears
				// lastText so the empty text counts as unchanged.
				if (changedText(e)) {
					editFile = null;
					frame.setTitle("(無題) - JavaNotepad");
					textArea.setText("");
					lastText = "";
				}
			}
		});
		// LzCallback is given this instance and the name of one of the public handler methods
		// below.
		menu.addMenu("ファイル(F)/開く(O),Ctrl+O", new LzCallback(this, "fileOpen"));
		menu.addMenu("ファイル(F)/上書き保存(S),Ctrl+S", new LzCallback(this, "fileSave"));
		menu.addMenu("ファイル(F)/名前をつけて保存(A)", new LzCallback(this, "fileSaveAs"));
		menu.addMenu("ファイル(F)/-");
		menu.addMenu("ファイル(F)/メモ帳の終了(X)", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				if (changedText(e)) {
					frame.dispose();
				}
			}
		});

		// 編集メニュー
		menu.addMenu("編集(E)/元に戻す(U),Ctrl+Z", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Runs the same UndoAction the popup uses, so both menus share one state; any
					// error is swallowed.
					undoAction.actionPerformed(e);
				} catch (Throwable t) {
				}
			}
		});
		menu.addMenu("編集(E)/やり直す(R),Ctrl+Y", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				try {
					redoAction.actionPerformed(e);
				} catch (Throwable t) {
				}
			}
		});
		menu.addMenu("編集(E)/-");
		menu.addMenu("編集(E)/切り取り(T),Ctrl+X", cutAction);
		menu.addMenu("編集(E)/コピー(C),Ctrl+C", copyAction);
		menu.addMenu("編集(E)/貼付け(P),Ctrl+V", pasteAction);
		menu.addMenu("編集(E)/削除(L)", deleteAction);
		menu.addMenu("編集(E)/-");
		menu.addMenu("編集(E)/検索(F),Ctrl+F", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// Only one of the two dialogs is shown at a time. Both fields stay null until main
				// has run initSearchDialog and initReplaceDialog.
				replaceDialog.setVisible(false);
				searchDialog.setVisible(true);
				searchDialog.toFront();
			}
		});
		menu.addMenu("編集(E)/置換(R),Ctrl+R", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				searchDialog.setVisible(false);
				replaceDialog.setVisible(true);
				replaceDialog.toFront();
			}
		});
		menu.addMenu("編集(E)/-");
		menu.addMenu("編集(E)/全て選択(A),Ctrl+A", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				textArea.selectAll();
			}
		});

		// スタイルメニュー
		menu.addMenu("スタイル(S)/書式(O)/右端で折り返す(W)", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// Wrapping and the horizontal scroll bar are switched together, because wrapped
				// lines never need one.
				scrollPanel
						.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
				textArea.setLineWrap(true);
			}
		});
		menu.addMenu("スタイル(S)/書式(O)/右端で折り返さない(X)", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				scrollPanel
						.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				textArea.setLineWrap(false);
			}
		});
		// One callback serves every size item; styleFontSize reads the size back from the chosen
		// item's label.
		LzCallback callback = new LzCallback(this,
				"styleFontSize");
		menu.addMenu("スタイル(S)/フォントサイズ(F)/9", callback);
		menu.addMenu("スタイル(S)/フォントサイズ(F)/10", callback);
		menu.addMenu("スタイル(S)/フォントサイズ(F)/11", callback);
		menu.addMenu("スタイル(S)/フォントサイズ(F)/12", callback);
		menu.addMenu("スタイル(S)/フォントサイズ(F)/13", callback);
		menu.addMenu("スタイル(S)/フォントサイズ(F)/14", callback);
		menu.addMenu("スタイル(S)/フォントサイズ(F)/15", callback);
		menu.addMenu("スタイル(S)/フォントサイズ(F)/16", callback);
		menu.addMenu("スタイル(S)/フォントサイズ(F)/17", callback);
		menu.addMenu("スタイル(S)/フォントサイズ(F)/18", callback);
		menu.addMenu("スタイル(S)/フォントサイズ(F)/19", callback);
		menu.addMenu("スタイル(S)/フォントサイズ(F)/20", callback);

		// 外見メニューの設定
		menu.addMenu("外見(L)/システム", new AbstractAction() {
			public void actionPerformed(ActionEvent actionEvent) {
				try {
					// Each look-and-feel item switches laf and then refreshes every component
					// through updateLaf; a failure is only printed to standard error.
					laf.toSystem();
					updateLaf();
				} catch (Exception e) {
					System.err.println("Error loading L&F: " + e);
				}
			}
		});
		menu.addMenu("外見(L)/クロスプラットフォーム", new AbstractAction() {
			public void actionPerformed(ActionEvent actionEvent) {
				try {
					laf.toCrossPlatform();
					updateLaf();
				} catch (Exception e) {
					System.err.println("Error loading L&F: " + e);
				}
			}
		});
		menu.addMenu("外見(L)/-");
		menu.addMenu("外見(L)/Windows", new AbstractAction() {
			public void actionPerformed(ActionEvent actionEvent) {
				try {
					laf.toWindows();
					updateLaf();
				} catch (Exception e) {
					System.err.println("Error loading L&F: " + e);
				}
			}
		});
		menu.addMenu("外見(L)/Metal", new AbstractAction() {
			public void actionPerformed(ActionEvent actionEvent) {
				try {
					laf.toMetal();
					updateLaf();
				} catch (Exception e) {
					System.err.println("Error loading L&F: " + e);
				}
			}
		});
		menu.addMenu("外見(L)/Motif", new AbstractAction() {
			public void actionPerformed(ActionEvent actionEvent) {
				try {
					laf.toMotif();
					updateLaf();
				} catch (Exception e) {
					System.err.println("Error loading L&F: " + e);
				}
			}
		});

		// ヘルプメニューの設定
		menu.addMenu("ヘルプ(H)/バージョン情報(A)",
				new LzCallback(this, "helpVersion"));
		frame.setJMenuBar(menu.getMenuBar());

		// ソフトの実行
		if (path != null) {
			// Loads the start-up file before the window is shown; readFile skips a missing file,
			// leaving an untitled document.
			readFile(new File(path));
		}
		frame.setVisible(true);
		frame.toFront();
	}

	private void initSearchDialog() {
		// The left panel's init must run before the right panel's, because it creates
		// searchTarget, which the right panel attaches its key listener to.
		searchDialog = new LzDialog("検索", 487, 129);
		searchDialog.setAlwaysOnTop(true);
		searchDialog.setEscapeToDispose(true);
		searchDialog.setLocation(100, 100);

		searchDialog.getContentPane().setLayout(new BorderLayout());

		SearchDialogLeftPanel left = new SearchDialogLeftPanel();
		left.init();

		SearchDialogRightPanel right = new SearchDialogRightPanel();
		right.init();

		searchDialog.getContentPane().add(left, BorderLayout.CENTER);
		searchDialog.getContentPane().add(right, BorderLayout.EAST);
	}

	private void initReplaceDialog() {
		// Same layout as the find dialog. The left panel creates replaceTarget and replaceValue,
		// which the right panel's init then needs.
		replaceDialog = new LzDialog("置換", 487, 177);
		replaceDialog.setAlwaysOnTop(true);
		replaceDialog.setEscapeToDispose(true);
		replaceDialog.setLocation(100, 100);

		replaceDialog.getContentPane().setLayout(new BorderLayout());

		ReplaceDialogLeftPanel left = new ReplaceDialogLeftPanel();
		left.init();

		ReplaceDialogRightPanel right = new ReplaceDialogRightPanel();
		right.init();

		replaceDialog.getContentPane().add(left, BorderLayout.CENTER);
		replaceDialog.getContentPane().add(right, BorderLayout.EAST);
	}

	/* 検索対象の新しいテキストのインデックスを検索する */
	private int indexOfSearchText(String target, int position) {
		// Searches forward from position with no wrap-around. For an empty search string, indexOf
		// returns position itself when it lies within the text, giving an empty selection at the
		// caret.
		return target.indexOf(searchTarget.getText(), position);
	}

	/* 置き換え対象の新しいテキストのインデックスを検索する */
	private int indexOfReplaceText(String target, int position) {
		// This -1 also ends the replace-all loop on its first pass.
		if (replaceTarget.getText().length() == 0) {
			return -1; // 空の文字列は探さない
		}
		return target.indexOf(replaceTarget.getText(), position);
	}

	/* ファイルを読み込む */
	public void fileOpen(ActionEvent actionEvent) {
		// Picks one file, then asks changedText whether unsaved edits may be dropped; cancelling
		// either step leaves the editor untouched. lastPath is updated only when the load goes
		// ahead.
		JFileChooser chooser = new JFileChooser(lastPath);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setMultiSelectionEnabled(false);
		if (chooser.showOpenDialog(frame) != JFileChooser.APPROVE_OPTION) {
			return;
		}

		File selectedFile = chooser.getSelectedFile();
		if (selectedFile == null || !changedText(actionEvent)) {
			return;
		}
		lastPath = selectedFile.getParent();

		readFile(selectedFile);
		textArea.getCaret().setDot(0);
	}

	private void readFile(File selectedFile) {
		// Returns quietly for a null or missing file. Lines are joined with \n and a \n follows
		// every line, so a file holding a, CR LF, b becomes "a\nb\n" in the editor whatever its
		// original line endings.
		if (selectedFile == null || !selectedFile.exists()) {
			return;
		}

		String line = null;
		StringBuffer sb = new StringBuffer();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(selectedFile));
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}
			textArea.setText(new String(sb));
			statusLabel.setText(selectedFile.getAbsolutePath() + " : read ok.");
			editFile = selectedFile;
			frame.setTitle(selectedFile.getName() + " - JavaNotepad");
			// The loaded text becomes the baseline, so changedText sees no change until the user
			// edits.
			lastText = new String(sb);

			// The text is set before the undo manager is replaced, so the setText edits land in
			// the discarded manager and the new file starts with an empty undo history.
			undo = new UndoManager();
			textArea.getDocument().removeUndoableEditListener(undoHandler);
			undoHandler = new UndoHandler();
			textArea.getDocument().addUndoableEditListener(undoHandler);

		} catch (Exception e) {
			// An error is printed and reported on the status bar.
			e.printStackTrace();
			statusLabel
					.setText(selectedFile.getAbsolutePath() + " : read error.");
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/* 上書き保存する */
	public void fileSave(ActionEvent actionEvent) {
		// An untitled document goes to Save As. Otherwise lastText is refreshed only if the write
		// succeeded, and that is what changedText checks after offering to save.
		if (editFile == null) {
			fileSaveAs(actionEvent);
		} else if (writeFile(editFile)) {
			lastText = textArea.getText();
		}
	}

	/* 名前をつけて保存する */
	public void fileSaveAs(ActionEvent actionEvent) {
		// Asks before overwriting an existing file; editFile, the title and lastText change only
		// after a successful write.
		JFileChooser chooser = new JFileChooser(lastPath);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setMultiSelectionEnabled(false);
		if (chooser.showSaveDialog(frame) != JFileChooser.APPROVE_OPTION) {
			return;
		}

		File selectedFile = chooser.getSelectedFile();
		if (selectedFile == null) {
			return;
		}
		if (selectedFile.exists()) {
			if (JOptionPane
					.showConfirmDialog(
							frame,
							selectedFile.getAbsolutePath()
									+ "は既に存在します。\n上書きしますか?",
							"名前を付けて保存", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
				return;
			}
		}

		if (!writeFile(selectedFile)) {
			return;
		}
		editFile = selectedFile;
		frame.setTitle(selectedFile.getName() + " - JavaNotepad");
		lastText = textArea.getText();
	}

	private boolean changedText(ActionEvent actionEvent) {
		// Returns true when the caller may go on and replace or discard the current text;
		// identical text returns true at once. Yes saves through fileSave and returns true only if
		// lastText now matches, so a cancelled Save As or failed write stops the caller. No clears
		// the editor and editFile; Cancel or closing the prompt returns false.
		if (lastText.equals(textArea.getText())) {
			return true;
		}
		String filename = null;
		if (editFile == null) {
			filename = "無題";
		} else {
			filename = editFile.getName();
		}
		int result = JOptionPane.showConfirmDialog(frame, "ファイル " + filename
				+ " の内容は変更されています。\n\n変更を保存しますか?");
		if ((result == JOptionPane.CANCEL_OPTION)
				|| (result == JOptionPane.CLOSED_OPTION)) {
			return false;
		} else if (result == JOptionPane.YES_OPTION) {
			fileSave(actionEvent);
			return lastText.equals(textArea.getText()); // 保存できなければ続けない
		} else if (result == JOptionPane.NO_OPTION) {
			editFile = null;
			frame.setTitle("(Untitled) - JavaNotepad");
			textArea.setText("");
		} else {
			// Any other prompt result is treated like cancel.
			return false;
		}
		return true;
	}

	private boolean writeFile(File selectedFile) {
		BufferedWriter writer = null;

		try {
			writer = new BufferedWriter(new FileWriter(selectedFile));
			// Every \r\n, \n or lone \r becomes the platform separator; with \r\n as separator,
			// "a\nb" is written as "a\r\nb". The \r\n alternative comes first, so a pair is
			// replaced once rather than as two breaks.
			writer.write(textArea.getText().replaceAll("\\r\\n|\\n|\\r",
					lineSeparator));
			writer.flush();

			statusLabel.setText(selectedFile.getAbsolutePath()
					+ " : write ok.");
			// A successful write also moves the file choosers' starting directory.
			lastPath = selectedFile.getParent();
			return true;

		} catch (Exception e) {
			e.printStackTrace();
			statusLabel.setText(selectedFile.getAbsolutePath()
					+ " : write error.");
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception e) {
				}
			}
		}
		return false;
	}

	public void styleFontSize(ActionEvent actionEvent) {
		// Expects the event source to be a size menu item. Its label, for example "14", is parsed
		// to give a 14-point Monospaced font; only the text area changes.
		JMenuItem item = (JMenuItem) actionEvent.getSource();
		int size = Integer.parseInt(item.getText());
		Font font = new Font("Monospaced", Font.PLAIN, size);
		textArea.setFont(font);
	}

	public void helpVersion() {
		JOptionPane.showMessageDialog(frame,
				"<html>JavaNotepad<br>Version 1.0a</html>", "JavaNotepad",
				JOptionPane.INFORMATION_MESSAGE);
	}

	void updateLaf() {
		// Refreshes the frame, its parts, both dialogs and the popup, so the dialogs must already
		// exist.
		laf.update(frame);
		laf.update(scrollPanel);
		laf.update(textArea);
		laf.update(statusLabel);
		laf.update(searchDialog);
		laf.update(replaceDialog);
		laf.update(popup);
	}

	public static void main(String[] args) {
		try {
			JavaNotepad notepad = new JavaNotepad();
			// The first argument, if any, names a file to open at start-up. The dialogs are built
			// only after initNotepad has shown the frame.
			notepad.initNotepad(args.length == 0 ? null : args[0]);
			
			notepad.initSearchDialog();
			notepad.initReplaceDialog();
			
			
		} catch (Throwable error) {
			// Any start-up error is only printed.
			error.printStackTrace();
		}

	}

	/**
	 * Buttons and key handling for the replace dialog. isReplaceAll silences the not-found message
	 * during replace-all, and isReplaceEnd is how replace tells the replace-all loop that no match
	 * is left.
	 */
	private final class ReplaceDialogRightPanel extends JPanel {
		private boolean isReplaceEnd = false;
		private boolean isReplaceAll = false;

		Action next = new AbstractAction("次を検索") {
			public void actionPerformed(ActionEvent actionEvent) {
				int index = -1;
				// When the whole document is selected, as right after Select All, the search
				// restarts from the top rather than the selection's end. An empty document also
				// counts as fully selected.
				if (isAllSelect()) {
					textArea.getCaret().setDot(0);
					index = JavaNotepad.this.indexOfReplaceText(
							textArea.getText(), 0);
				} else {
					index = JavaNotepad.this.indexOfReplaceText(
							textArea.getText(), textArea.getCaret().getDot());
				}

				if (index == -1) {
					if (!isReplaceAll) {
						JOptionPane.showMessageDialog(replaceDialog, "\""
								+ replaceTarget.getText() + "\" が見つかりません。",
								"JavaNotepad", JOptionPane.INFORMATION_MESSAGE);
					}
					return;
				}
				// Selecting the match leaves the caret at its end, so the next search starts after
				// it.
				textArea.setSelectionStart(index);
				int end = index + replaceTarget.getText().length();
				textArea.setSelectionEnd(end);

			}

			/* 文書全体が選択されているかどうか */
			public boolean isAllSelect() {
				if (textArea.getCaret().getMark() == 0
						&& textArea.getCaret().getDot() == textArea.getText()
								.length()) {
					return true;
				} else {
					return false;
				}
			}
		};

		JButton nextButton = new JButton(next) {
			public Dimension getPreferredSize() {
				return new Dimension(100, 24);
			}
		};

		Action replace = new AbstractAction("置換して次") {
			public void actionPerformed(ActionEvent actionEvent) {
				// Searches from the start of the current selection, so a match already selected by
				// find is itself replaced rather than skipped. Example: text abab, find ab,
				// replace x, selection 0 to 2: index 0, the text becomes xab, the caret goes to 1,
				// and next then selects ab at 1 to 3.
				int mark = textArea.getCaret().getMark();
				if (textArea.getCaret().getDot() < mark) {
					mark = textArea.getCaret().getDot();
				}
				int index = JavaNotepad.this.indexOfReplaceText(textArea
						.getText(), mark);

				if (index == -1) {
					if (!isReplaceAll) {
						JOptionPane.showMessageDialog(replaceDialog, "\""
								+ replaceTarget.getText() + "\" が見つかりません。",
								"JavaNotepad", JOptionPane.INFORMATION_MESSAGE);
					}
					// Tells the replace-all loop to stop.
					isReplaceEnd = true;
					return;
				}

				int end = index + replaceTarget.getText().length();
				textArea.replaceRange(replaceValue.getText(),
						(index - 1) < 0 ? 0 : index, end);
				textArea.getCaret().setDot(index + replaceValue.getText().length()); // 置換した文字列の後から探す

				next.actionPerformed(actionEvent); // 次を検索
			}
		};
		JButton replaceButton = new JButton(replace) {
			public Dimension getPreferredSize() {
				return new Dimension(100, 24);
			}
		};

		Action replaceAll = new AbstractAction("全て置換") {
			public void actionPerformed(ActionEvent actionEvent) {
				// Starts at the top with an empty selection and repeats replace until no match is
				// found. Each pass continues after the inserted text, so a replacement containing
				// the target is not matched again. Both flags are reset afterwards so single
				// replaces show messages again.
				textArea.getCaret().setDot(0);
				isReplaceAll = true;
				isReplaceEnd = false;

				while (!isReplaceEnd) {
					replace.actionPerformed(actionEvent);
				}

				isReplaceAll = false;
				isReplaceEnd = false;
			}
		};
		JButton replaceAllButton = new JButton(replaceAll) {
			public Dimension getPreferredSize() {
				return new Dimension(100, 24);
			}
		};

		Action cancel = new AbstractAction("キャンセル") {
			public void actionPerformed(ActionEvent actionEvent) {
				replaceDialog.setVisible(false);
			}
		};
		JButton cancelButton = new JButton(cancel) {
			public Dimension getPreferredSize() {
				return new Dimension(100, 24);
			}
		};

		public Dimension getPreferredSize() {
			return new Dimension(100, 100);
		}

		void init() {
			setLayout(new FlowLayout());
			add(nextButton);
			add(replaceButton);
			add(replaceAllButton);
			add(cancelButton);

			// Enter in either field runs find next, not replace; Escape hides the dialog.
			replaceTarget.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					super.keyPressed(e);
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						next.actionPerformed(null);
					} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
						replaceDialog.setVisible(false);
					}
				}
			});

			replaceValue.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					super.keyPressed(e);
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						next.actionPerformed(null);
					} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
						replaceDialog.setVisible(false);
					}
				}
			});
		}
	}

	private final class ReplaceDialogLeftPanel extends JPanel {
		private JPanel northPanel = new JPanel();
		private JPanel southPanel = new JPanel();

		void init() {
			// Creates the two fields shared with the outer class; this init must run before
			// ReplaceDialogRightPanel.init.
			replaceTarget = new JTextField(40);
			replaceValue = new JTextField(40);

			this.setLayout(new BorderLayout());
			this.add(northPanel, BorderLayout.CENTER);
			this.add(southPanel, BorderLayout.SOUTH);

			northPanel.setLayout(new FlowLayout());
			northPanel.add(new JLabel("検索する文字列 "));
			northPanel.add(replaceTarget);
			northPanel.add(new JLabel("置換後の文字列 "));
			northPanel.add(replaceValue);

			southPanel.setLayout(new FlowLayout());
		}
	}

	private final class SearchDialogRightPanel extends JPanel {
		Action next = new AbstractAction("次を検索") {
			public void actionPerformed(ActionEvent actionEvent) {
				// Searches from the caret, which sits at the end of the previous match, so
				// repeated presses walk forward. In aXaX, finding X selects 1 to 2, then 3 to 4,
				// then reports not found. There is no wrap to the top.
				int index = JavaNotepad.this.indexOfSearchText(
						textArea.getText(), textArea.getCaret().getDot());
				if (index == -1) {
					JOptionPane.showMessageDialog(searchDialog, "\""
							+ searchTarget.getText() + "\" が見つかりません。",
							"JavaNotepad", JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				textArea.setSelectionStart(index);
				int end = index + searchTarget.getText().length();
				textArea.setSelectionEnd(end);
			}
		};

		JButton nextButton = new JButton(next) {
			public Dimension getPreferredSize() {
				return new Dimension(100, 24);
			}
		};

		Action cancel = new AbstractAction("キャンセル") {
			public void actionPerformed(ActionEvent actionEvent) {
				searchDialog.setVisible(false);
			}
		};
		JButton cancelButton = new JButton(cancel) {
			public Dimension getPreferredSize() {
				return new Dimension(100, 24);
			}
		};

		public Dimension getPreferredSize() {
			return new Dimension(100, 100);
		}

		void init() {
			setLayout(new FlowLayout());
			add(nextButton);
			add(cancelButton);

			searchTarget.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					super.keyPressed(e);
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						next.actionPerformed(null);
					} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
						searchDialog.setVisible(false);
					}
				}
			});
		}
	}

	private final class SearchDialogLeftPanel extends JPanel {
		private JPanel northPanel = new JPanel();
		private JPanel southPanel = new JPanel();

		void init() {
			// Creates the field shared with the outer class; this init must run before
			// SearchDialogRightPanel.init.
			searchTarget = new JTextField(40);

			this.setLayout(new BorderLayout());
			this.add(northPanel, BorderLayout.CENTER);
			this.add(southPanel, BorderLayout.SOUTH);

			northPanel.setLayout(new FlowLayout());
			northPanel.add(new JLabel("検索する文字列 "));
			northPanel.add(searchTarget);

			southPanel.setLayout(new FlowLayout());
		}
	}

	private final class RedoAction extends AbstractAction {
		/**
		 * Starts disabled; update sets its enabled state and label from the undo manager.
		 */
		public RedoAction() {
			super("やり直す");
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			try {
				// A failed redo is ignored. Both actions are then refreshed, because redoing
				// changes what can be undone.
				undo.redo();
			} catch (CannotRedoException ex) {
			}
			update();
			undoAction.update();
		}

		protected void update() {
			if (undo.canRedo()) {
				setEnabled(true);
				putValue(Action.NAME, undo.getRedoPresentationName());
			} else {
				setEnabled(false);
				putValue(Action.NAME, "Redo");
			}
		}
	}

	private final class UndoAction extends AbstractAction {
		public UndoAction() {
			super("元に戻す");
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			try {
				// A failed undo is ignored. Both actions are then refreshed, because undoing makes
				// a redo possible.
				undo.undo();
			} catch (CannotUndoException ex) {
			}
			update();
			redoAction.update();
		}

		protected void update() {
			if (undo.canUndo()) {
				setEnabled(true);
				putValue(Action.NAME, undo.getUndoPresentationName());
			} else {
				setEnabled(false);
				putValue(Action.NAME, "Undo");
			}
		}
	}

	private final class UndoHandler implements UndoableEditListener {

		public void undoableEditHappened(UndoableEditEvent e) {
			// Recording an edit also drops any redo history held by the UndoManager, so both
			// actions are refreshed.
			undo.addEdit(e.getEdit());
			undoAction.update();
			redoAction.update();
		}
	}

	private final class DeleteAction extends AbstractAction {
		public DeleteAction() {
			super("削除");
		}

		public void actionPerformed(ActionEvent e) {
			// Replacing the selection with an empty string deletes it; with no selection nothing
			// changes.
			textArea.replaceSelection("");
		}
	}

	private final class PasteAction extends AbstractAction {
		public PasteAction() {
			super("貼り付け");
		}

		public void actionPerformed(ActionEvent e) {
			// Uses the text area's own clipboard paste, so the clipboard text replaces any
			// selection.
			textArea.paste();
		}
	}

	private final class CopyAction extends AbstractAction {
		public CopyAction() {
			super("コピー");
		}

		public void actionPerformed(ActionEvent e) {
			textArea.copy();
		}
	}

	private final class CutAction extends AbstractAction {
		public CutAction() {
			super("切り取り");
		}

		public void actionPerformed(ActionEvent e) {
			textArea.cut();
		}
	}
}
