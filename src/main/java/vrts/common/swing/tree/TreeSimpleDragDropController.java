package vrts.common.swing.tree;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.dnd.InvalidDnDOperationException;

import javax.swing.tree.TreePath;

import vrts.common.swing.JVTree;

/**
 * Drags the selected nodes of a JVTree with the data of its client, and drops them on the node
 * of the row under the cursor when the client accepts them there. Only copy and move are done.
 */
public class TreeSimpleDragDropController implements DragGestureListener, DropTargetListener {
    private final JVTree tree;
    private final TreeSimpleDragDropClient client;

    public TreeSimpleDragDropController(JVTree tree, TreeSimpleDragDropClient client) {
        this.tree = tree;
        this.client = client;
    }

    /**
     * Starts a drag of the selection when the gesture begins on a selected row and the client
     * gives data for it.
     */
    public void dragGestureRecognized(DragGestureEvent dge) {
        TreePath origin = pathAt(dge.getDragOrigin());
        if (origin == null || !tree.isPathSelected(origin)) {
            return;
        }
        Transferable data = client.createTransferable(tree.getSelectionPaths());
        if (data == null) {
            return;
        }
        try {
            dge.startDrag(null, data);
        } catch (InvalidDnDOperationException e) {
            // another drag is still in progress: this one does not start
        }
    }

    public void dragEnter(DropTargetDragEvent dtde) {
        dragOver(dtde);
    }

    /**
     * Accepts the drag over a node the client can drop on, and rejects it elsewhere.
     */
    public void dragOver(DropTargetDragEvent dtde) {
        int action = dtde.getDropAction();
        if (canDrop(pathAt(dtde.getLocation()), dtde.getTransferable(), action)) {
            dtde.acceptDrag(action);
        } else {
            dtde.rejectDrag();
        }
    }

    public void dropActionChanged(DropTargetDragEvent dtde) {
        dragOver(dtde);
    }

    public void dragExit(DropTargetEvent dte) {
    }

    /**
     * Lets the client drop the data on the node under the cursor, or rejects the drop when the
     * client cannot.
     */
    public void drop(DropTargetDropEvent dtde) {
        TreePath target = pathAt(dtde.getLocation());
        Transferable data = dtde.getTransferable();
        int action = dtde.getDropAction();
        if (!canDrop(target, data, action)) {
            dtde.rejectDrop();
            return;
        }
        dtde.acceptDrop(action);
        boolean done = false;
        try {
            done = client.drop(target, data, action);
        } finally {
            dtde.dropComplete(done);
        }
    }

    private boolean canDrop(TreePath target, Transferable data, int action) {
        return target != null
                && (action == DnDConstants.ACTION_COPY || action == DnDConstants.ACTION_MOVE)
                && client.canDrop(target, data, action);
    }

    /**
     * The path of the row under the point, anywhere across its width; null below the last row.
     */
    private TreePath pathAt(Point p) {
        TreePath path = tree.getClosestPathForLocation(p.x, p.y);
        Rectangle bounds = path == null ? null : tree.getPathBounds(path);
        if (bounds == null || p.y < bounds.y || p.y >= bounds.y + bounds.height) {
            return null;
        }
        return path;
    }
}
