package vrts.common.swing;

/**
 * This interface extends MessageDisplayContainer for containers
 * that contain a MessageDisplayPane which can be shown and hidden.
 *
 */

public interface MessageDisplayPaneContainer extends MessageDisplayContainer
{
	/**
	 * Make the MessageDisplayPane that this container contains visible.
	 */
	public void showMessageDisplayPane();

	/**
	 * Make the MessageDisplayPane that this container contains invisible.
	 */
	public void hideMessageDisplayPane();
}
