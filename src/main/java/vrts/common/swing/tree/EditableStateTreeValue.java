package vrts.common.swing.tree;

/**
 * A tree node value that tells whether it may be edited; a check box that may not stays as it
 * is.
 */
public interface EditableStateTreeValue {
    boolean isEditable();
}
