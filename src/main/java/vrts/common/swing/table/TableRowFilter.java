/*
 * Keeps a lazily built index of the inner model's rows that pass the mediator's options, and
 * serves every row-based call through it. Any change of options, pause state, inner model or data
 * drops the index and fires a change, and the next call that needs rows rebuilds it. A reverse
 * array built alongside turns inner rows back into rows of this filter.
 */
package vrts.common.swing.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

import vrts.common.swing.JVTable;

/**
 * A table map that shows only the rows of its inner model that match its mediator's search
 * options, in their order; every row while there are none or filtering is paused. It filters
 * again when the options, the pause state or the data change.
 */
public class TableRowFilter extends TableMap implements JVTable.VTableFilter, PropertyChangeListener {
    private TableRowMediator mediator;
    /**
     * rows[i] is the inner row shown at row i, and reverse[j] is the row showing inner row j, or
     * -1. A null rows means the index is stale.
     */
    private int[] rows;
    private int[] reverse;

    public TableRowFilter() {
        super();
    }

    public void setRowMediator(TableRowMediator mediator) {
        if (this.mediator != null) {
            this.mediator.removePropertyChangeListener(this);
        }
        this.mediator = mediator;
        mediator.addPropertyChangeListener(this);
        // The event is ignored, so passing null just drops the index and tells the listeners.
        propertyChange(null);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        rows = null;
        fireTableDataChanged();
    }

    public void setModel(TableModel model) {
        rows = null;
        super.setModel(model);
    }

    public void tableChanged(TableModelEvent e) {
        rows = null;
        // Inner row numbers no longer line up with the filtered ones, so any data change is passed
        // on as a full data change.
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
            fireTableStructureChanged();
        } else {
            fireTableDataChanged();
        }
    }

    private int[] getRows() {
        if (rows == null) {
            int count = (model == null) ? 0 : model.getRowCount();
            // While paused, options stay null, so every row is kept without calling matches.
            TableSearchOptions options = (mediator == null || mediator.isFilterPaused()) ? null
                    : mediator.getSearchOptions();
            int[] kept = new int[count];
            int n = 0;
            reverse = new int[count];
            for (int i = 0; i < count; i++) {
                reverse[i] = -1;
                // super.convertRowIndexToModel turns inner row i into the data-model row that
                // matches needs. For example, with inner rows 0 to 3 and only 1 and 3 matching,
                // rows is {1, 3} and reverse is {-1, 0, -1, 1}.
                if (options == null || options.matches(mediator.getTable(), super.convertRowIndexToModel(i))) {
                    reverse[i] = n;
                    kept[n++] = i;
                }
            }
            rows = new int[n];
            System.arraycopy(kept, 0, rows, 0, n);
        }
        return rows;
    }

    public int convertRowIndexToModel(int row) {
        int[] r = getRows();
        if (row < 0 || row >= r.length) {
            return -1;
        }
        return super.convertRowIndexToModel(r[row]);
    }

    public int convertRowIndexToView(int modelRow) {
        int row = super.convertRowIndexToView(modelRow);
        // This call is made for its side effect: reverse is only built or refreshed by getRows.
        getRows();
        if (row < 0 || row >= reverse.length) {
            return -1;
        }
        return reverse[row];
    }

    public int getRowCount() {
        return getRows().length;
    }

    public Object getValueAt(int row, int column) {
        // A row outside 0 to getRowCount()-1 throws ArrayIndexOutOfBoundsException.
        return model.getValueAt(getRows()[row], column);
    }

    public void setValueAt(Object value, int row, int column) {
        model.setValueAt(value, getRows()[row], column);
    }

    public boolean isCellEditable(int row, int column) {
        return model.isCellEditable(getRows()[row], column);
    }
}
