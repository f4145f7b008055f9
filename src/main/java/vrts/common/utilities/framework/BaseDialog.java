package vrts.common.utilities.framework;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

import vrts.LocalizedConstants;
import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.Debug;

/**
 * A dialog with a row of OK and Cancel buttons that reports them to an action listener, as an
 * ActionEvent from the dialog with the command "OK" or "Cancel". Closing the window counts as
 * Cancel, or as OK when there is no Cancel button.
 */
public class BaseDialog extends CommonDialog
{
	/**
	 * Commands of the fired events and the names createButtonPanel takes; any other name, such as
	 * NONE, adds no button.
	 */
	private static final String OK = "OK", CANCEL = "Cancel", NONE = "none";

	private static final int DEFAULT_DEBUG_LEVEL = 16;

	/**
	 * Set by createButtonPanel when it creates the OK button.
	 */
	protected JButton okButton_ = null;

	private JButton cancelButton_ = null;

	private ActionListener actionListener_;

	public BaseDialog(Frame owner, String title, boolean modal, ActionListener actionListener)
	{
		super(owner, title, modal);
		// Both constructors share init, so every dialog gets the close handler.
		init(actionListener);
	}

	public BaseDialog(Dialog owner, String title, boolean modal, ActionListener actionListener)
	{
		super(owner, title, modal);
		init(actionListener);
	}

	private void init(ActionListener actionListener)
	{
		actionListener_ = actionListener;
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// Cancel wins when both exist; with neither button created, closing reports
				// nothing.
				if (cancelButton_ != null)
					cancelButton_clicked();
				else if (okButton_ != null)
					okButton_clicked();
			}
		});
	}

	protected void debugPrint(String text)
	{
		debugPrint(DEFAULT_DEBUG_LEVEL, text);
	}

	protected void debugPrint(int level, String text)
	{
		Debug.println(this, level, text);
	}

	/**
	 * Returns the button created as "OK" or "Cancel", or null.
	 */
	public JButton getButton(String name)
	{
		// Null for any other name, and before createButtonPanel has run.
		if (OK.equals(name))
			return okButton_;
		return CANCEL.equals(name) ? cancelButton_ : null;
	}

	/**
	 * Creates a row of up to five buttons, each named "OK" or "Cancel"; "none" gives no
	 * button.
	 */
	protected JPanel createButtonPanel(String first, String second, String third, String fourth,
									   String fifth)
	{
		// Zero columns lets GridLayout grow one column per button added, 5 pixels apart.
		JPanel panel = new JPanel(new GridLayout(1, 0, 5, 0));
		String[] names = { first, second, third, fourth, fifth };
		for (int i = 0; i < names.length; i++)
		{
			// Names are case-sensitive; a second "OK" replaces okButton_, so getButton returns
			// only the last.
			if (OK.equals(names[i]))
				panel.add(okButton_ = createButton(LocalizedConstants.BT_OK));
			else if (CANCEL.equals(names[i]))
				panel.add(cancelButton_ = createButton(LocalizedConstants.BT_Cancel));
		}
		return panel;
	}

	/**
	 * Creates the OK and Cancel buttons. The two flags ask for the extra buttons of a wider row,
	 * which this dialog does not offer; they are ignored.
	 */
	protected JPanel createButtonPanel(boolean firstExtra, boolean secondExtra)
	{
		return createButtonPanel(OK, CANCEL, NONE, NONE, NONE);
	}

	private JButton createButton(String text)
	{
		JButton button = new CommonImageButton(text);
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Any button other than the current okButton_ counts as Cancel.
				if (e.getSource() == okButton_)
					okButton_clicked();
				else
					cancelButton_clicked();
			}
		});
		return button;
	}

	/**
	 * Called by the OK button; reports it to the listener.
	 */
	protected void okButton_clicked()
	{
		fireOkButtonClicked();
	}

	/**
	 * Reports Cancel to the listener, or without one hides the dialog.
	 */
	private void cancelButton_clicked()
	{
		debugPrint("cancelButton_clicked()");
		// With a listener, the listener decides whether to hide the dialog.
		if (actionListener_ != null)
			fireActionPerformed(CANCEL);
		else
			setVisible(false);
	}

	protected void fireOkButtonClicked()
	{
		fireActionPerformed(OK);
	}

	private void fireActionPerformed(String command)
	{
		// Without a listener, OK does nothing.
		if (actionListener_ != null)
			actionListener_.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
															command));
	}
}
