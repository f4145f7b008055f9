/*
 * Checks sorting in a JVTablePane: clicks on a column header sort the view and mark that header,
 * the sort dialog orders by two keys, and selection and edits map between view and model rows.
 * showPane builds a shown frame around a JVTableTest.Model of four rows on the event thread, and
 * dispose removes the table's preferences node afterwards. The helpers read the view's names,
 * click a header cell and fetch the icon the header renderer gives a column.
 */
package vrts.app;

import static org.junit.Assert.*;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Date;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import vrts.common.swing.Gui;
import vrts.common.swing.JVRadioButton;
import vrts.common.swing.JVTable;
import vrts.common.swing.JVTablePane;
import vrts.common.swing.LocalizedConstants;

public class JVTablePaneTest
{
	private JFrame frame;
	private JVTablePane pane;
	private JVTable table;
	/**
	 * Apple and banana share count 10, so the sort dialog's second key decides their order.
	 */
	private Object[][] rows = {
		{"pear", 3, 1.0, new Date()}, {"apple", 10, 1.0, new Date()},
		{"fig", 2, 1.0, new Date()}, {"banana", 10, 1.0, new Date()}};

	@Before
	public void showPane() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			pane = new JVTablePane(new JVTableTest.Model("JVTablePaneTest-" + System.nanoTime(), rows));
			table = pane.getTable();
			frame = new JFrame();
			frame.add(pane);
			frame.setSize(500, 300);
			frame.setVisible(true);
		});
	}

	@After
	public void dispose() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			frame.dispose();
			try
			{
				table.getTableModelPreferences().removeNode();
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		});
	}

	private String names()
	{
		StringBuffer names = new StringBuffer();
		for (int row = 0; row < table.getRowCount(); row++)
			names.append(table.getValueAt(row, 0)).append(' ');
		return names.toString().trim();
	}

	/**
	 * Sends a single BUTTON1 click five pixels inside the column's header cell, dispatched
	 * straight to the header.
	 */
	private void clickHeader(int column)
	{
		JTableHeader header = table.getTableHeader();
		Rectangle r = header.getHeaderRect(column);
		header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
											0, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
	}

	/**
	 * Renders a dummy header cell at row -1 and returns its icon; null means the column shows no
	 * sort mark.
	 */
	private Object headerIcon(int column)
	{
		JTableHeader header = table.getTableHeader();
		return ((JLabel) header.getDefaultRenderer().getTableCellRendererComponent(
			table, "x", false, false, -1, column)).getIcon();
	}

	@Test
	public void headerClicksSortAndSelectionFollowsTheRows() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			clickHeader(0);
			assertEquals("apple banana fig pear", names());
			assertNotNull(headerIcon(0));
			assertNull(headerIcon(1));
			clickHeader(0);
			assertEquals("pear fig banana apple", names());

			// Model row 2 is fig, which after the descending sort sits in view row 1; selection,
			// row objects and rendered text all translate between the two.
			table.setSelectedDataModelRows(new int[] {2});
			assertEquals(1, table.getSelectedRow());
			assertEquals("fig", ((Object[]) table.getSelectedRowObjects()[0])[0]);
			assertEquals("fig", JVTableTest.text(table, 1, 0));

			// Editing view row 1 writes into rows[2], since Model keeps and changes the caller's
			// array.
			table.setValueAt("kiwi", 1, 0);
			assertEquals("kiwi", rows[2][0]);
		});
	}

	@Test
	public void sortDialogSortsByTwoKeys() throws Exception
	{
		SwingUtilities.invokeLater(() -> pane.getSortAction().actionPerformed(
			new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "sort")));
		JDialog dialog = Gui.showing(JDialog.class, d -> LocalizedConstants.TI_Sort.equals(d.getTitle()));
		SwingUtilities.invokeAndWait(() -> {
			List<JComboBox> combos = Gui.findAll(dialog, JComboBox.class);
			combos.get(0).setSelectedIndex(1);
			Gui.findAll(dialog, JVRadioButton.class).get(1).doClick();
			combos.get(1).setSelectedIndex(1);
			Gui.button(dialog, "OK").doClick();
		});
		// OK closes the dialog before the rows are checked, so the test waits until it is no
		// longer showing.
		Gui.waitFor(() -> !dialog.isShowing());
		SwingUtilities.invokeAndWait(() -> {
			// Counts run 10, 10, 3, 2 from high to low, with apple before banana breaking the tie.
			assertEquals("apple banana pear fig", names());
			// The mark's rank digit is drawn in a small font; the column name after it keeps its own.
			Graphics g = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB).getGraphics();
			Font font = g.getFont();
			((Icon) headerIcon(0)).paintIcon(table.getTableHeader(), g, 0, 0);
			assertEquals(font, g.getFont());
		});
	}
}
