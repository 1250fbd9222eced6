/*
 * Swing action that switches the notepad's look and feel to Motif, then asks the notepad to
 * refresh itself.
 */
package notepad;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Switches the notepad to the Motif look and feel.
 */
class MotifLookAndFeelAction extends AbstractAction
{
    final JavaNotepad notepad;

    MotifLookAndFeelAction(final JavaNotepad notepad)
    {
        this.notepad = notepad;
    }
    
    @Override
    public void actionPerformed(final ActionEvent e)
    {
        // The refresh runs only after the switch returns normally; any exception from either step
        // is printed to standard error, not rethrown.
        try {
            notepad.laf.toMotif();
            notepad.updateLaf();
        } catch (final Exception ex) {
            System.err.println("Error loading L&F: " + ex);
        }
    }
}
