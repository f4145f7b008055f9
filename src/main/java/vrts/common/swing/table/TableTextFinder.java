package vrts.common.swing.table;

import java.util.Vector;

import javax.swing.text.Position;

import vrts.common.swing.JVTable;

/**
 * Finds the view rows of a client's table that match the client's search options.
 */
public class TableTextFinder {
    public static int[] findAllMatchingViewRows(TableSearchClient client) {
        JVTable table = client.getTable();
        TableSearchOptions options = client.getSearchOptions();
        Vector rows = new Vector();
        for (int row = 0; row < table.getRowCount(); row++) {
            if (options.matches(table, table.convertRowIndexToModel(row))) {
                rows.add(Integer.valueOf(row));
            }
        }
        int[] viewRows = new int[rows.size()];
        for (int i = 0; i < viewRows.length; i++) {
            viewRows[i] = ((Integer) rows.elementAt(i)).intValue();
        }
        return viewRows;
    }

    /**
     * Returns the first matching view row from startRow on, going forward or backward, past the
     * end round to the other end when wrap is set; negative when there is none.
     */
    public static int findNextMatchingViewRow(TableSearchClient client, int startRow,
            Position.Bias bias, boolean wrap) {
        JVTable table = client.getTable();
        TableSearchOptions options = client.getSearchOptions();
        int count = table.getRowCount();
        int step = (bias == Position.Bias.Backward) ? -1 : 1;
        for (int i = 0; i < count; i++) {
            int row = startRow + i * step;
            if (row < 0 || row >= count) {
                if (!wrap) {
                    return -1;
                }
                row = (row + count) % count;
            }
            if (options.matches(table, table.convertRowIndexToModel(row))) {
                return row;
            }
        }
        return -1;
    }
}
