package vrts.common.swing.table;

/**
 * A table model whose rows stand for objects, each with a key.
 */
public interface VTableEnhancedModel extends VTableModel {
    Object getRowObject(int row);

    Object getRowKey(int row);
}
