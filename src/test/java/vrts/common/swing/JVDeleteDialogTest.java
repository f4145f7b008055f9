/*
 * Tests JVDeleteDialog in two ways. The first is in process: it shows the dialog with a name array
 * and then with an ObjectNameProvider, and checks the list contents and the choice from Yes and
 * No. The second runs the dialog's main in a child JVM through Driver, which answers each dialog
 * as it appears. That test checks the exit code and the order of printed choices. answer and list
 * are the shared helpers, built on Gui.
 */
package vrts.common.swing;

import static org.junit.Assert.*;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import javax.swing.SwingUtilities;

import org.junit.Test;

import vrts.common.utilities.ObjectNameProvider;

public class JVDeleteDialogTest
{
	@Test
	public void yesAndNoSetTheChoiceForNamesAndProviders() throws Exception
	{
		final JVDeleteDialog[] dialog = new JVDeleteDialog[1];
		// The dialog is made on the event thread with no owner frame.
		SwingUtilities.invokeAndWait(() -> dialog[0] = new JVDeleteDialog((Frame) null,
																		   new Object[] {"a", "b"}));
		assertEquals(2, list(dialog[0]).getModel().getSize());
		// Yes makes the choice true.
		assertTrue(answer(dialog[0], "Yes"));

		// The provider replaces the array as the list's source; its three names are name0 to
		// name2.
		SwingUtilities.invokeAndWait(() -> dialog[0].setObjectNameProvider(new ObjectNameProvider()
		{
			public int getCount()
			{
				return 3;
			}

			public String getNameAt(int i)
			{
				return "name" + i;
			}
		}));
		assertEquals("name2", list(dialog[0]).getModel().getElementAt(2));
		assertFalse(answer(dialog[0], "No"));
		SwingUtilities.invokeAndWait(dialog[0]::dispose);
	}

	/**
	 * Shows the modal dialog, presses the button once it shows, and returns the choice after the
	 * dialog has closed.
	 */
	private static boolean answer(final JVDeleteDialog dialog, String button) throws Exception
	{
		// invokeLater, because setVisible on a modal dialog does not return until it closes;
		// waiting on it here would block the thread that has to press the button.
		SwingUtilities.invokeLater(() -> dialog.setVisible(true));
		Gui.waitFor(dialog::isShowing);
		SwingUtilities.invokeAndWait(() -> Gui.button(dialog, button).doClick());
		// The empty job runs after any events queued by the click, so the dialog has finished
		// closing before the check.
		SwingUtilities.invokeAndWait(() -> { });
		assertFalse(dialog.isShowing());
		return dialog.getDeleteChoice();
	}

	static JVList list(Container container)
	{
		return (JVList) Gui.find(container, c -> c instanceof JVList);
	}

	@Test
	public void mainRunsItsThreeDialogs() throws Exception
	{
		// Starts the same java executable with this test's class path, running Driver in a new
		// JVM.
		Process process = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin"
											 + File.separator + "java",
											 "-cp", System.getProperty("java.class.path"),
											 Driver.class.getName())
			.redirectErrorStream(true).start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = process.getInputStream())
		{
			// Reads until the child closes its output, before waitFor, so the child never blocks
			// on a full pipe.
			in.transferTo(out);
		}
		// The captured output is the failure message, so a nonzero exit shows what the child
		// printed.
		assertEquals(out.toString(), 0, process.waitFor());
		// (?s) lets .* span lines; the three choices must appear in this order: true, then false
		// twice.
		assertTrue(out.toString(), out.toString().matches(
			"(?s).*user chose true.*user chose false.*user chose false.*"));
	}

	/**
	 * Runs JVDeleteDialog.main as a person would: Yes in the first dialog, No after that.
	 */
	public static class Driver
	{
		/**
		 * Counts dialogs shown so far; only the first gets Yes.
		 */
		static int shown = 0;

		public static void main(String[] args)
		{
			// A global listener for component events sees each JVDeleteDialog as it is shown,
			// including those main creates.
			Toolkit.getDefaultToolkit().addAWTEventListener(event -> {
				if (event.getID() == ComponentEvent.COMPONENT_SHOWN
					&& event.getSource() instanceof JVDeleteDialog)
				{
					final JVDeleteDialog dialog = (JVDeleteDialog) event.getSource();
					final String button = shown++ == 0 ? "Yes" : "No";
					// Clicking later on the event thread lets the showing finish before the button
					// is pressed.
					SwingUtilities.invokeLater(() -> Gui.button(dialog, button).doClick());
				}
			}, AWTEvent.COMPONENT_EVENT_MASK);
			JVDeleteDialog.main(args);
		}
	}
}
