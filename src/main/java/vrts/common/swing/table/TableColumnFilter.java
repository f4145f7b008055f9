package vrts.common.swing.table;

import vrts.common.swing.JVTable;

/**
 * A table map between a table and its data that shows the columns in the layout its column
 * mediator keeps. It renumbers no columns: which columns show, and in which order, lives in the
 * table's column model.
 */
public class TableColumnFilter extends TableMap implements JVTable.VTableFilter {
    private TableColumnMediator columnMediator;

    public TableColumnFilter() {
        super();
    }

    public void setColumnMediator(TableColumnMediator columnMediator) {
        this.columnMediator = columnMediator;
    }
}
