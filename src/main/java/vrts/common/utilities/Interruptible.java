package vrts.common.utilities;

/**
 * Something running that can be told to stop, such as work on another thread.
 */
public interface Interruptible
{
	/**
	 * Nothing here says whether the work has stopped when this returns.
	 */
	void interrupt();
}
