package vrts.common.swing.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

import vrts.common.swing.JVTable;

/**
 * A table map that shows the rows of its inner model sorted by the keys of its controller, each
 * column compared by its class: numbers by value, dates by time, text by the locale's collator.
 * Rows of equal keys keep their inner order. The rows are sorted again when the keys or the data
 * change, unless sorting is paused; with sorting off, the inner order shows.
 */
public class TableSorter extends TableMap implements JVTable.VTableFilter, PropertyChangeListener {
    private TableSortController controller;
    private int[] indexes;
    private int[] reverse;

    public TableSorter(TableModel model) {
        super(model);
    }

    /**
     * Sorts by the controller's keys from now on, keeping the selected rows selected.
     */
    public void setController(TableSortController controller) {
        if (this.controller != null) {
            this.controller.removePropertyChangeListener(this);
        }
        this.controller = controller;
        controller.addPropertyChangeListener(this);
        propertyChange(null);
    }

    /**
     * Pausing keeps the order; any other change of the controller sorts again.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt != null && controller.isSortPaused()
                && TableSortController.PAUSED_PROPERTY.equals(evt.getPropertyName())) {
            return;
        }
        JVTable table = controller.getTable();
        int[] selected = table.getSelectedDataModelRows();
        indexes = null;
        fireTableDataChanged();
        table.setSelectedDataModelRows(selected);
    }

    public void setModel(TableModel model) {
        indexes = null;
        super.setModel(model);
    }

    /**
     * Sorts again after the inner data change; while sorting is paused the rows keep their order,
     * unless their number changed. An update of some rows keeps the selected rows selected.
     */
    public void tableChanged(TableModelEvent e) {
        int[] selected = (controller == null || e.getType() != TableModelEvent.UPDATE
                || e.getLastRow() == Integer.MAX_VALUE) ? null : controller.getTable().getSelectedDataModelRows();
        if (controller == null || !controller.isSortPaused()
                || indexes == null || indexes.length != model.getRowCount()) {
            indexes = null;
        }
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
            fireTableStructureChanged();
        } else {
            fireTableDataChanged();
            if (selected != null) {
                controller.getTable().setSelectedDataModelRows(selected);
            }
        }
    }

    private int[] getIndexes() {
        if (indexes == null) {
            int count = (model == null) ? 0 : model.getRowCount();
            Integer[] rows = new Integer[count];
            for (int i = 0; i < count; i++) {
                rows[i] = Integer.valueOf(i);
            }
            if (controller != null && controller.isSortable() && controller.getSortKeyCount() > 0) {
                Arrays.sort(rows, new RowComparator());
            }
            indexes = new int[count];
            reverse = new int[count];
            for (int i = 0; i < count; i++) {
                indexes[i] = rows[i].intValue();
                reverse[indexes[i]] = i;
            }
        }
        return indexes;
    }

    public int convertRowIndexToModel(int row) {
        int[] rows = getIndexes();
        if (row < 0 || row >= rows.length) {
            return -1;
        }
        return super.convertRowIndexToModel(rows[row]);
    }

    public int convertRowIndexToView(int modelRow) {
        int row = super.convertRowIndexToView(modelRow);
        getIndexes();
        if (row < 0 || row >= reverse.length) {
            return -1;
        }
        return reverse[row];
    }

    public int getRowCount() {
        return getIndexes().length;
    }

    public Object getValueAt(int row, int column) {
        return model.getValueAt(getIndexes()[row], column);
    }

    public void setValueAt(Object value, int row, int column) {
        model.setValueAt(value, getIndexes()[row], column);
    }

    public boolean isCellEditable(int row, int column) {
        return model.isCellEditable(getIndexes()[row], column);
    }

    /**
     * Compares two values of a column of the given class; null sorts first.
     */
    protected int compare(Object a, Object b, Class type) {
        if (a == null || b == null) {
            return (a == null ? 0 : 1) - (b == null ? 0 : 1);
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Date && b instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        }
        if (a instanceof Boolean && b instanceof Boolean) {
            return ((Boolean) a).compareTo((Boolean) b);
        }
        if (type != String.class && a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return Collator.getInstance().compare(a.toString(), b.toString());
    }

    private class RowComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            int row1 = ((Integer) o1).intValue();
            int row2 = ((Integer) o2).intValue();
            for (int key = 0; key < controller.getSortKeyCount(); key++) {
                int column = controller.getSortColumn(key);
                int result = TableSorter.this.compare(model.getValueAt(row1, column),
                        model.getValueAt(row2, column), model.getColumnClass(column));
                if (result != 0) {
                    return controller.isAscending(key) ? result : -result;
                }
            }
            return 0;
        }
    }
}
