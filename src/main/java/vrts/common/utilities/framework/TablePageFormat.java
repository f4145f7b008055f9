package vrts.common.utilities.framework;

import java.awt.print.PageFormat;

import javax.swing.JComponent;
import javax.swing.JTable;

// page format for a table, using the table header as the page header

public class TablePageFormat extends BodyHeaderPageFormat {
	/**
	 * Row height comes from this table, so pages break between rows.
	 */
	private JTable table;


	TablePageFormat(PageFormat pageFormat, String title, JTable table) {
		this(pageFormat, title, table, null);
	}


	TablePageFormat(PageFormat pageFormat, String title, JTable table, JComponent page1Header) {
		super(pageFormat, title, table.getTableHeader(), page1Header);
		this.table = table;
	}


	// make sure that the body size is rounded down to the nearest multiple of a row
	// height of the table
	public double getImageableHeight() {
		double imageableHeight = super.getImageableHeight();

		// round the height down to a whole number of rows
		imageableHeight -= (int) imageableHeight % table.getRowHeight();

		// don't allow the height to be negative
		if (imageableHeight < 0.0) {
			imageableHeight = 0.0;
		}

		return imageableHeight;
	}
}
