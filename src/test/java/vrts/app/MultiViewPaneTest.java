/*
 * Tests the Column Layout dialog of JVMultiViewPane and the delegating actions that several panes
 * can share. The layout test hides, moves and resizes columns through the dialog, then checks that
 * a second pane on the same ID sees the stored result, and shows the hidden column again. The
 * delegation test puts two panes and a text field in one frame. It checks that the shared Find,
 * Filter, Sort and Column Layout actions are off while the field has focus, and on while a pane's
 * table has it, and that they act on the pane with focus. dispose removes the preferences node of
 * pane's table, which every pane here shares through ID.
 */
package vrts.app;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import org.junit.After;
import org.junit.Test;

import vrts.common.swing.ColumnLayoutDelegatingAction;
import vrts.common.swing.FilterDelegatingAction;
import vrts.common.swing.FindDelegatingAction;
import vrts.common.swing.Gui;
import vrts.common.swing.JVMultiViewPane;
import vrts.common.swing.JVTable;
import vrts.common.swing.LocalizedConstants;
import vrts.common.swing.SortDelegatingAction;

public class MultiViewPaneTest
{
	static final String ID = "MultiViewPaneTest-" + System.nanoTime();
	private JFrame frame;
	private JVMultiViewPane pane;

	static JVMultiViewPane pane(Object[][] rows)
	{
		return new JVMultiViewPane(new JVTableTest.Model(ID, rows));
	}

	/**
	 * Row i gets count i, so sorting by Count follows the order the names are given in.
	 */
	static Object[][] rows(String... names)
	{
		Object[][] rows = new Object[names.length][];
		for (int i = 0; i < names.length; i++)
			rows[i] = new Object[] {names[i], i, 1.0, new Date()};
		return rows;
	}

	private void show(JComponent content)
	{
		frame = new JFrame();
		frame.add(content);
		frame.setSize(800, 300);
		frame.setVisible(true);
	}

	@After
	public void dispose() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			frame.dispose();
			try
			{
				pane.getTable().getTableModelPreferences().removeNode();
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		});
	}

	/**
	 * invokeLater lets the test thread wait for the dialog while the action shows it.
	 */
	private JDialog openColumnLayout() throws Exception
	{
		SwingUtilities.invokeLater(() -> pane.getColumnLayoutAction().actionPerformed(
			new ActionEvent(pane.getTable(), ActionEvent.ACTION_PERFORMED, "")));
		return Gui.showing(JDialog.class, d -> LocalizedConstants.TI_Column_Layout.equals(d.getTitle()));
	}

	private static String layout(JVTable table)
	{
		StringBuffer ids = new StringBuffer();
		for (int i = 0; i < table.getColumnCount(); i++)
			ids.append(table.getColumnModel().getColumn(i).getIdentifier()).append(' ');
		return ids.toString().trim();
	}

	@Test
	public void columnLayoutDialogChangesAndKeepsTheLayout() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> show(pane = pane(rows("a", "b"))));
		// Kept so that the end of the test can check that the very same TableColumn object comes
		// back after Show.
		TableColumn hidden = Gui.onEdt(() -> pane.getTable().getColumnModel().getColumn(1));
		JDialog dialog = openColumnLayout();
		SwingUtilities.invokeAndWait(() -> {
			JTable list = (JTable) Gui.find(dialog, c -> c instanceof JTable);
			// Hiding list row 1 takes column1 out, and moving column3 up twice turns 0 1 2 3 into
			// 0 3 1 2, so the visible columns become column0 column3 column2; row 0 is then
			// selected so that the width field applies to column0.
			list.setRowSelectionInterval(1, 1);
			Gui.button(dialog, LocalizedConstants.BT_COL_Hide).doClick();
			list.setRowSelectionInterval(3, 3);
			Gui.button(dialog, LocalizedConstants.BT_COL_Move_Up).doClick();
			Gui.button(dialog, LocalizedConstants.BT_COL_Move_Up).doClick();
			list.setRowSelectionInterval(0, 0);
			((JTextField) Gui.find(dialog, c -> c instanceof JTextField)).setText("150");
			Gui.button(dialog, vrts.LocalizedConstants.BT_OK).doClick();
		});
		SwingUtilities.invokeAndWait(() -> {
			assertFalse(dialog.isShowing());
			assertEquals("column0 column3 column2", layout(pane.getTable()));
			assertEquals(150, pane.getTable().getColumnModel().getColumn(0).getWidth());
			// A new pane with other rows but the same ID reads the stored layout, and the width
			// comes back as the preferred width.
			JVMultiViewPane again = pane(rows("c"));
			assertEquals("column0 column3 column2", layout(again.getTable()));
			assertEquals(150, again.getTable().getColumnModel().getColumn(0).getPreferredWidth());
		});

		// Shown again, the hidden column comes back as it was, not as a new column.
		JDialog showDialog = openColumnLayout();
		SwingUtilities.invokeAndWait(() -> {
			((JTable) Gui.find(showDialog, c -> c instanceof JTable)).setRowSelectionInterval(3, 3);
			Gui.button(showDialog, LocalizedConstants.BT_COL_Show).doClick();
			Gui.button(showDialog, vrts.LocalizedConstants.BT_OK).doClick();
		});
		// Once shown again, column1 is expected as the fourth column, after the three that stayed
		// visible.
		SwingUtilities.invokeAndWait(() -> assertSame(hidden, pane.getTable().getColumnModel().getColumn(3)));
	}

	@Test
	public void delegatingActionsFollowTheFocusedTable() throws Exception
	{
		FindDelegatingAction find = new FindDelegatingAction();
		FilterDelegatingAction filter = new FilterDelegatingAction();
		SortDelegatingAction sort = new SortDelegatingAction();
		ColumnLayoutDelegatingAction columnLayout = new ColumnLayoutDelegatingAction();
		JVMultiViewPane[] panes = new JVMultiViewPane[2];
		JTextField field = new JTextField();
		SwingUtilities.invokeAndWait(() -> {
			// The three cells hold the two panes and a text field that can take focus away from
			// both tables.
			JComponent content = new javax.swing.JPanel(new GridLayout(1, 3));
			for (int i = 0; i < 2; i++)
			{
				panes[i] = pane(rows("x", "y", "z"));
				panes[i].delegateActions(find, columnLayout, sort, filter);
				content.add(panes[i]);
			}
			pane = panes[0];
			content.add(field);
			show(content);
		});
		requestFocus(field);
		assertFalse(find.isEnabled() || filter.isEnabled() || sort.isEnabled() || columnLayout.isEnabled());

		requestFocus(panes[1].getTable());
		assertTrue(find.isEnabled() && filter.isEnabled() && sort.isEnabled() && columnLayout.isEnabled());
		// The event's source is the text field, yet the sort acts on panes[1], the pane whose
		// table has focus.
		SwingUtilities.invokeLater(() -> sort.actionPerformed(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, "")));
		JDialog dialog = Gui.showing(JDialog.class, d -> LocalizedConstants.TI_Sort.equals(d.getTitle()));
		SwingUtilities.invokeAndWait(() -> {
			((JComboBox) Gui.find(dialog, c -> c instanceof JComboBox)).setSelectedIndex(1);
			Gui.button(dialog, LocalizedConstants.SORT_CB_Descending).doClick();
			Gui.button(dialog, "OK").doClick();
		});
		SwingUtilities.invokeAndWait(() -> {
			// The descending sort on pane 1 puts z first, while pane 0, left unsorted, still
			// starts with x.
			assertEquals("z", panes[1].getTable().getValueAt(0, 0));
			assertEquals("x", panes[0].getTable().getValueAt(0, 0));
		});
	}

	private void requestFocus(Component c) throws Exception
	{
		// Focus arrives asynchronously, so up to 250 tries 20 ms apart (about five seconds) bring
		// the frame to the front and ask again before the assertion fails.
		for (int i = 0; i < 250 && !c.isFocusOwner(); i++)
		{
			SwingUtilities.invokeAndWait(() -> {
				frame.toFront();
				c.requestFocusInWindow();
			});
			Thread.sleep(20);
		}
		assertTrue(c.isFocusOwner());
	}
}
