package vrts.common.utilities;

import javax.swing.SwingUtilities;

/**
 * Threading helpers for Swing code.
 */
public class CommonUtil
{
	/**
	 * Runs the given code later on the event dispatch thread.
	 */
	public static void invokeLater(Runnable runnable)
	{
		// Returns at once; the code runs after pending events, even when called on the event
		// thread.
		SwingUtilities.invokeLater(runnable);
	}
}
