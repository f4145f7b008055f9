/*
 * Exercises JVTree over a three-node model, a root "Hosts" with children "alpha" and "beta" whose
 * user objects are Renderable Items. setUp only builds the model and an unshown frame; each test
 * makes its own JVTree or JVTreePane on the EDT, adds it to the frame and shows it, and tearDown
 * disposes the frame. The helpers read the tree as a user would see it: shownRows asks the cell
 * renderer for each visible row's text, center gives a row's midpoint, and press dispatches a
 * synthetic press and release there. The drag-and-drop test feeds hand-made gesture and drop
 * events to the tree's controller and drop target, and logs their accept and reject calls as
 * strings.
 */
package vrts.common.swing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.FlavorMap;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import vrts.common.swing.tree.TreeSimpleDragDropClient;
import vrts.common.swing.tree.TreeSimpleDragDropController;
import vrts.common.swing.tree.VTreeMetalUI;

/** A JVTree of Renderable nodes, its simple drag and drop, and a JVTreePane. */
public class TreeTest {

    /** A Renderable user object; its toString is not its name. */
    static class Item implements Renderable {
        /**
         * Item keeps Object's default toString, so rows that show these names prove the renderer
         * reads getDisplayName.
         */
        final String name;
        /**
         * Each Item owns a distinct blank 16x16 icon, so assertSame can tell which node's icon the
         * renderer used.
         */
        final Icon icon = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));

        Item(String name) {
            this.name = name;
        }

        public Icon getSmallIcon() {
            return icon;
        }

        public Icon getLargeIcon() {
            return null;
        }

        public String getDisplayName() {
            return name;
        }
    }

    private JFrame frame;
    private JVTree tree;
    /**
     * Kept in fields so tests can insert under, select and remove these exact nodes.
     */
    private DefaultMutableTreeNode root, a, b;
    private DefaultTreeModel model;
    private JVTreePane pane;

    @Before
    public void setUp() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            root = new DefaultMutableTreeNode(new Item("Hosts"));
            a = new DefaultMutableTreeNode(new Item("alpha"));
            b = new DefaultMutableTreeNode(new Item("beta"));
            root.add(a);
            root.add(b);
            model = new DefaultTreeModel(root);
            frame = new JFrame("TreeTest");
            frame.setSize(300, 300);
        });
    }

    @After
    public void tearDown() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    @Test
    public void treeShowsRenderablesEditsItsNodesAndAnswersTheMouse() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            tree = new JVTree(model);
            frame.add(tree);
            frame.setVisible(true);
            // Constructing JVTree is expected to install this UI.
            assertTrue(tree.getUI() instanceof VTreeMetalUI);
            assertEquals(Arrays.asList("Hosts", "alpha", "beta"), shownRows());
            // Row 1 is alpha; the renderer must hand back that item's own icon object, not a copy.
            assertSame(((Item) a.getUserObject()).icon, rendered(1).getIcon());

            DefaultMutableTreeNode c = new DefaultMutableTreeNode(new Item("gamma"));
            // gamma goes in at index 2, after beta; delta becomes beta's first child, and
            // expanding beta shows it as row 3, between beta and gamma.
            tree.insertNodeInto(c, root, 2);
            tree.insertNodeInto(new DefaultMutableTreeNode(new Item("delta")), b, 0);
            tree.expandNode(b);
            assertEquals(Arrays.asList("Hosts", "alpha", "beta", "delta", "gamma"), shownRows());
            tree.collapseNode(b);
            assertEquals(Arrays.asList("Hosts", "alpha", "beta", "gamma"), shownRows());

            tree.setSelectedNode(c);
            // Removing the selected node moves the selection to its previous sibling; gamma's
            // previous sibling is beta.
            tree.removeNodeFromParent(c);
            assertSame("the previous sibling", b, tree.getSelectedTreeNode());
            tree.setSelectedNode(a);
            // alpha is the first child, so with no previous sibling the selection falls to the
            // parent, root.
            tree.removeNodeFromParent(a);
            assertSame("no previous sibling: the parent", root, tree.getSelectedTreeNode());
            tree.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
            tree.setSelectedNodes(new DefaultMutableTreeNode[] {root, b});
            assertArrayEquals(new TreeNode[] {root, b}, tree.getSelectedTreeNodes());

            // A double click on the root fires the action and would toggle the root closed.
            List<ActionEvent> actions = new ArrayList<>();
            tree.addActionListener(actions::add);
            tree.setRootCollapsible(false);
            // A single click followed by a press with click count 2 is how a double click arrives;
            // only the second press fires the one action counted below.
            press(0, MouseEvent.BUTTON1, 1);
            press(0, MouseEvent.BUTTON1, 2);
            assertEquals(1, actions.size());
            assertEquals(JVTree.NODE_DOUBLE_CLICK_ACTION, actions.get(0).getActionCommand());
            assertTrue("the root stays open", tree.isExpanded(root));

            // After the double click the selection is only root; by default a right click on row 1
            // (beta, now that alpha is gone) leaves it unchanged.
            press(1, MouseEvent.BUTTON3, 1);
            assertArrayEquals(new TreeNode[] {root}, tree.getSelectedTreeNodes());
            tree.setEnabledRightClickSelection(true);
            // With right-click selection on, the same click replaces the selection with beta
            // alone.
            press(1, MouseEvent.BUTTON3, 1);
            assertArrayEquals(new TreeNode[] {b}, tree.getSelectedTreeNodes());
        });
    }

    @Test
    public void treePaneShowsTheTreeUnderATitleBar() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            pane = new JVTreePane(model);
            // The title bar stays hidden while no title is set; the checks below expect it to show
            // once setTreeTitleText has run.
            assertFalse(pane.getTitleBarPane().isVisible());
            pane.setTreeTitleText("Hosts");
            tree = pane.getTree();
            frame.add(pane, BorderLayout.CENTER);
            frame.setVisible(true);
        });
        // The bar is the title pane's first child, its title label the bar's child 0.
        Container bar = (Container) pane.getTitleBarPane().getComponent(0);
        SwingUtilities.invokeAndWait(() -> {
            assertTrue(bar.isShowing() && tree.isShowing());
            assertEquals("Hosts", ((JLabel) bar.getComponent(0)).getText());
            assertSame(tree, pane.getScrollPane().getViewport().getView());
            Rectangle title = pane.getTitleBarPane().getBounds();
            // The bar's bottom edge must not reach below the top of the scroll pane that holds the
            // tree.
            assertTrue("tree under the bar", title.y + title.height <= pane.getScrollPane().getY());
            assertEquals(Arrays.asList("Hosts", "alpha", "beta"), shownRows());
        });
    }

    /** Moves the dragged node under a node that takes children, the dragged node's own excepted. */
    class MoveClient implements TreeSimpleDragDropClient {
        /**
         * Set by createTransferable and read by canDrop and drop, so a gesture must start before
         * either is called.
         */
        DefaultMutableTreeNode dragged;

        public Transferable createTransferable(TreePath[] paths) {
            dragged = (DefaultMutableTreeNode) paths[0].getLastPathComponent();
            return new StringSelection(((Item) dragged.getUserObject()).name);
        }

        public boolean canDrop(TreePath target, Transferable data, int action) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) target.getLastPathComponent();
            // Refuses nodes that take no children, and the dragged node itself or anything below
            // it, since isNodeDescendant counts a node as its own descendant.
            return node.getAllowsChildren() && !dragged.isNodeDescendant(node);
        }

        public boolean drop(TreePath target, Transferable data, int action) {
            DefaultMutableTreeNode parent = (DefaultMutableTreeNode) target.getLastPathComponent();
            // Detaching first lets the insert below append the node at the new parent's end, at
            // index getChildCount().
            tree.removeNodeFromParent(dragged);
            tree.insertNodeInto(dragged, parent, parent.getChildCount());
            return true;
        }
    }

    @Test
    public void simpleDragDropMovesANodeOnlyWhereTheClientAccepts() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Made with allowsChildren false, so x can never be a drop target.
            DefaultMutableTreeNode x = new DefaultMutableTreeNode(new Item("x"), false);
            a.add(x);
            tree = new JVTree(model);
            // Expanding alpha makes the rows Hosts 0, alpha 1, x 2, beta 3, which center(2) and
            // center(3) rely on.
            tree.expandNode(a);
            frame.add(tree);
            frame.setVisible(true);
            MoveClient client = new MoveClient();
            tree.enableSimpleDragDrop(client, DnDConstants.ACTION_MOVE);

            // The gesture as a recognizer reports it, to a controller of its own: no native drag
            // can run here, so the drag source only records the drag.
            Transferable[] started = new Transferable[1];
            // Overrides the startDrag overload the controller reaches, so the Transferable is only
            // recorded.
            DragSource source = new DragSource() {
                public void startDrag(DragGestureEvent trigger, Cursor cursor, Image image, Point offset,
                        Transferable data, DragSourceListener listener, FlavorMap map) {
                    started[0] = data;
                }
            };
            tree.setSelectedNode(x);
            // Empty listener registration means this recognizer hears nothing real; pressAndDrag
            // appends a button-1 press and fires a recognized gesture straight to the controller.
            var gesture = new DragGestureRecognizer(source, tree, DnDConstants.ACTION_MOVE,
                    new TreeSimpleDragDropController(tree, client)) {
                protected void registerListeners() {
                }

                protected void unregisterListeners() {
                }

                void pressAndDrag(Point p) {
                    appendEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK,
                            p.x, p.y, 1, false, MouseEvent.BUTTON1));
                    fireDragGestureRecognized(DnDConstants.ACTION_MOVE, p);
                }
            };
            // Starts on row 2, x, which is selected, so the client is expected to take x as the
            // dragged node.
            gesture.pressAndDrag(center(2));
            assertSame(x, client.dragged);
            assertTrue(started[0] instanceof StringSelection);

            // Drag and drop events as AWT delivers them to the drop target enableSimpleDragDrop made.
            DropTarget target = tree.getDropTarget();
            // Over beta the drag is accepted with ACTION_MOVE, which is 2; over x it is refused
            // because x takes no children.
            assertEquals("accept 2", dragOver(target, center(3), started[0]));
            assertEquals("reject", dragOver(target, center(2), started[0]));
            // The refused drop leaves x under alpha; the accepted drop on beta completes with true
            // and moves x, leaving alpha empty.
            assertEquals("reject", drop(target, center(2), started[0]));
            assertSame(a, x.getParent());
            assertEquals("accept 2, complete true", drop(target, center(3), started[0]));
            assertSame(b, x.getParent());
            assertEquals(0, a.getChildCount());
        });
    }

    /**
     * The overridden acceptDrag and rejectDrag write to a log, so the result is "accept 2",
     * "reject", or "" if neither was called.
     */
    private static String dragOver(DropTarget target, Point p, Transferable data) {
        StringBuilder log = new StringBuilder();
        int move = DnDConstants.ACTION_MOVE;
        target.dragOver(new DropTargetDragEvent(target.getDropTargetContext(), p, move, move) {
            public Transferable getTransferable() {
                return data;
            }

            public void acceptDrag(int action) {
                log.append("accept " + action);
            }

            public void rejectDrag() {
                log.append("reject");
            }
        });
        return log.toString();
    }

    /**
     * Like dragOver, with dropComplete appended, giving for example "accept 2, complete true".
     */
    private static String drop(DropTarget target, Point p, Transferable data) {
        StringBuilder log = new StringBuilder();
        int move = DnDConstants.ACTION_MOVE;
        target.drop(new DropTargetDropEvent(target.getDropTargetContext(), p, move, move) {
            public Transferable getTransferable() {
                return data;
            }

            public void acceptDrop(int action) {
                log.append("accept " + action);
            }

            public void rejectDrop() {
                log.append("reject");
            }

            public void dropComplete(boolean success) {
                log.append(", complete " + success);
            }
        });
        return log.toString();
    }

    /**
     * Renders the row as unselected and unfocused; the cast assumes the renderer hands back a
     * JLabel.
     */
    private JLabel rendered(int row) {
        Object node = tree.getPathForRow(row).getLastPathComponent();
        return (JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false,
                tree.isExpanded(row), tree.getModel().isLeaf(node), row, false);
    }

    private List<String> shownRows() {
        List<String> names = new ArrayList<>();
        // getRowCount counts only visible rows, so children of collapsed nodes never appear in the
        // list.
        for (int row = 0; row < tree.getRowCount(); row++) {
            names.add(rendered(row).getText());
        }
        return names;
    }

    private Point center(int row) {
        Rectangle r = tree.getRowBounds(row);
        // The midpoint, for example x 20 and width 40 give 40, lands inside the row whatever its
        // indent.
        return new Point(r.x + r.width / 2, r.y + r.height / 2);
    }

    private void press(int row, int button, int clicks) {
        Point p = center(row);
        // Only buttons 1 and 3 are handled: any other button gets the button-3 mask.
        int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
        long when = System.currentTimeMillis();
        tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, when, mask, p.x, p.y, clicks, false, button));
        // The release carries no button mask because no button is down any more; both events share
        // one timestamp.
        tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, when, 0, p.x, p.y, clicks, false, button));
    }
}
