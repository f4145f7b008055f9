/*
 * Tests BusyAnimation's overlay on a fresh 400 by 300 frame per test. Worker coordinates with the
 * test through three latches: started falls when startWork begins, release lets that work return,
 * and done falls in workFinished or workInterrupted. Volatile fields carry the result and the
 * thread checks back to the test thread. run starts the animation on the event thread, waits for
 * the work to begin, and checks that the overlay is shown in a JLayeredPane.
 */
package vrts.common.swing;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JProgressBar;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BusyAnimationTest
{
	private JFrame frame;

	@Before
	public void showFrame() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			frame = new JFrame();
			frame.setSize(400, 300);
			frame.setVisible(true);
		});
	}

	@After
	public void disposeFrame() throws Exception
	{
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	/**
	 * Records what the animation tells its worker, and on which thread.
	 */
	static class Worker implements BusyWorker
	{
		final CountDownLatch started = new CountDownLatch(1);
		final CountDownLatch release = new CountDownLatch(1);
		final CountDownLatch done = new CountDownLatch(1);
		/**
		 * "none" marks that workFinished never ran, which differs from the null it receives when
		 * the work throws.
		 */
		volatile Object result = "none";
		volatile boolean interrupted;
		/**
		 * Starting true makes the off-thread check fail if startWork never records its thread.
		 */
		volatile boolean workOnEventThread = true;
		volatile boolean finishedOnEventThread;
		RuntimeException failure;

		public Object startWork(Object arg)
		{
			workOnEventThread = SwingUtilities.isEventDispatchThread();
			started.countDown();
			try
			{
				// A timeout is not an error here: the work then goes on and returns as if
				// released.
				release.await(10, TimeUnit.SECONDS);
			}
			catch (InterruptedException e)
			{
				return "interrupted";
			}
			if (failure != null)
				throw failure;
			return arg + " done";
		}

		public void workInterrupted()
		{
			interrupted = true;
			done.countDown();
		}

		public void workFinished(Object value)
		{
			finishedOnEventThread = SwingUtilities.isEventDispatchThread();
			result = value;
			done.countDown();
		}
	}

	private Worker run(BusyAnimation animation, Worker worker) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> animation.start("job", worker, frame.getContentPane()));
		assertTrue(worker.started.await(10, TimeUnit.SECONDS));
		// Waits for the events queued so far to run before the overlay is checked.
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(animation.paneVisible());
		assertTrue(animation.getParent() instanceof JLayeredPane);
		return worker;
	}

	@Test
	public void overlayShowsWhileWorkRunsAndGoesWithTheResult() throws Exception
	{
		BusyAnimation animation = new BusyAnimation(true);
		Worker worker = run(animation, new Worker());
		assertFalse(worker.workOnEventThread);
		worker.release.countDown();
		assertTrue(worker.done.await(10, TimeUnit.SECONDS));
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("job done", worker.result);
		assertTrue(worker.finishedOnEventThread);
		assertFalse(animation.paneVisible());
	}

	@Test
	public void interruptButtonEndsTheWork() throws Exception
	{
		BusyAnimation animation = new BusyAnimation(true);
		Worker worker = run(animation, new Worker());
		SwingUtilities.invokeAndWait(() -> animation.interruptButton.doClick());
		assertTrue(worker.done.await(10, TimeUnit.SECONDS));
		// The pause leaves time for a late workFinished, which would change result from "none".
		Thread.sleep(200);
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(worker.interrupted);
		assertEquals("none", worker.result);
		assertFalse(animation.paneVisible());
	}

	@Test
	public void workThatThrowsStillTakesTheOverlayDown() throws Exception
	{
		BusyAnimation animation = new BusyAnimation(false);
		Worker worker = new Worker();
		worker.failure = new IllegalStateException("expected by the test");
		run(animation, worker);
		worker.release.countDown();
		assertTrue(worker.done.await(10, TimeUnit.SECONDS));
		SwingUtilities.invokeAndWait(() -> { });
		// Work that throws still reaches workFinished, with null, and the overlay is taken down.
		assertNull(worker.result);
		assertFalse(animation.paneVisible());
	}

	@Test
	public void progressShowsOnTheBar() throws Exception
	{
		BusyAnimation animation = new BusyAnimation(false, true);
		SwingUtilities.invokeAndWait(() -> {
			// Of "Copying|C" only the part before '|' is shown, as the label search below
			// requires.
			animation.setText("Copying|C");
			animation.setOperationTitle("Step 2");
			animation.setPercentComplete(40);
			animation.showPane(frame.getContentPane());
		});
		JProgressBar bar = (JProgressBar) Gui.find(animation, c -> c instanceof JProgressBar);
		assertEquals(40, bar.getValue());
		assertNotNull(Gui.find(animation,
			c -> c instanceof JLabel && "Copying".equals(((JLabel) c).getText()) && c.isShowing()));
		assertNotNull(Gui.find(animation,
			c -> c instanceof JLabel && "Step 2".equals(((JLabel) c).getText())));
		SwingUtilities.invokeAndWait(() -> {
			animation.hidePane();
			// The internal-frame display is checked in the same task, after the overlay pane is
			// hidden.
			animation.showInInternalFrame(frame.getContentPane());
			assertTrue(animation.isShowing());
			animation.disposeInternalFrame();
		});
	}
}
