package vrts.common.utilities;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on a thread of its own, then finished() on the event dispatch thread. Subclass
 * it, then call start().
 */
public abstract class SwingWorker
{
	private Object value;
	/**
	 * Null before start(), and again once construct() ends or interrupt() is called; get() then
	 * returns at once.
	 */
	private Thread thread;

	/**
	 * Computes the value that get() returns; runs on the worker thread.
	 */
	public abstract Object construct();

	/**
	 * Called on the event dispatch thread after construct() returns, also when it threw or was
	 * interrupted; get() does not block here.
	 */
	public void finished()
	{
	}

	public void start()
	{
		final Runnable doFinished = new Runnable()
		{
			public void run()
			{
				finished();
			}
		};
		thread = new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					// A throw leaves value null; the exception still ends the thread after the
					// finally block.
					setValue(construct());
				}
				finally
				{
					// Cleared before finished() is posted, so get() inside finished() does not
					// block.
					clearThread();
					// An interrupt is done with; left set, it would disturb the posting below.
					Thread.interrupted();
					SwingUtilities.invokeLater(doFinished);
				}
			}
		});
		thread.start();
	}

	/**
	 * Interrupts the worker thread and lets get() return at once.
	 */
	public void interrupt()
	{
		Thread t = getThread();
		if (t != null)
			t.interrupt();
		clearThread();
	}

	/**
	 * Waits for construct() to end and returns its value: null when it threw, or when the worker
	 * was interrupted first.
	 */
	public Object get()
	{
		while (true)
		{
			Thread t = getThread();
			if (t == null)
				return getValue();
			try
			{
				// Looped so a thread cleared by interrupt() meanwhile is read again.
				t.join();
			}
			catch (InterruptedException e)
			{
				// Keeps the caller's interrupt status set for its own code to see.
				Thread.currentThread().interrupt();
				return null;
			}
		}
	}

	private synchronized Object getValue()
	{
		return value;
	}

	private synchronized void setValue(Object value)
	{
		this.value = value;
	}

	private synchronized Thread getThread()
	{
		return thread;
	}

	private synchronized void clearThread()
	{
		thread = null;
	}
}
