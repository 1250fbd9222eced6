/*
 * Swing action that switches the notepad's look and feel to Windows, then has the notepad refresh
 * itself.
 */
package notepad;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Switches the notepad to the Windows look and feel.
 */
class WindowsLookAndFeelAction extends AbstractAction
{
    final JavaNotepad notepad;

    WindowsLookAndFeelAction(final JavaNotepad notepad)
    {
        this.notepad = notepad;
    }
    
    @Override
    public void actionPerformed(final ActionEvent e)
    {
        // If the switch throws, the refresh is skipped; errors from either call are only printed
        // to standard error, leaving the event thread running.
        try {
            notepad.laf.toWindows();
            notepad.updateLaf();
        } catch (final Exception ex) {
            System.err.println("Error loading L&F: " + ex);
        }
    }
}
