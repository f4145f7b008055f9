package vrts.common.swing.tree;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import vrts.common.swing.IconProvider;
import vrts.common.swing.JVTree;

/**
 * Renders a tree node with the icon of the node, or of its user object, when it is an
 * IconProvider (a Renderable, say): the large one when the JVTree shows large icons.
 */
public class DefaultVTreeCellRenderer extends DefaultTreeCellRenderer {
    public DefaultVTreeCellRenderer() {
        super();
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
            boolean expanded, boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        Object provider = value;
        if (!(value instanceof IconProvider) && value instanceof DefaultMutableTreeNode) {
            provider = ((DefaultMutableTreeNode) value).getUserObject();
        }
        if (provider instanceof IconProvider) {
            boolean large = tree instanceof JVTree && ((JVTree) tree).showLargeIcons();
            Icon icon = large ? ((IconProvider) provider).getLargeIcon()
                    : ((IconProvider) provider).getSmallIcon();
            if (icon != null) {
                setIcon(icon);
            }
        }
        return this;
    }
}
