package vrts.common.swing.table;

import javax.swing.table.TableModel;

/**
 * A table model whose column layout a JVTable keeps in preferences: under the model's identifier,
 * one node per column identifier.
 */
public interface VTableModel extends TableModel {
    /**
     * Names this model's layout; null keeps no layout.
     */
    String getModelIdentifier();

    /**
     * Names a column of this model; it stays the same when the column's position or name changes.
     */
    String getColumnIdentifier(int column);
}
