package vrts.common.swing.tree;

import java.awt.datatransfer.Transferable;

import javax.swing.tree.TreePath;

/**
 * The source and the destination of a JVTree's simple drag and drop, which copies or moves
 * nodes.
 */
public interface TreeSimpleDragDropClient {
    /**
     * The data dragged for the selected paths; null refuses the drag.
     */
    Transferable createTransferable(TreePath[] paths);

    /**
     * Tells whether the data may be dropped on the node of the path with the action,
     * DnDConstants.ACTION_COPY or ACTION_MOVE.
     */
    boolean canDrop(TreePath target, Transferable data, int action);

    /**
     * Drops the data on the node of the path: copies or moves the nodes it stands for. Returns
     * whether it was done.
     */
    boolean drop(TreePath target, Transferable data, int action);
}
