package vrts.common.utilities;

/**
 * A window whose menu bar wants to hear when the window closes.
 */
public interface SwingMenuBarParent
{
	/**
	 * Registers the menu bar to hear parentWindowClosing when this window closes.
	 */
	void setMenuBarWindowListener(SwingMenuBarWindowListener menuBar);
}
