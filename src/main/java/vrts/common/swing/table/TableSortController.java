package vrts.common.swing.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import vrts.common.swing.JVTable;

/**
 * Holds how a table is sorted: the sort keys, each a data-model column with its direction, the
 * most significant first, and whether sorting is on or paused. Each change fires a property
 * change. A click on a column header sorts by that column; a second click reverses it.
 */
public class TableSortController {
    public static final String SORT_KEYS_PROPERTY = "sortKeys";
    public static final String SORTABLE_PROPERTY = "sortable";
    public static final String PAUSED_PROPERTY = "paused";

    private final JVTable table;
    private int[] sortColumns = new int[0];
    private boolean[] ascending = new boolean[0];
    private boolean sortable = true;
    private boolean paused = false;
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public TableSortController(JVTable table) {
        this.table = table;
        JTableHeader header = table.getTableHeader();
        if (header != null) {
            header.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    headerClicked(e);
                }
            });
        }
    }

    private void headerClicked(MouseEvent e) {
        int viewColumn = table.getTableHeader().columnAtPoint(e.getPoint());
        if (!sortable || viewColumn < 0 || !SwingUtilities.isLeftMouseButton(e)) {
            return;
        }
        int column = table.convertColumnIndexToModel(viewColumn);
        boolean up = !(getSortRank(column) == 0 && ascending[0]);
        setSortKeys(new int[] { column }, new boolean[] { up });
    }

    public JVTable getTable() {
        return table;
    }

    /**
     * Sorts by the given data-model columns, the most significant first; an empty array leaves
     * the rows unsorted.
     */
    public void setSortKeys(int[] columns, boolean[] ascending) {
        int[] oldColumns = sortColumns;
        sortColumns = columns.clone();
        this.ascending = ascending.clone();
        changeSupport.firePropertyChange(SORT_KEYS_PROPERTY, oldColumns, sortColumns);
    }

    public int getSortKeyCount() {
        return sortColumns.length;
    }

    public int getSortColumn(int key) {
        return sortColumns[key];
    }

    public boolean isAscending(int key) {
        return ascending[key];
    }

    /**
     * Returns the key index of a data-model column, 0 for the most significant, or -1 when the
     * rows are not sorted by it.
     */
    public int getSortRank(int column) {
        for (int i = 0; i < sortColumns.length; i++) {
            if (sortColumns[i] == column) {
                return i;
            }
        }
        return -1;
    }

    public boolean isSortable() {
        return sortable;
    }

    /**
     * Turns sorting on or off; off, the rows show in the data model's order.
     */
    public void setSortable(boolean sortable) {
        boolean old = this.sortable;
        this.sortable = sortable;
        changeSupport.firePropertyChange(SORTABLE_PROPERTY, old, sortable);
    }

    public boolean isSortPaused() {
        return paused;
    }

    /**
     * Keeps the rows in their order, whatever the data do, until resumeSort.
     */
    public void pauseSort() {
        paused = true;
        changeSupport.firePropertyChange(PAUSED_PROPERTY, false, true);
    }

    public void resumeSort() {
        paused = false;
        changeSupport.firePropertyChange(PAUSED_PROPERTY, true, false);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
}
