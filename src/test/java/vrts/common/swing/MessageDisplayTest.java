/*
 * Tests the message pane that JVMessageDisplaySplitter shows below its content. Each test gets a
 * new splitter in a real frame from setUp, with a label as the top component and the splitter's
 * JVMessageDisplayPane kept in a field. The pane joins the split only once a message is shown and
 * leaves it when it is cleared, so tests show messages and call validate before checking layout.
 * Keys are sent to the pane's desktop pane through type, and helpers find the close button and the
 * scrolled message parts with Gui.find. Every component access runs on the event thread, through
 * invokeAndWait or Gui.onEdt.
 */
package vrts.common.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import vrts.common.utilities.MultilineLabel;

/**
 * Message display jobs: JVMessageDisplaySplitter with its JVMessageDisplayPane,
 * MessageDisplayFrame contexts and JVScrolledMessagePane, in a real frame.
 */
public class MessageDisplayTest {
	/**
	 * Disposed after each test; tearDown skips it if setUp failed before creating it.
	 */
	private JFrame window;
	private JVMessageDisplaySplitter splitter;
	private JLabel content;
	/**
	 * Taken from the splitter rather than made here, so it is the pane the splitter adds and
	 * removes.
	 */
	private JVMessageDisplayPane pane;

	@Before
	public void setUp() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			splitter = new JVMessageDisplaySplitter();
			content = new JLabel("content");
			// setTopComponent takes the message pane out of the split, so it comes before the first message.
			splitter.setTopComponent(content);
			pane = (JVMessageDisplayPane) splitter.getMessageDisplayer();
			window = new JFrame("MessageDisplayTest");
			window.getContentPane().add(splitter);
			window.setSize(600, 500);
			window.setVisible(true);
		});
	}

	@After
	public void tearDown() throws Exception {
		SwingUtilities.invokeAndWait(() -> { if (window != null) window.dispose(); });
	}

	@Test
	public void messagesShowBelowContentWithIconOfTheirType() throws Exception {
		// No parent means the pane is not in the split yet.
		assertNull("no pane before the first message", Gui.onEdt(() -> pane.getParent()));
		MessageDisplayFrame info = Gui.onEdt(() -> pane.displayMessageToUser("Info", "all fine"));
		JInternalFrame error = Gui.onEdt(() -> (JInternalFrame) pane.showMessage("broken", "Error",
			MessageDisplayer.ERROR_MESSAGE));

		SwingUtilities.invokeAndWait(() -> {
			window.validate();
			assertTrue(pane.isShowing());
			assertEquals(2, pane.getFrameCount());
			assertTrue(info.isShowing() && error.isShowing());
			// The frame icon is picked from the message type; the first message uses the info icon
			// and the second ERROR_MESSAGE.
			assertSame(MessageDisplayConstants.SMALL_INFO_ICON, info.getFrameIcon());
			assertSame(MessageDisplayConstants.SMALL_ERROR_ICON, error.getFrameIcon());

			// A vertical split stacks its parts, so the pane goes under the content rather than
			// beside it.
			assertEquals(JSplitPane.VERTICAL_SPLIT, splitter.topBottomSplitter_.getOrientation());
			Point c = content.getLocationOnScreen();
			Point p = pane.getLocationOnScreen();
			assertTrue("pane below content: " + p + " vs " + c,
				p.y >= c.y + content.getHeight());
			// The same left edge as the content confirms the pane is not placed to its side.
			assertEquals("pane not beside content", c.x, p.x);
		});
	}

	@Test
	public void keyNCyclesTheFrames() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			pane.displayMessageToUser("A", "a");
			pane.displayMessageToUser("B", "b");
			pane.displayMessageToUser("C", "c");
		});
		// getAllFrames lists the frames front to back, so before[2] is the hindmost.
		JInternalFrame[] before = Gui.onEdt(() -> pane.getAllFrames());
		assertEquals(3, before.length);

		for (int i = 1; i <= 3; i++) {
			// Each 'n' brings the hindmost frame to the front.
			JInternalFrame expected = before[3 - i];
			// KEY_TYPED events carry the character and VK_UNDEFINED as key code, as AWT requires
			// for typed keys.
			type(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'n', 0);
			SwingUtilities.invokeAndWait(() -> {
				assertSame(expected, pane.getAllFrames()[0]);
				assertTrue(expected.isSelected());
			});
		}
		SwingUtilities.invokeAndWait(() -> {
			JInternalFrame[] after = pane.getAllFrames();
			for (int i = 0; i < before.length; i++)
				assertSame("three presses cycle back", before[i], after[i]);
		});
	}

	@Test
	public void closeButtonClearsAllAndHidesPane() throws Exception {
		showTwo();
		SwingUtilities.invokeAndWait(() -> findCloseButton().doClick());
		assertCleared();
	}

	@Test
	public void ctrlSpaceClearsAllAndHidesPane() throws Exception {
		showTwo();
		// Ctrl+Space is a pressed key, so it goes by key code with the Ctrl modifier.
		type(KeyEvent.KEY_PRESSED, KeyEvent.VK_SPACE, ' ', InputEvent.CTRL_DOWN_MASK);
		assertCleared();
	}

	@Test
	public void contextSetTextAndAppendChangeShownMessage() throws Exception {
		MessageDisplayContext ctx = Gui.onEdt(() -> pane.showMessage("first", "Title"));
		SwingUtilities.invokeAndWait(() -> {
			ctx.setText("second");
			// The expected text is setText's line followed by each appended string, each ending in
			// a newline.
			ctx.append(new String[] { "third", "fourth" });
			MessageDisplayFrame frame = (MessageDisplayFrame) ctx;
			// The context returned by showMessage is the frame itself, at the front.
			assertSame(frame, pane.getAllFrames()[0]);
			assertEquals("second\nthird\nfourth\n", frame.messageTextArea_.getText());
		});
	}

	@Test
	public void scrolledPaneShowsSummaryAndLongText() throws Exception {
		StringBuilder sb = new StringBuilder();
		// 60 lines in a five-row area, so the vertical scroll bar must appear.
		for (int i = 0; i < 60; i++)
			sb.append("line ").append(i).append('\n');
		String text = sb.toString();
		SwingUtilities.invokeAndWait(() -> JVScrolledMessagePane.showMessage(pane, "Summary", text, "Details",
			MessageDisplayer.ERROR_MESSAGE));
		SwingUtilities.invokeAndWait(() -> {
			JTextArea area = shownScrolledText("Details", "Summary");
			assertEquals(text, area.getText());
			assertEquals(5, area.getRows());
			// A caret at 0 means the view starts at the first line, not the last.
			assertEquals("scrolled to the top", 0, area.getCaretPosition());
			JScrollPane sp = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, area);
			assertTrue("long text scrolls", sp.getVerticalScrollBar().isShowing());
		});
	}

	@Test
	public void scrolledPaneShowsStackTraceOfThrowable() throws Exception {
		Throwable error = new IllegalStateException("boom");
		SwingUtilities.invokeAndWait(() -> JVScrolledMessagePane.showMessage(pane, "It failed", error, "Failure",
			MessageDisplayer.INFORMATION_MESSAGE));
		SwingUtilities.invokeAndWait(() -> {
			String text = shownScrolledText("Failure", "It failed").getText();
			assertTrue(text, text.startsWith("java.lang.IllegalStateException: boom"));
			assertTrue(text, text.contains("at " + MessageDisplayTest.class.getName()
				+ ".scrolledPaneShowsStackTraceOfThrowable"));
		});
	}

	@Test
	public void closeButtonFollowsPaneEnabled() throws Exception {
		showTwo();
		SwingUtilities.invokeAndWait(() -> {
			CloseButton close = findCloseButton();
			// Disabling the pane disables its close button too, and re-enabling brings it back.
			pane.setEnabled(false);
			assertFalse(close.isEnabled());
			close.doClick();
			// doClick on a disabled button fires nothing, so both frames stay.
			assertEquals("disabled button clears nothing", 2, pane.getFrameCount());
			pane.setEnabled(true);
			assertTrue(close.isEnabled());
		});
	}

	// Helpers //

	private void showTwo() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			pane.showMessage("one", "One");
			pane.showMessage("two", "Two", MessageDisplayer.ERROR_MESSAGE);
			// The pane joins the split with the first message; validate lays it out so isShowing
			// reflects it.
			window.validate();
			assertTrue(pane.isShowing());
			assertEquals(2, pane.getFrameCount());
		});
	}

	private void assertCleared() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Lays out again after the pane is removed, so content alone fills the split.
			window.validate();
			assertEquals(0, pane.getFrameCount());
			assertNull("pane removed from splitter", pane.getParent());
			assertFalse(pane.isShowing());
			assertTrue(content.isShowing());
		});
	}

	/** Dispatches a key event to the desktop pane, which holds the key bindings. */
	private void type(int id, int keyCode, char keyChar, int modifiers) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// The key bindings only act on a showing desktop pane, so a missing pane fails here
			// rather than silently doing nothing.
			assertTrue(pane.desktopPane_.isShowing());
			pane.desktopPane_.dispatchEvent(new KeyEvent(pane.desktopPane_, id,
				System.currentTimeMillis(), modifiers, keyCode, keyChar));
		});
		// Lets any events queued by the key run before the caller checks.
		SwingUtilities.invokeAndWait(() -> {});
	}

	/** Checks the front frame shows a JVScrolledMessagePane; returns its text area. */
	private JTextArea shownScrolledText(String title, String summary) {
		// Runs on the event thread, as its callers call it inside invokeAndWait.
		window.validate();
		assertTrue(pane.isShowing());
		// Index 0 is the front frame, the message just shown.
		JInternalFrame frame = pane.getAllFrames()[0];
		assertEquals(title, frame.getTitle());
		assertTrue(frame.isShowing());
		// Gui.find searches depth first, so this is the first JVScrolledMessagePane inside the
		// frame.
		Container smp = (Container) Gui.find(frame, c -> c instanceof JVScrolledMessagePane);
		assertNotNull(smp);
		MultilineLabel label = (MultilineLabel) Gui.find(smp, c -> c instanceof MultilineLabel);
		assertEquals(summary, label.getText());
		assertTrue(label.isShowing());
		// The scrolled text area, not the MultilineLabel (also a JTextArea).
		return (JTextArea) Gui.find(smp, c -> c.getClass() == JTextArea.class);
	}

	private CloseButton findCloseButton() {
		// Searches the whole pane depth first; it is null before any message adds the button.
		return (CloseButton) Gui.find(pane, c -> c instanceof CloseButton);
	}
}
