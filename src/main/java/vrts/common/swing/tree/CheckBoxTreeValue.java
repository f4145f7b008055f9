package vrts.common.swing.tree;

/**
 * A tree node, or a node's user object, with a check box.
 */
public interface CheckBoxTreeValue {
    boolean isSelected();

    void setSelected(boolean selected);
}
