/*
 * Swing action that switches the notepad's look and feel to Metal, then has the notepad refresh
 * itself.
 */
package notepad;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Switches the notepad to the Metal look and feel.
 */
class MetalLookAndFeelAction extends AbstractAction
{
    final JavaNotepad notepad;

    MetalLookAndFeelAction(final JavaNotepad notepad)
    {
        this.notepad = notepad;
    }
    
    @Override
    public void actionPerformed(final ActionEvent e)
    {
        // A failure in either call goes to standard error instead of propagating, and if the
        // switch fails the refresh never runs.
        try {
            notepad.laf.toMetal();
            notepad.updateLaf();
        } catch (final Exception ex) {
            System.err.println("Error loading L&F: " + ex);
        }
    }
}
