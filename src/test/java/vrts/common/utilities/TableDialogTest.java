/*
 * Shows TableDialog in two setups, one with an action listener and a don't-show-again checkbox and
 * one with neither, and checks its contents, its OK button and window closing. show queues
 * setVisible and polls until the dialog is showing, and the dialog built by each test is disposed
 * afterwards.
 */
package vrts.common.utilities;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import vrts.common.swing.Gui;

public class TableDialogTest
{
	private TableDialog dialog;

	@After
	public void dispose() throws Exception
	{
		SwingUtilities.invokeAndWait(dialog::dispose);
	}

	private void show() throws Exception
	{
		SwingUtilities.invokeLater(() -> dialog.setVisible(true));
		Gui.waitFor(dialog::isShowing);
	}

	@Test
	public void showsTextImageAndRowsThenOkReachesTheListenerAndTheTickedBoxStopsShowing()
		throws Exception
	{
		List<ActionEvent> events = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			dialog = new TableDialog((Frame) null, "Files", TableDialog.DEFAULT_IMAGE,
									 "These files could not be copied.", new String[] {"Name", "Size"},
									 true, e -> {
										 // The listener records the event and hides the dialog
										 // itself.
										 events.add(e);
										 ((TableDialog) e.getSource()).setVisible(false);
									 }, false);
			// A row value gives "a.txt" for column 0 and "12" for any other column; the plain
			// string "b.txt" after it fills only column 0.
			TableDialogRowValue row = column -> column == 0 ? "a.txt" : "12";
			dialog.setData(java.util.Collections.enumeration(Arrays.asList(row, "b.txt")));
		});
		show();

		JTable table = (JTable) Gui.find(dialog.getContentPane(), c -> c instanceof JTable);
		assertEquals(2, table.getRowCount());
		assertEquals("12", table.getValueAt(0, 1));
		assertEquals("b.txt", table.getValueAt(1, 0));
		// The string row has nothing for its second column.
		assertNull(table.getValueAt(1, 1));
		assertNotNull(Gui.find(dialog.getContentPane(), c -> c instanceof MultilineLabel
						   && "These files could not be copied.".equals(((MultilineLabel) c).getText())));
		assertNotNull(Gui.find(dialog.getContentPane(), c -> c instanceof JLabel
						   && ((JLabel) c).getIcon() instanceof ImageIcon
						   && ((ImageIcon) ((JLabel) c).getIcon()).getImage() == TableDialog.DEFAULT_IMAGE));
		// FALSE, not null, in this setup; the second test, built without the checkbox, gets null.
		assertEquals(Boolean.FALSE, dialog.getDontShowMeAgain());

		SwingUtilities.invokeAndWait(() -> {
			((JCheckBox) Gui.find(dialog.getContentPane(), c -> c instanceof JCheckBox)).doClick();
			dialog.getButton("OK").doClick();
		});
		assertEquals(1, events.size());
		assertEquals("OK", events.get(0).getActionCommand());
		assertFalse(dialog.isShowing());
		assertEquals(Boolean.TRUE, dialog.getDontShowMeAgain());

		SwingUtilities.invokeAndWait(() -> dialog.setVisible(true));
		// Once the box is ticked, setVisible(true) leaves the dialog hidden.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void withoutAListenerOkHidesAndClosingTheWindowCancels() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			dialog = new TableDialog((Frame) null, "Hosts", null, "Choose hosts.",
									 new String[] {"Host"}, false, null, true);
			// Rows come from a two-row array and then one single row, three in all.
			dialog.removeRows();
			dialog.addRows(new Object[][] {{"alpha"}, {"beta"}});
			dialog.addRow("gamma");
		});
		assertNull(dialog.getDontShowMeAgain());
		show();
		SwingUtilities.invokeAndWait(() -> {
			dialog.selectAllRows();
			dialog.getButton("OK").doClick();
		});
		assertFalse(dialog.isShowing());
		// The selection of all three rows outlasts hiding the dialog.
		assertArrayEquals(new int[] {0, 1, 2}, dialog.getSelectedRows());

		show();
		// A window-closing event alone must hide the dialog.
		SwingUtilities.invokeAndWait(() -> dialog.dispatchEvent(
			new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
		assertFalse(dialog.isShowing());
	}
}
