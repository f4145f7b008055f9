/*
 * Holds the shared table model for these tests and checks that JVTable formats cells by column
 * class and restores a saved column layout. Model serves a caller-owned array of rows, with column
 * identifiers and a model identifier under which the layout is stored. Each test builds a JVTable
 * and changes its layout, then builds a second table on a new model with the same ID and inspects
 * what it restored. forgetLayout deletes the stored node after every test.
 */
package vrts.app;

import static org.junit.Assert.*;

import java.awt.Component;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import org.junit.After;
import org.junit.Test;

import vrts.common.swing.JVTable;
import vrts.common.swing.table.VTableEnhancedModel;
import vrts.common.utilities.ResourceTranslator;

public class JVTableTest
{
	/**
	 * An application's table model: rows of name, count, size and date, with a column layout
	 * kept under its identifier.
	 */
	public static class Model extends AbstractTableModel implements VTableEnhancedModel
	{
		/**
		 * The key the layout is kept under; tables whose models share it share one stored layout.
		 */
		final String id;
		final Object[][] rows;

		public Model(String id, Object[][] rows)
		{
			this.id = id;
			this.rows = rows;
		}

		public int getRowCount()
		{
			return rows.length;
		}

		public int getColumnCount()
		{
			// Taken from the first row, so the model needs at least one row.
			return rows[0].length;
		}

		public String getColumnName(int column)
		{
			return new String[] {"Name", "Count", "Size", "Date"}[column];
		}

		public Class getColumnClass(int column)
		{
			return new Class[] {String.class, Integer.class, Double.class, Date.class}[column];
		}

		public Object getValueAt(int row, int column)
		{
			return rows[row][column];
		}

		public void setValueAt(Object value, int row, int column)
		{
			rows[row][column] = value;
		}

		public boolean isCellEditable(int row, int column)
		{
			return column == 0;
		}

		public String getModelIdentifier()
		{
			return id;
		}

		public String getColumnIdentifier(int column)
		{
			// Stable identifiers such as column3 let a stored layout find columns again after they
			// have moved.
			return "column" + column;
		}

		public Object getRowObject(int row)
		{
			return rows[row];
		}

		public Object getRowKey(int row)
		{
			return rows[row][0];
		}
	}

	/**
	 * Both tests use one ID, so forgetLayout must run between them for each to start without a
	 * stored layout.
	 */
	static final String ID = "JVTableTest-" + System.nanoTime();
	private JVTable table;

	static Model model()
	{
		return new Model(ID, new Object[][] {
			{"pear", 1234, 2.5, new Date(0)}, {"apple", 7, 10.25, new Date(86400000L)}});
	}

	@After
	public void forgetLayout() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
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

	/**
	 * Renders through prepareRenderer, so the text is what the table would show at that view row
	 * and column.
	 */
	static String text(JVTable table, int row, int column)
	{
		Component c = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
		return ((JLabel) c).getText();
	}

	@Test
	public void rendersValuesAndKeepsTheColumnLayout() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			table = new JVTable(model());
			assertEquals("pear", text(table, 0, 0));
			assertEquals(NumberFormat.getIntegerInstance().format(1234), text(table, 0, 1));
			assertEquals(NumberFormat.getInstance().format(10.25), text(table, 1, 2));
			assertEquals(new SimpleDateFormat(ResourceTranslator.DATE_FORMAT + " HH:mm:ss").format(new Date(0)),
						 text(table, 0, 3));
			assertEquals(SwingConstants.RIGHT,
						 ((JLabel) table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1)).getHorizontalAlignment());

			// Moving Date to the front gives column3 column0 column1 column2, so view column 1 is
			// Name; the second table must rebuild that order and the width of 140.
			table.moveColumn(3, 0);
			table.getColumnModel().getColumn(1).setWidth(140);

			JVTable again = new JVTable(model());
			assertEquals("column3", again.getColumnModel().getColumn(0).getIdentifier());
			assertEquals("column0", again.getColumnModel().getColumn(1).getIdentifier());
			assertEquals(140, again.getColumnModel().getColumn(1).getWidth());
			assertEquals("Date", again.getColumnName(0));
		});
	}

	@Test
	public void badStoredValueIsDroppedAndDefaultsUsed() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			table = new JVTable(model());
			table.moveColumn(2, 0);
			// With a non-numeric width stored, the second table drops that entry and falls back to
			// the default order, so the earlier move of Size is not restored either.
			table.getColumnPreferences(ID, "column1").put("width", "wide");

			JVTable again = new JVTable(model());
			assertEquals(4, again.getColumnCount());
			assertEquals("column0", again.getColumnModel().getColumn(0).getIdentifier());
			assertNull(again.getColumnPreferences(ID, "column1").get("width", null));
		});
	}
}
