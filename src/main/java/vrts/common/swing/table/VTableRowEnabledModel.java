package vrts.common.swing.table;

import javax.swing.table.TableModel;

/**
 * A table model whose rows can be disabled; a JVTable with row-enabled rendering on paints the
 * disabled rows greyed.
 */
public interface VTableRowEnabledModel extends TableModel {
    boolean isRowEnabled(int row);
}
