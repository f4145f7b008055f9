package vrts.common.utilities;

import java.awt.Component;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * A modal dialog that shows a message with the icon of its type and an OK button, which closes
 * it.
 */
public class AttentionDialog extends JDialog implements PropertyChangeListener
{
	public AttentionDialog(Window parent, String message, String title)
	{
		this(parent, message, title, JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * @param messageType a JOptionPane message type; 0 is an error
	 */
	public AttentionDialog(Window parent, String message, String title, int messageType)
	{
		super(parent, title, DEFAULT_MODALITY_TYPE);
		JOptionPane optionPane = new JOptionPane(message, messageType);
		optionPane.addPropertyChangeListener(JOptionPane.VALUE_PROPERTY, this);
		setContentPane(optionPane);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/**
	 * Registered only for the value property, so this runs when OK sets the pane's value; any
	 * value closes the dialog.
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{
		dispose();
	}

	/**
	 * Sizes the dialog to its message and centres it on its owner.
	 */
	public static void resizeDialog(AttentionDialog dialog)
	{
		dialog.pack();
		dialog.setLocationRelativeTo(dialog.getOwner());
	}

	/**
	 * Shows a message and waits until it is closed.
	 */
	public static void showMessageDialog(Component parent, String message, String title,
										 int messageType)
	{
		// A null parent gives a dialog with no owner, which resizeDialog centres on the screen.
		AttentionDialog dialog = new AttentionDialog(parent == null ? null : Util.getWindow(parent),
													 message, title, messageType);
		resizeDialog(dialog);
		// The dialog is modal, so this returns only after OK or closing the window has disposed
		// it.
		dialog.setVisible(true);
	}
}
