/*
 * Tests the check box support for tables and trees, and the Boolean cell editor, by driving real
 * Swing components shown in a frame. Each test builds its component inside
 * SwingUtilities.invokeAndWait. It then shows it through show, which stores the frame that the
 * @After method disposes, so every test has to call show. Clicks are simulated by dispatching
 * press, release and click mouse events near the left edge of a cell, and SPACE by running the
 * action bound to it in the component's input and action maps. Assertions that depend on events
 * queued by an earlier step go in a later invokeAndWait block, so those events have run first.
 */
package vrts.common.swing;

import static org.junit.Assert.*;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.After;
import org.junit.Test;

import vrts.common.swing.table.CheckBoxTableMap;
import vrts.common.swing.tree.CheckBoxTreeMap;
import vrts.common.swing.tree.CheckBoxTreeValue;
import vrts.common.swing.tree.EditableStateTreeValue;

public class CheckBoxTest
{
	/**
	 * Set by show and disposed after each test; it holds only the frame of the test now running.
	 */
	private JFrame frame;

	/**
	 * Must run on the event thread; every caller calls it inside SwingUtilities.invokeAndWait.
	 */
	private void show(JComponent c)
	{
		frame = new JFrame();
		frame.add(c);
		frame.setSize(400, 300);
		frame.setVisible(true);
	}

	@After
	public void dispose() throws Exception
	{
		// Disposing through invokeAndWait closes the frame on the event thread before the next
		// test builds its own.
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	/**
	 * Presses and releases the left button on the check box of a cell, as a click does.
	 */
	static void clickBox(JComponent c, Rectangle cell)
	{
		// Eight pixels in from the cell's left edge, halfway down, is where the tests expect the
		// box to be: a cell at (100, 32) with height 16 gives the point (108, 40).
		int x = cell.x + 8;
		int y = cell.y + cell.height / 2;
		long when = System.currentTimeMillis();
		// Only the press carries BUTTON1_DOWN_MASK, because the button is no longer down on
		// release; all three events share one timestamp and position, as a single click would.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, when, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, when, 0, x, y, 1, false, MouseEvent.BUTTON1));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, when, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	static void space(JComponent c)
	{
		// getInputMap() with no argument is the WHEN_FOCUSED map, so this runs whatever is bound
		// to SPACE directly, without the component needing keyboard focus.
		c.getActionMap().get(c.getInputMap().get(KeyStroke.getKeyStroke("SPACE")))
			.actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, ""));
	}

	@Test
	public void tableBoxesToggleByClickAndSpaceThroughTheSort() throws Exception
	{
		DefaultTableModel data = new DefaultTableModel(new Object[][] {{"b", 2}, {"c", 3}, {"a", 1}},
													   new Object[] {"Name", "Size"});
		// Model rows are b, c, a; the map puts check boxes on model column 0, the Name column.
		CheckBoxTableMap boxes = new CheckBoxTableMap(data, 0);
		CheckBoxCellEditToolkit toolkit = new CheckBoxCellEditToolkit();
		// A one-element array lets the lambda hand the pane back to the test thread.
		JVTablePane[] pane = new JVTablePane[1];
		SwingUtilities.invokeAndWait(() -> {
			pane[0] = new JVTablePane(boxes);
			JVTable table = pane[0].getTable();
			// Moving Size to the front leaves Name, the column with the boxes, at view index 1;
			// the toolkit must be installed after this so it finds that column.
			table.moveColumn(1, 0);
			toolkit.install(table);
			show(pane[0]);
		});
		JVTable table = pane[0].getTable();
		SwingUtilities.invokeAndWait(() -> {
			assertSame(toolkit, table.getColumnModel().getColumn(1).getCellRenderer());
			JTableHeader header = table.getTableHeader();
			Rectangle r = header.getHeaderRect(1);
			// Clicking the Name header sorts ascending, so view row 0 shows "a", which is model
			// row 2.
			header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
			assertEquals("a", table.getValueAt(0, 1));

			clickBox(table, table.getCellRect(0, 1, false));
			// View row 1 is "b", model row 0, so SPACE toggles that row and leaves "c" (model row
			// 1) unchecked.
			table.setRowSelectionInterval(1, 1);
			space(table);
			// Moving the column back shows that the renderer follows the column to view index 0.
			table.moveColumn(1, 0);
			assertSame(toolkit, table.getColumnModel().getColumn(0).getCellRenderer());
		});
		// A separate block, so any events queued by the clicks and SPACE have run before the
		// checks.
		SwingUtilities.invokeAndWait(() -> {
			assertFalse(table.isEditing());
			assertTrue(boxes.isSelected(2, 0));
			assertTrue(boxes.isSelected(0, 0));
			assertFalse(boxes.isSelected(1, 0));
			// Neither the box click nor SPACE may change the table's row selection, which stays on
			// view row 1.
			assertArrayEquals(new int[] {1}, table.getSelectedRows());
			// A second SPACE on the same row clears model row 0 again.
			space(table);
			assertFalse(boxes.isSelected(0, 0));
		});
	}

	/**
	 * A tree node's check box value, editable or not, shown by its name.
	 */
	static class Value implements CheckBoxTreeValue, EditableStateTreeValue
	{
		/**
		 * Flipped only through setSelected, which is what the tree's check box toggling calls.
		 */
		boolean selected;
		final String name;
		/**
		 * Fixed at construction; when false, clicks and SPACE must leave selected unchanged.
		 */
		final boolean editable;

		Value(String name, boolean editable)
		{
			this.name = name;
			this.editable = editable;
		}

		public String toString()
		{
			return name;
		}

		public boolean isSelected()
		{
			return selected;
		}

		public void setSelected(boolean selected)
		{
			this.selected = selected;
		}

		public boolean isEditable()
		{
			return editable;
		}
	}

	@Test
	public void treeBoxesToggleUnlessNotEditable() throws Exception
	{
		Value open = new Value("verbose logging", true);
		Value locked = new Value("command line tools and scripts", false);
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
		// Row 0 is the root, row 1 the editable value and row 2 the locked one.
		root.add(new DefaultMutableTreeNode(open));
		root.add(new DefaultMutableTreeNode(locked));
		DefaultTreeModel model = new DefaultTreeModel(root);
		JVTree[] tree = new JVTree[1];
		SwingUtilities.invokeAndWait(() -> {
			tree[0] = new JVTree(new CheckBoxTreeMap(model));
			new CheckBoxCellEditToolkit().install(tree[0]);
			show(new JScrollPane(tree[0]));
		});
		SwingUtilities.invokeAndWait(() -> {
			// Each click hits the box of one child row; only the editable one may change.
			clickBox(tree[0], tree[0].getRowBounds(1));
			clickBox(tree[0], tree[0].getRowBounds(2));
		});
		SwingUtilities.invokeAndWait(() -> {
			assertTrue(open.isSelected());
			assertFalse(locked.isSelected());
			// With both rows selected, SPACE toggles the editable value back off and still skips
			// the locked one.
			tree[0].setSelectionRows(new int[] {1, 2});
			space(tree[0]);
			assertFalse(open.isSelected());
			assertFalse(locked.isSelected());

			// Measured again right after the shorter node, a node keeps its own width.
			int width = tree[0].getRowBounds(2).width;
			// nodesChanged makes the tree measure both children again.
			model.nodesChanged(root, new int[] {0, 1});
			assertEquals(width, tree[0].getRowBounds(2).width);

			// Without a check box map in the model, SPACE changes nothing.
			tree[0].setModel(model);
			tree[0].setSelectionRow(1);
			space(tree[0]);
			assertFalse(open.isSelected());
		});
	}

	@Test
	public void booleanEditorEditsAndDrawsBothStates() throws Exception
	{
		// Reporting Boolean for the column makes JTable pick the default editor registered for
		// Boolean.class, which is the editor under test.
		DefaultTableModel data = new DefaultTableModel(new Object[][] {{Boolean.FALSE}}, new Object[] {"On"}) {
			public Class getColumnClass(int c)
			{
				return Boolean.class;
			}
		};
		BooleanCheckBoxCellEditor editor = new BooleanCheckBoxCellEditor();
		SwingUtilities.invokeAndWait(() -> {
			JTable table = new JTable(data);
			table.setDefaultEditor(Boolean.class, editor);
			show(new JScrollPane(table));
			// Starting an edit makes the editor hand out its check box, which the table then
			// holds.
			table.editCellAt(0, 0);
			JCheckBox box = (JCheckBox) editor.getComponent();
			// The unchecked icon is captured before the click so it can be compared with the
			// checked one.
			BufferedImage off = paint(box);
			box.doClick();
			assertEquals(Boolean.TRUE, data.getValueAt(0, 0));
			// Compares all 400 pixels of the 20x20 icon image; a difference shows the two states
			// are drawn differently.
			assertFalse(Arrays.equals(off.getRGB(0, 0, 20, 20, null, 0, 20), paint(box).getRGB(0, 0, 20, 20, null, 0, 20)));
		});
	}

	/**
	 * Paints only the box's icon at the origin of a transparent 20x20 image, so text and
	 * background play no part in the comparison.
	 */
	static BufferedImage paint(JCheckBox box)
	{
		BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.createGraphics();
		box.getIcon().paintIcon(box, g, 0, 0);
		g.dispose();
		return image;
	}
}
