package vrts.common.utilities;

/**
 * A menu bar told when the window that holds it is about to close.
 */
public interface SwingMenuBarWindowListener
{
	/**
	 * Called while the window holding the menu bar is closing.
	 */
	void parentWindowClosing();
}
