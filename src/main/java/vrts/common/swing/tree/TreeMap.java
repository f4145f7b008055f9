package vrts.common.swing.tree;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A tree model over an inner model: every call, valueForPathChanged among them, goes down to it,
 * and its events come back with this map as their source.
 */
public class TreeMap implements TreeModel, TreeModelListener {
    protected TreeModel model;
    protected EventListenerList listenerList = new EventListenerList();

    public TreeMap(TreeModel model) {
        this.model = model;
        model.addTreeModelListener(this);
    }

    public TreeModel getModel() {
        return model;
    }

    public Object getRoot() {
        return model.getRoot();
    }

    public Object getChild(Object parent, int index) {
        return model.getChild(parent, index);
    }

    public int getChildCount(Object parent) {
        return model.getChildCount(parent);
    }

    public boolean isLeaf(Object node) {
        return model.isLeaf(node);
    }

    public int getIndexOfChild(Object parent, Object child) {
        return model.getIndexOfChild(parent, child);
    }

    public void valueForPathChanged(TreePath path, Object newValue) {
        model.valueForPathChanged(path, newValue);
    }

    public void addTreeModelListener(TreeModelListener l) {
        listenerList.add(TreeModelListener.class, l);
    }

    public void removeTreeModelListener(TreeModelListener l) {
        listenerList.remove(TreeModelListener.class, l);
    }

    /**
     * Tells the listeners that the nodes of the event changed, were inserted, were removed, or
     * that the structure changed, by the event's type (0 to 3 in that order).
     */
    protected void fireTreeModelEvent(TreeModelEvent e, int type) {
        TreeModelEvent event = new TreeModelEvent(this, e.getTreePath(), e.getChildIndices(), e.getChildren());
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            TreeModelListener l = (TreeModelListener) listeners[i + 1];
            switch (type) {
            case 0:
                l.treeNodesChanged(event);
                break;
            case 1:
                l.treeNodesInserted(event);
                break;
            case 2:
                l.treeNodesRemoved(event);
                break;
            default:
                l.treeStructureChanged(event);
            }
        }
    }

    public void treeNodesChanged(TreeModelEvent e) {
        fireTreeModelEvent(e, 0);
    }

    public void treeNodesInserted(TreeModelEvent e) {
        fireTreeModelEvent(e, 1);
    }

    public void treeNodesRemoved(TreeModelEvent e) {
        fireTreeModelEvent(e, 2);
    }

    public void treeStructureChanged(TreeModelEvent e) {
        fireTreeModelEvent(e, 3);
    }
}
