/*
 * Declares how a program puts messages in front of the user: as text, string arrays or a
 * JComponent, shown against either a title string or a parent Dialog, with an optional
 * messageType. The text overloads return a MessageDisplayContext so the shown text can be changed
 * later. The JComponent overloads return nothing, and displayMessageToUser returns a
 * MessageDisplayFrame.
 */
package vrts.common.swing;

import java.awt.Dialog;

import javax.swing.JComponent;

/**
 *
 * MessageDisplayer shows the messages it is passed to the user.
 *
 * The String based showMessage methods return a MessageDisplayContext
 * through which the displayed text can be changed.
 */
public interface MessageDisplayer
{
	/**
	 * Same values as in MessageDisplayConstants: pass 0 for an error or 1 for information as
	 * messageType.
	 */
	public final static int	ERROR_MESSAGE = 0;
	public final static int INFORMATION_MESSAGE = 1;

    public MessageDisplayContext showMessage( String message, String title );
    public MessageDisplayContext showMessage( String message, Dialog parent );
    public MessageDisplayContext showMessage( String[] message, String title );
    public MessageDisplayContext showMessage( String[] message, Dialog parent );
    public MessageDisplayContext showMessage( String message, String title, int messageType );
    public MessageDisplayContext showMessage( String message, Dialog parent, int messageType );
    public MessageDisplayContext showMessage( String[] messages, String title, int messageType );
    public MessageDisplayContext showMessage( String[] messages, Dialog parent, int messageType );

	public void showMessage(JComponent message, String title);
	public void showMessage(JComponent message, Dialog parent);
	public void showMessage(JComponent message, String title, int messageType);
	public void showMessage(JComponent message, Dialog parent, int messageType);

	/**
	 * MessageDisplayFrame also implements MessageDisplayContext, so callers can change its text or
	 * call moveToFront on it.
	 */
	public MessageDisplayFrame displayMessageToUser( String title, String msg );
	public MessageDisplayFrame displayMessageToUser( String title, String msg, int messageType );
	public MessageDisplayFrame displayMessageToUser( String title, String[] msgs );
	public MessageDisplayFrame displayMessageToUser( String title, String[] msgs, int messageType );
}
