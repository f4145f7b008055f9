/*
 * Tests a minimal BaseMgmt subclass on a CommonFrame. The first test clicks buttons and menu items
 * created through BaseMgmt. It checks that a plain command reaches doAction and that "refresh"
 * runs the action object from getActionObject. The second test checks the message frame, the wait
 * cursor, and the busy overlay. Swing work runs on the event dispatch thread, while the test
 * thread waits on latches for the worker.
 */
package vrts.app;

import static org.junit.Assert.*;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.BitSet;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import vrts.common.swing.BusyAnimation;
import vrts.common.swing.BusyWorker;
import vrts.common.swing.Gui;
import vrts.common.swing.MessageDisplayFrame;
import vrts.common.utilities.ActionImageButton;
import vrts.common.utilities.ActionMenuItem;
import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.CommonFrame;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonMenuItem;
import vrts.common.utilities.Interruptible;
import vrts.common.utilities.framework.BaseMgmt;
import vrts.common.utilities.framework.UIArgumentSupplierAdapter;

public class BaseMgmtTest
{
	/**
	 * Assigned inside each test and disposed after it.
	 */
	private CommonFrame frame;

	/**
	 * A management view with one command of its own and one action, on a label.
	 */
	static class View extends BaseMgmt
	{
		/**
		 * Records, in order, each command doAction receives and "action" for each run of the
		 * action.
		 */
		final Vector done = new Vector();
		final CommonAbstractAction action = new CommonAbstractAction("Refresh|R")
		{
			public void actionPerformed(ActionEvent e)
			{
				done.add("action");
			}
		};

		View(final Frame frame)
		{
			// The adapter supplies only the frame; the test needs nothing else from the argument
			// supplier.
			super(new UIArgumentSupplierAdapter()
			{
				public Frame getFrame()
				{
					return frame;
				}
			}, null);
			// This description is the tooltip the test expects on a button built from the action,
			// not the text passed for the "refresh" button.
			action.putValue(javax.swing.Action.SHORT_DESCRIPTION, "Refresh the view");
			addToMainPanel(new JLabel("content"));
		}

		public CommonAbstractAction getActionObject(String command)
		{
			// Only "refresh" maps to the action; the tests expect any other command to reach
			// doAction.
			return "refresh".equals(command) ? action : null;
		}

		protected void doAction(String command)
		{
			done.add(command);
		}

		/**
		 * The view's own widgets: buttons and a menu item for its command and its action.
		 */
		CommonImageButton[] buttons()
		{
			return new CommonImageButton[] {createImageButton("open", "Open the item", null),
				createImageButton("refresh", "Refresh now", null)};
		}

		CommonMenuItem menuItem()
		{
			return createMenuItem("open", "Open|O");
		}

		/**
		 * Empty bodies for the members BaseMgmt requires but these tests do not exercise.
		 */
		public void refreshDisplay(BitSet bitSet, boolean clearTableData, boolean forceRefresh)
		{
		}

		public JToolBar getToolBar()
		{
			return null;
		}

		public JMenuBar getMenuBar()
		{
			return null;
		}

		public Object getSelectedObject()
		{
			return null;
		}

		public Object[] getSelectedObjects()
		{
			return null;
		}

		protected void resetMenuAndToolbarWidgets(boolean isObjectSelected)
		{
		}
	}

	@After
	public void dispose() throws Exception
	{
		// Disposed on the event dispatch thread, like all other Swing work in these tests.
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	@Test
	public void buttonsAndMenusReachTheViewOrTheAction() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			frame = new CommonFrame("view");
			View view = new View(frame);
			CommonImageButton open = view.buttons()[0];
			CommonImageButton refresh = view.buttons()[1];
			// Built with a null command, so clicks can reach the view only through the action.
			ActionImageButton described = BaseMgmt.createImageButton(null, view.action);
			CommonMenuItem openItem = view.menuItem();
			ActionMenuItem refreshItem = BaseMgmt.createMenuItem("Refresh|R", view.action);
			open.doClick();
			refresh.doClick();
			described.doClick();
			openItem.doClick();
			refreshItem.doClick();
			// Traced: open gives "open", refresh and described each run the action, openItem gives
			// "open", and refreshItem runs the action.
			assertEquals("[open, action, action, open, action]", view.done.toString());
			assertEquals("Open the item", open.getToolTipText());
			assertEquals("Refresh the view", described.getToolTipText());
			// The menu item shows only the part of "Refresh|R" before the bar.
			assertEquals("Refresh", refreshItem.getText());
		});
	}

	@Test
	public void messagesBusyOverlayAndWaitCursor() throws Exception
	{
		View[] view = new View[1];
		SwingUtilities.invokeAndWait(() -> {
			frame = new CommonFrame("view");
			view[0] = new View(frame);
			frame.add(view[0].getPanel());
			frame.setSize(500, 400);
			frame.setVisible(true);
			MessageDisplayFrame message = view[0].displayMessageToUser("Status", "Refreshed");
			assertTrue(message.isVisible());
			// The busy state is expected to show as the frame's wait cursor and to restore the
			// default cursor when cleared.
			view[0].showBusyExecuting(true);
			assertEquals(Cursor.WAIT_CURSOR, frame.getCursor().getType());
			view[0].showBusyExecuting(false);
			assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType());
		});
		// started tells the test the worker is running; finish holds the worker in startWork, so
		// the overlay is still up when checked.
		CountDownLatch started = new CountDownLatch(1);
		CountDownLatch finish = new CountDownLatch(1);
		Interruptible[] work = new Interruptible[1];
		// One-element arrays let the lambdas hand values back to the test thread.
		SwingUtilities.invokeAndWait(() -> work[0] = view[0].startBusyWorker(new BusyWorker()
		{
			public Object startWork(Object arg)
			{
				started.countDown();
				try
				{
					// An interrupt only ends the wait early; the worker returns null either way.
					finish.await();
				}
				catch (InterruptedException e)
				{
				}
				return null;
			}

			public void workInterrupted()
			{
			}

			public void workFinished(Object value)
			{
			}
		}, "argument"));
		// Waits off the event dispatch thread, which stays free to show the overlay; ten seconds
		// bounds a hang.
		assertTrue(started.await(10, TimeUnit.SECONDS));
		SwingUtilities.invokeAndWait(() -> {
			BusyAnimation overlay = (BusyAnimation) Gui.find(view[0].getPanel(), c -> c instanceof BusyAnimation);
			assertTrue(overlay.paneVisible());
			assertTrue(overlay.getParent() instanceof JLayeredPane);
		});
		assertNotNull(work[0]);
		// Releases the worker so its thread can end after the test.
		finish.countDown();
	}
}
