/*
 * Dialog of a given title and size whose Escape binding can be switched on and off. The
 * constructor puts the dispose action in the action map once, and setEscapeToDispose only adds or
 * removes the key that points to it.
 */
package lanvinia.gui;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * 指定した題名と大きさのモードレスダイアログ
 */
public class LzDialog extends JDialog {
	private static final String ESCAPE = "escapeToDispose";

	public LzDialog(String title, int width, int height) {
		setTitle(title);
		setSize(width, height);
		getRootPane().getActionMap().put(ESCAPE, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
	}

	/* Escキーで閉じるかどうか */
	public void setEscapeToDispose(boolean escapeToDispose) {
		KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		if (escapeToDispose) {
			// WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child has focus. Escape does
			// nothing until this is called with true.
			getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape, ESCAPE);
		} else {
			getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).remove(escape);
		}
	}
}
