package vrts.common.swing.tree;

import javax.swing.event.TreeModelEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A tree map that takes the check box state of its nodes: a Boolean given to
 * valueForPathChanged checks or clears the CheckBoxTreeValue of the node, or of its user object,
 * and the node is reported changed. Any other value goes down to the inner model.
 */
public class CheckBoxTreeMap extends TreeMap {
    public CheckBoxTreeMap(TreeModel model) {
        super(model);
    }

    public void valueForPathChanged(TreePath path, Object newValue) {
        Object node = path.getLastPathComponent();
        Object value = node;
        if (!(node instanceof CheckBoxTreeValue) && node instanceof DefaultMutableTreeNode) {
            value = ((DefaultMutableTreeNode) node).getUserObject();
        }
        if (!(newValue instanceof Boolean) || !(value instanceof CheckBoxTreeValue)) {
            super.valueForPathChanged(path, newValue);
            return;
        }
        ((CheckBoxTreeValue) value).setSelected(((Boolean) newValue).booleanValue());
        TreePath parent = path.getParentPath();
        if (parent == null) {
            fireTreeModelEvent(new TreeModelEvent(this, path), 0);
        } else {
            Object parentNode = parent.getLastPathComponent();
            fireTreeModelEvent(new TreeModelEvent(this, parent,
                    new int[] { getIndexOfChild(parentNode, node) }, new Object[] { node }), 0);
        }
    }
}
