/*
 * Draws a checkbox beside the normal label in JTree and JTable cells, and lets the user toggle it
 * by clicking the box area or pressing SPACE. The toolkit itself is the renderer that install
 * sets, and it forwards each paint to a lazily built CompoundCellEditor, while each install also
 * builds a separate CompoundCellEditor as editor; both wrap a default label renderer in a panel
 * with the checkbox to the west. Checkbox state is read from the model chain: tree nodes that are,
 * or hold as user object, a CheckBoxTreeValue, and for tables the first CheckBoxTableModel found
 * by unwrapping TableMap layers. Clicks end editing through the editor's value, while SPACE
 * toggles write through CheckBoxTableMap.setValueAt or CheckBoxTreeMap.valueForPathChanged.
 */
package vrts.common.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import vrts.common.swing.table.CheckBoxTableIconModel;
import vrts.common.swing.table.CheckBoxTableMap;
import vrts.common.swing.table.DefaultVTableCellRenderer;
import vrts.common.swing.table.TableMap;
import vrts.common.swing.tree.CheckBoxTreeMap;
import vrts.common.swing.tree.CheckBoxTreeValue;
import vrts.common.swing.tree.DefaultVTreeCellRenderer;
import vrts.common.swing.tree.EditableStateTreeValue;
import vrts.common.swing.tree.TreeMap;

/**
 * Class to handle checkbox decoration and editing for Tree and
 * Table cells.
 *
 */
public class CheckBoxCellEditToolkit implements TreeCellRenderer, TableCellRenderer {
    /**
     * Built on the first tree paint and then reused for every tree cell this toolkit renders,
     * including cells of other trees sharing the toolkit; it is a different instance from any
     * editor.
     */
    private CompoundCellEditor delegateTreeCellRenderer;
    private CompoundCellEditor delegateTableCellRenderer;

    /**
     * Pixel gap left of the checkbox, used both as the panel's left border and as the x offset in
     * isWithinCheckBox, so the clickable area lines up with the drawn box.
     */
    private static final int CHECKBOX_INSET = 3;

    /**
     * Side in pixels of the square hit area; the hit test assumes a box of this size, vertically
     * centred in the cell, so a subclass changing it moves the clickable area.
     */
    protected int checkBoxIconSize = 10;

    /**
     * interface which models should implement, so that the CheckBoxCellEditToolkit
     * knows the selection state of the table cells in the models
     */
    public interface CheckBoxTableModel extends TableModel {
        /**
         * Receives model row and column indices; decorate converts view indices before calling it.
         */
        public boolean isSelected(int row, int column);
    }

    /**
     * setEditable(true) is required because JTree only consults a cell editor while the tree is
     * editable; the SPACE binding toggles every selected node.
     */
    public void install(JVTree tree) {
        tree.setCellEditor(createTreeCellEditor());
        tree.setCellRenderer(this);
        tree.setEditable(true);
        tree.setAccessibilityKeyBindings(false);
        tree.bindSpaceKeyAction(new ToggleAction(this));
    }

    /**
     * Installs 'checkBoxCellEdit' for the checkBox column specified by the
     * CheckBoxTableMap (determined with findCheckBoxTableMap())
     */
    public void install(JVTable table) {
        // Without a CheckBoxTableMap in the model chain, column 0 is decorated. The map names a
        // data-model column, which is decorated where the view shows it.
        CheckBoxTableMap checkBoxMap = findCheckBoxTableMap(table);
        // Fallback when no CheckBoxTableMap exists in the model chain.
        int checkBoxColIndex = 0;
        if (checkBoxMap != null)
            checkBoxColIndex = table.convertColumnIndexToView(checkBoxMap.getCheckBoxColumnIndex());
        // The index passed on is a view index into the column model.
        install(table, checkBoxColIndex);
    }

    /**
     * column is a view index; only that column gets the compound editor and this toolkit as
     * renderer.
     */
    public void install(JVTable table, int column) {
        TableColumnModel tcm = table.getColumnModel();
        // A hidden column (-1) or an index past the end is silently skipped, but the SPACE
        // binding is still installed.
        if (column >= 0 && column < tcm.getColumnCount()) {
            TableColumn tc = tcm.getColumn(column);
            tc.setCellEditor(createTableCellEditor());
            tc.setCellRenderer(this);
        }
        // Looked up again here, so the map receives the table even when the column was skipped
        // above or this overload is called directly.
        CheckBoxTableMap checkBoxMap = findCheckBoxTableMap(table);
        if (checkBoxMap != null)
            checkBoxMap.setTable(table);
        // The action resolves the map from the event source each time SPACE is pressed, so it
        // follows whatever model the table holds then.
        table.bindSpaceKeyAction(new ToggleAction(this));
    }

    /**
     * ToggleAction is bound to the SPACE key in JVTable and JVTree. When the
     * SPACE key is pressed, we set the checkbox state for all selected items
     * to the reciprocal state of the first selected item.
     */
    private static class ToggleAction extends AbstractAction {
        /**
         * Used only to reach the toolkit's private model lookups; the action holds no per-table
         * state.
         */
        private final CheckBoxCellEditToolkit toolkit;

        private ToggleAction(CheckBoxCellEditToolkit toolkit) {
            this.toolkit = toolkit;
        }

        /**
         * Example for a table: rows 2, 5 and 7 selected, row 2's cell not editable and row 5
         * unchecked; row 2 is skipped, val becomes TRUE from row 5, and rows 5 and 7 are both set
         * TRUE.
         */
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();

            if (source instanceof JVTable) {
                JVTable table = (JVTable) source;

                // Without a CheckBoxTableMap in the TableMap chain, SPACE does nothing for the
                // table.
                CheckBoxTableMap checkBoxMap = toolkit.findCheckBoxTableMap(table);
                if (checkBoxMap == null)
                    return;

                // A model column index, used together with model row indices so sorting or column
                // moves do not redirect the write.
                int checkBoxColIndex = checkBoxMap.getCheckBoxColumnIndex();

                int selectedRows[] = table.getSelectedRows();
                if ((selectedRows == null) ||
                    (selectedRows.length <= 0))
                    return;
                Boolean val = null;
                for (int i = 0; i < selectedRows.length; i ++) {
                    // Selected rows are view indices; the map is addressed by model rows.
                    int modelRowIndex = table.convertRowIndexToModel(selectedRows[i]);

                    boolean currentEditable = checkBoxMap.isCellEditable(modelRowIndex, checkBoxColIndex);
                    if (!currentEditable)
                        continue;

                    // Chosen once from the first editable row, so a mixed selection ends in one
                    // common state instead of each row flipping.
                    if (val == null) {
                        boolean sel = !checkBoxMap.isSelected(modelRowIndex, checkBoxColIndex);
                        val = sel ? Boolean.TRUE : Boolean.FALSE;
                    }

                    checkBoxMap.setValueAt(val, modelRowIndex, checkBoxColIndex);
                }
            }
            else if (source instanceof JVTree) {
                JVTree tree = (JVTree) source;

                // Without a CheckBoxTreeMap anywhere in the TreeMap chain, SPACE does nothing for
                // the tree.
                CheckBoxTreeMap model = toolkit.findCheckBoxTreeMap(tree);
                if (model == null)
                    return;

                TreePath[] paths = tree.getSelectionPaths();
                if ((paths == null) ||
                    (paths.length <= 0))
                    return;
                Boolean val = null;
                for (int i = 0; i < paths.length; i ++) {
                    TreePath path = paths[i];

                    Object node = path.getLastPathComponent();

                    // Null both for nodes without a checkbox value and for values reporting not
                    // editable; such nodes neither choose val nor get written.
                    CheckBoxTreeValue checkBoxTreeValue = toolkit.getEditableCheckBoxTreeValue(node);
                    if ((val == null) && (checkBoxTreeValue != null)) {
                        boolean sel = !checkBoxTreeValue.isSelected();
                        val = sel ? Boolean.TRUE : Boolean.FALSE;
                    }

                    // val is set by now, at the latest from this node; the write goes through the
                    // model by path rather than touching the node directly.
                    if (checkBoxTreeValue != null)
                        model.valueForPathChanged(path, val);
                }
            }
        }

    }

    /**
     * CompoundCellEditor decorates the cell area of Swing Tree and Table
     * components with a check-box.
     */
    private static class CompoundCellEditor extends DefaultCellEditor implements TableCellRenderer, TreeCellRenderer {
        /**
         * The same panel is returned for every cell, so each call must reset everything it shows:
         * checkbox state, visibility, background and label.
         */
        private JComponent component; // compound renderer
        private JCheckBox checkbox;
        private JLabel renderer;
        private final CheckBoxCellEditToolkit toolkit;

        /**
         * These overloads fix the label type because decorate casts renderer to
         * DefaultVTableCellRenderer or DefaultVTreeCellRenderer; an instance built for trees must
         * serve only trees, and likewise for tables.
         */
        private CompoundCellEditor(CheckBoxCellEditToolkit toolkit, DefaultVTableCellRenderer renderer) {
            this(toolkit, (JLabel) renderer);
        }

        private CompoundCellEditor(CheckBoxCellEditToolkit toolkit, DefaultVTreeCellRenderer renderer) {
            this(toolkit, (JLabel) renderer);
        }

        /**
         * Takes over DefaultCellEditor's delegate role so the editor's value and the start of
         * editing are governed by the checkbox.
         */
        static class ExtendedEditorDelegate extends EditorDelegate {
            private final CompoundCellEditor editor;

            ExtendedEditorDelegate(CompoundCellEditor editor) {
                // EditorDelegate is a non-static inner class of DefaultCellEditor, so the
                // qualified super call binds this delegate to the given editor.
                editor.super();
                this.editor = editor;
            }

            // replaces EditorDelegate.setValue(); the checkbox state is
            // set when the cell is decorated
            public void setValue(Object x) {
            }

            // replaces EditorDelegate.getCellEditorValue(); the value is
            // the current checkbox state
            public Object getCellEditorValue() {
                // A click toggles the checkbox, whose action listener is this delegate;
                // DefaultCellEditor's delegate then stops editing and the table or tree reads this
                // Boolean as the new value.
                Boolean selected = new Boolean(editor.checkbox.isSelected());
                return selected;
            }

            // replaces EditorDelegate.isCellEditable(); a mouse event only
            // starts editing when it hits the checkbox area of the cell
            public boolean isCellEditable(EventObject anEvent) {
                // The base check keeps DefaultCellEditor's click-count rule, which for a JCheckBox
                // editor is one click.
                boolean editable = super.isCellEditable(anEvent);
                if (editable)
                    if (anEvent instanceof MouseEvent) {
                        // Mouse events start as not editable and must prove a hit on the box;
                        // keyboard and other events keep the base answer.
                        editable = false;
                        MouseEvent e = (MouseEvent) anEvent;
                        Point p = e.getPoint();

                        Object source = e.getSource();
                        if (source instanceof JTable) {
                            JTable table = (JTable) source;
                            int row = table.rowAtPoint(p);
                            int col = table.columnAtPoint(p);
                            Rectangle cellRect = table.getCellRect(row, col, false);
                            editable = isWithinCheckBox(p, cellRect);
                        }
                        else if (source instanceof JTree) {
                            JTree tree = (JTree) source;
                            TreePath path = tree.getPathForLocation(p.x, p.y);
                            if (path != null) {
                                Rectangle cellRect = tree.getPathBounds(path);
                                editable = isWithinCheckBox(p, cellRect);
                                if (editable) {
                                    Object node = path.getLastPathComponent();
                                    CheckBoxTreeValue checkBoxTreeValue = editor.toolkit.getEditableCheckBoxTreeValue(node);
                                    // A node whose value is missing or not editable never starts
                                    // editing, even when the click lands where its box would be.
                                    if (checkBoxTreeValue == null)
                                        editable = false;
                                }
                            }
                        }
                    }
                return editable;
            }

            /**
             * Example: cell at x=0, y=20, height 20, icon size 10 puts the box at x 3..12, y
             * 25..34; a click at (8,30) gives dx=5, dy=5 and is inside, while (14,30) gives dx=11
             * and is outside.
             */
            boolean isWithinCheckBox(Point p, Rectangle cellRect) {
                int dx = p.x - cellRect.x - CHECKBOX_INSET;
                // Integer division rounds the centring offset down, e.g. height 17 with size 10
                // gives 3.
                int dy = p.y - cellRect.y - (cellRect.height - editor.toolkit.checkBoxIconSize) / 2;
                boolean within;
                if ((dx < 0) ||
                    (dx >= editor.toolkit.checkBoxIconSize) ||
                    (dy < 0) ||
                    (dy >= editor.toolkit.checkBoxIconSize))
                    within = false;
                else
                    within = true;
                return within;
            }
        }

        /**
         * super(new JCheckBox()) makes the checkbox DefaultCellEditor's editor component; it is
         * read back at the next step because only the superclass stores it.
         */
        private CompoundCellEditor(CheckBoxCellEditToolkit toolkit, JLabel renderer) {
            super(new JCheckBox());
            this.toolkit = toolkit;

            this.renderer = renderer;
            checkbox = (JCheckBox) super.getComponent();

            // The new delegate is registered as the checkbox's action listener so a click ends
            // editing through it.
            delegate = new ExtendedEditorDelegate(this);
            checkbox.addActionListener(delegate);

            // BorderLayout keeps the checkbox at its preferred width on the left while the label
            // fills the rest.
            component = new JPanel();
            component.setLayout(new BorderLayout());
            component.setBorder(new EmptyBorder(0, CHECKBOX_INSET, 0, 0));
            component.add("West", checkbox);
            component.add("Center", renderer);
        }

        // Implementation of TreeCellEditor methods
        public Component getTreeCellEditorComponent(JTree tree, Object value,
                boolean isSelected, boolean isExpanded,
                boolean leaf, int row) {
            // The super call lets DefaultCellEditor hand the value to delegate.setValue, which the
            // extended delegate ignores; decorate sets the real state, with hasFocus false.
            super.getTreeCellEditorComponent(
                    tree,
                    value,
                    isSelected,
                    isExpanded,
                    leaf,
                    row);
            decorate(
                    tree,
                    value,
                    isSelected,
                    isExpanded,
                    leaf,
                    row,
                    false);

            Object treeNode = value;
            CheckBoxTreeValue checkBoxTreeValue = toolkit.getCheckBoxTreeValue(treeNode);
            // Nodes without a CheckBoxTreeValue show only the label; visibility is reset on every
            // call because the panel is shared.
            checkbox.setVisible(checkBoxTreeValue != null);
            return component;
        }

        // Implementation of TreeCellRenderer methods
        public Component getTreeCellRendererComponent(JTree tree, Object value,
                boolean selected, boolean expanded,
                boolean leaf, int row,
                boolean hasFocus) {
            decorate(
                    tree,
                    value,
                    selected,
                    expanded,
                    leaf,
                    row,
                    hasFocus);

            Object treeNode = value;
            CheckBoxTreeValue checkBoxTreeValue = toolkit.getCheckBoxTreeValue(treeNode);
            checkbox.setVisible(checkBoxTreeValue != null);
            return component;
        }

        /**
         * Panel and checkbox take the tree's background on every call, whatever the selection
         * state.
         */
        private void decorate(JTree tree, Object value,
                boolean isSelected, boolean isExpanded,
                boolean leaf, int row,
                boolean hasFocus) {
            Color backgroundColor = tree.getBackground();
            component.setBackground(backgroundColor);
            checkbox.setBackground(backgroundColor);

            // Stays unchecked when the node carries no CheckBoxTreeValue.
            boolean sel = false;
            Object treeNode = value;
            CheckBoxTreeValue checkBoxTreeValue = toolkit.getCheckBoxTreeValue(treeNode);
            if (checkBoxTreeValue != null)
                sel = checkBoxTreeValue.isSelected();

            checkbox.setSelected(sel);

            // The cast holds only for instances built with a DefaultVTreeCellRenderer.
            DefaultVTreeCellRenderer defaultRenderer = (DefaultVTreeCellRenderer) renderer;

            // Finally do everything the delegate renderer does
            // for filling out the rest of the renderer component
            defaultRenderer.getTreeCellRendererComponent(
                    tree,
                    value,
                    isSelected,
                    isExpanded,
                    leaf,
                    row,
                    hasFocus);
            // The delegate does not pass invalidation up, so the panel is measured anew here.
            component.invalidate();
        }

        // Implementation of TableCellEditor methods
        public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected,
                int row, int column) {
            super.getTableCellEditorComponent(
                    table,
                    value,
                    isSelected,
                    row,
                    column);
            decorate(
                    table,
                    value,
                    isSelected,
                    false,
                    row,
                    column);
            return component;
        }

        // Implementation of the TableCellRenderer methods
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus,
                int row, int column) {
            decorate(
                    table,
                    value,
                    isSelected,
                    hasFocus,
                    row,
                    column);
            return component;
        }

        /**
         * Reads checkbox state from the model by converted indices, fills the label via the
         * delegate, then adds focus border and optional icon on the label.
         */
        private void decorate(JTable table, Object value,
                boolean isSelected, boolean hasFocus,
                int row, int column) {
            Color backgroundColor = table.getBackground();
            component.setBackground(backgroundColor);
            checkbox.setBackground(backgroundColor);

            boolean sel = false;
            // Only a JVTable converts the row; for a plain JTable the view row is used as the
            // model row, while the column is converted for any JTable.
            int mRow = row;
            if (table instanceof JVTable)
                mRow = ((JVTable) table).convertRowIndexToModel(row);
            int mColumn = table.convertColumnIndexToModel(column);

            // Searched on every paint; without a CheckBoxTableModel in the chain the checkbox
            // shows unchecked.
            CheckBoxTableModel model = toolkit.findCheckBoxTableModel(table);
            if (model != null)
                sel = model.isSelected(mRow, mColumn);
            checkbox.setSelected(sel);

            // The cast holds only for instances built with a DefaultVTableCellRenderer.
            DefaultVTableCellRenderer defaultRenderer = (DefaultVTableCellRenderer) renderer;
            defaultRenderer.getTableCellRendererComponent(
                    table,
                    value,
                    isSelected,
                    false,
                    row,
                    column);
            // The delegate always gets hasFocus false; the focus border is then set on the label
            // alone, so it frames the text and not the checkbox.
            if (hasFocus)
                renderer.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
            // Decode the data to see if we need to
            // display any icon in the label renderer.
            if (table instanceof JVTable) {
                // The icon is looked up by model row only, whatever the column.
                TableModel tModel = ((JVTable) table).getDataModel();
                if (tModel instanceof CheckBoxTableIconModel) {
                    Icon icon = ((CheckBoxTableIconModel) tModel).getIcon(mRow);
                    renderer.setIcon(icon);
                }
            }
        }
    }

    /**
     * Each call builds a fresh editor with its own label renderer; install calls it once per tree
     * or column.
     */
    protected TreeCellEditor createTreeCellEditor() {
        return (new CompoundCellEditor(this, new DefaultVTreeCellRenderer()));
    }

    protected TableCellEditor createTableCellEditor() {
        return (new CompoundCellEditor(this, new DefaultVTableCellRenderer()));
    }

    /**
     * Protected so a subclass can supply another compound renderer; called only once, on the first
     * tree paint.
     */
    protected CompoundCellEditor createTreeCellRenderer() {
        return (new CompoundCellEditor(this, new DefaultVTreeCellRenderer()));
    }

    /**
     * Renderer entry point set by install; it forwards to the single lazily built tree renderer.
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean
            selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        if (delegateTreeCellRenderer == null)
            delegateTreeCellRenderer = createTreeCellRenderer();
        return delegateTreeCellRenderer.getTreeCellRendererComponent(
                tree,
                value,
                selected,
                expanded,
                leaf,
                row,
                hasFocus);
    }

    protected CompoundCellEditor createTableCellRenderer() {
        return (new CompoundCellEditor(this, new DefaultVTableCellRenderer()));
    }

    /**
     * implementation of TableCellRenderer interface
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected,
            boolean hasFocus,
            int row, int column) {
        // Created once and reused for all table cells this toolkit paints.
        if (delegateTableCellRenderer == null)
            delegateTableCellRenderer = createTableCellRenderer();
        return delegateTableCellRenderer.getTableCellRendererComponent(
                table,
                value,
                isSelected,
                hasFocus,
                row,
                column);
    }

    /**
     * Accepts the node itself or the user object of a DefaultMutableTreeNode; anything else, null
     * included, yields null and so no checkbox.
     */
    private CheckBoxTreeValue getCheckBoxTreeValue(Object treeObject) {
        if (treeObject instanceof CheckBoxTreeValue)
            return ((CheckBoxTreeValue) treeObject);
        else if (treeObject instanceof DefaultMutableTreeNode) {
            Object userObject = ((DefaultMutableTreeNode) treeObject).getUserObject();
            if (userObject instanceof CheckBoxTreeValue)
                return ((CheckBoxTreeValue) userObject);
        }
        return null;
    }

    /**
     * Values that do not implement EditableStateTreeValue count as editable.
     */
    private CheckBoxTreeValue getEditableCheckBoxTreeValue(Object treeObject) {
        CheckBoxTreeValue checkBoxTreeValue = getCheckBoxTreeValue(treeObject);
        if ((checkBoxTreeValue != null) &&
            (checkBoxTreeValue instanceof EditableStateTreeValue)) {
            EditableStateTreeValue editableStateTreeValue = (EditableStateTreeValue) checkBoxTreeValue;
            if (!editableStateTreeValue.isEditable()) {
                checkBoxTreeValue = null;
            }
        }
        return checkBoxTreeValue;
    }

    /**
     * Walks down through TreeMap wrappers until it finds a CheckBoxTreeMap or reaches a model that
     * is not a TreeMap.
     */
    private CheckBoxTreeMap findCheckBoxTreeMap(JTree tree) {
        TreeModel model = tree.getModel();
        while ((model instanceof TreeMap) &&
               !(model instanceof CheckBoxTreeMap)) {
            model = ((TreeMap) model).getModel();
        }
        if (model instanceof CheckBoxTreeMap)
            return ((CheckBoxTreeMap) model);
        return null;
    }

    /**
     * Same walk over TableMap wrappers; the base model is checked too, so it may itself be the
     * CheckBoxTableMap.
     */
    private CheckBoxTableMap findCheckBoxTableMap(JTable table) {
        TableModel model = table.getModel();
        while ((model instanceof TableMap) &&
               !(model instanceof CheckBoxTableMap)) {
            model = ((TableMap) model).getModel();
        }
        if (model instanceof CheckBoxTableMap)
            return ((CheckBoxTableMap) model);
        return null;
    }

    /**
     * Unlike findCheckBoxTableMap it stops at any CheckBoxTableModel, which may be a wrapper layer
     * or the base model.
     */
    private CheckBoxTableModel findCheckBoxTableModel(JTable table) {
        TableModel model = table.getModel();
        while ((model instanceof TableMap) &&
               !(model instanceof CheckBoxTableModel)) {
            model = ((TableMap) model).getModel();
        }
        if (model instanceof CheckBoxTableModel)
            return ((CheckBoxTableModel) model);
        return null;
    }

}
