/*
 * Extends JTable so it can sit on a stack of TableMap wrappers placed over a data model,
 * translating rows between the outer view model and the innermost data model. Selections can be
 * read or restored as data-model rows, row objects or row keys. Selection-model events are relayed
 * to listeners kept in the table's own list, and a left double click on a cell fires an
 * ActionEvent carrying ROW_DOUBLE_CLICK_ACTION. When the data model is a VTableModel with an
 * identifier, columns are built by a TableColumnMediator, and per-column settings live in
 * java.util.prefs nodes under the model's package. The table also installs its own UI class ID,
 * class-based default renderers and per-column renderer overrides, plus helpers that size columns
 * to the enclosing scroll pane or to their content.
 */
package vrts.common.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.accessibility.AccessibleContext;
import javax.print.DocFlavor;
import javax.swing.Action;
import javax.swing.CellEditor;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import vrts.common.swing.table.DefaultTableHeaderRendererDecorator;
import vrts.common.swing.table.DefaultTableTransferable;
import vrts.common.swing.table.TableColumnMediator;
import vrts.common.swing.table.TableMap;
import vrts.common.swing.table.TableSearchCriteriaSelector;
import vrts.common.swing.table.VTableEnhancedModel;
import vrts.common.swing.table.VTableModel;
import vrts.common.swing.table.VTableRowEnabledModel;
import vrts.common.utilities.CollatableString;
import vrts.common.utilities.FocusedLineBorder;
import vrts.common.utilities.framework.Exportable;
import vrts.common.utilities.framework.PrintCapable;
import vrts.common.utilities.framework.PrintJTable;

public class JVTable extends JTable implements PrintCapable, Exportable {
    /**
     * Created lazily by getColumnMediator; createDefaultColumnsFromModel calls that getter first
     * and then reads this field directly.
     */
    private TableColumnMediator columnMediator;

    /**
     * Fired by setDataModel with the replaced and the new innermost model, so listeners can tell a
     * data swap apart from a change to the wrapping model.
     */
    public static final String DATA_MODEL_CHANGED_PROPERTY = "JVTable.dataModelChanged";
    /**
     * Action command of the ActionEvent that processDoubleClick sends to listeners added through
     * addActionListener.
     */
    public static final String ROW_DOUBLE_CLICK_ACTION = "rowDoubleClicked";
    /**
     * When true, a non-left press selects the row under the pointer before the default mouse
     * handling runs, as long as at most one row is already selected.
     */
    private boolean enabledRightClickSelection = false;
    /**
     * Only a flag here; setRowEnabledRendering refuses to set it unless the data model is a
     * VTableRowEnabledModel.
     */
    private boolean rowEnabledRendering = false;

    /**
     * Minimum column width used by the autoAdjustColumnsToViewportSize overloads that take no
     * minimum.
     */
    public static final int DEFAULT_COL_WIDTH = 75;
    /**
     * Marker interface: a TableMap that also implements this counts as a filtering layer, which
     * getDataModel and setDataModel unwrap; a TableMap without it stops the unwrapping.
     */
    public static interface VTableFilter {
    }
    private Transferable transferable;

    /**
     * Built on the first request and then reused, so every caller gets the same
     * DefaultTableTransferable bound to this table.
     */
    public Transferable getTransferable() {
    	if (transferable == null) transferable = new DefaultTableTransferable(this);
    	return transferable;
    }   
    
    static {
        // Registers the UI delegate class under the ID that getUIClassID returns; this runs at
        // class load, before any constructor asks UIManager for the table's UI.
        UIManager.getDefaults().put("VTableUI",
                "vrts.common.swing.table.VTableUI");
    }

    public JVTable() {
        super();
    }

    /**
     * Each constructor delegates to JTable, which calls the initializeLocalVars and
     * createDefaultRenderers overrides below before this class's field initializers run, so those
     * overrides must not rely on this class's fields.
     */
    public JVTable(TableModel m) {
        super(m);
    }

    public JVTable(TableModel m, TableColumnModel c) {
        super(m, c);
    }

    public JVTable(TableModel m, TableColumnModel c,
            ListSelectionModel s) {
        super(m, c, s);
    }

    /**
     * Both capability checks are unconditional, so every instance reports that it can be printed
     * and exported.
     */
    public boolean isPrintCapable() {
        return true;
    }

    public boolean isExportable() {
        return true;
    }

    public DocFlavor getDocFlavor() {
        return DocFlavor.SERVICE_FORMATTED.PAGEABLE;
    }

    /**
     * The page format goes into a PrintJTable whose title is the accessible name, which is null
     * when the table has no accessible context.
     */
    public Object getPrintData(PageFormat pagesize) {
        return new PrintJTable(this, pagesize, getAccessibleName(), null,
                null, true);
    }

    /**
     * One internal handler, attached to the real selection model on the first
     * addListSelectionListener call; it re-fires each event to localListenerList with the table as
     * the source.
     */
    private ListSelectionListener selectionListener;
    /**
     * Holds both the ListSelectionListener and the ActionListener registrations for this table,
     * separate from the selection model's own listener list.
     */
    private EventListenerList localListenerList = new EventListenerList();

    /**
     * Listeners added here are not registered on the selection model itself; they get copies of
     * its events through ListSelectionHandler, which stays attached even after every listener is
     * removed.
     */
    public void addListSelectionListener(ListSelectionListener l) {
        if (selectionListener == null) {
            selectionListener = new ListSelectionHandler();
            selectionModel.addListSelectionListener(selectionListener);
        }
        localListenerList
                .add(
                        ListSelectionListener.class,
                        l);
    }

    public void removeListSelectionListener(ListSelectionListener l) {
        localListenerList
                .remove(
                        ListSelectionListener.class,
                        l);
    }

    protected void fireSelectionValueChanged(int firstIndex, int lastIndex,
            boolean isAdjusting) {
        Object[] listeners = localListenerList.getListenerList();
        ListSelectionEvent e = null;
        // EventListenerList stores type and listener in pairs, so the walk steps by two from the
        // end and listeners added last hear first; the event is built once, and only if a matching
        // listener exists.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ListSelectionListener.class) {
                if (e == null) {
                    e = new ListSelectionEvent(this, firstIndex, lastIndex,
                            isAdjusting);
                }
                ((ListSelectionListener) listeners[i + 1])
                        .valueChanged(e);
            }
        }
    }

    /**
     * true allows multiple intervals and false allows a single row; the single-interval mode is
     * never chosen here.
     */
    public void setMultipleSelectionAllowed(boolean enabled) {
        getSelectionModel().setSelectionMode(
                enabled ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
                        : ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * The action is bound with itself as its reference and is active only while the table has
     * focus.
     */
    public void bindKeyboardAction(final Action op,
            final KeyStroke keyStroke) {
        VSwingUtilities.bindKeyboardAction(this, op, op, keyStroke,
                javax.swing.JComponent.WHEN_FOCUSED);
    }

    public void bindKeyboardAction(final Action op,
            final KeyStroke keyStroke, final int condition) {
        VSwingUtilities.bindKeyboardAction(this, op, op, keyStroke,
                condition);
    }

    /**
     * Unlike the other overloads, this one lets the caller supply the reference object, which the
     * other overloads fill with the action itself.
     */
    public void bindKeyboardAction(final Action op,
            final Object ref, final KeyStroke keyStroke,
            final int condition) {
        VSwingUtilities.bindKeyboardAction(this, op, ref, keyStroke,
                condition);
    }

    /**
     * Shortcuts for the space key; the one-argument form ends up with WHEN_FOCUSED through the
     * two-argument bindKeyboardAction.
     */
    public void bindSpaceKeyAction(final Action op) {
        bindKeyboardAction(op, KeyStroke.getKeyStroke("SPACE"));
    }

    public void bindSpaceKeyAction(final Action op,
            final int condition) {
        bindKeyboardAction(op, KeyStroke.getKeyStroke("SPACE"), condition);
    }

    /**
     * Returns null instead of failing when there is no accessible context; getPrintData uses the
     * result as the print title.
     */
    public String getAccessibleName() {
        AccessibleContext context = getAccessibleContext();
        if (context != null) {
            return context.getAccessibleName();
        }
        return null;
    }

    // Unwraps filtering TableMap layers to reach the underlying data model.
    public TableModel getDataModel() {
        TableModel model = getModel();
        // Stops at the first layer that is not both a TableMap and a VTableFilter, so a TableMap
        // without the marker is itself returned as the data model.
        while (model instanceof TableMap
                && model instanceof VTableFilter) {
            model = ((TableMap) model).getModel();
        }
        return model;
    }

    /**
     * Replaces only the innermost model: tm ends up as the deepest filtering layer, which is
     * pointed at the new model, leaving every wrapper in place. For example, with filter F over
     * data D, F.setModel(newD) runs and the event reports D to newD; with no filtering layer the
     * table's own model is replaced.
     */
    public void setDataModel(TableModel dataModel) {

        TableModel model = getModel();
        TableMap tm = null;
        while (model instanceof TableMap
                && model instanceof VTableFilter) {
            tm = (TableMap) model;
            model = tm.getModel();
        }

        TableModel oldDataModel;
        if (tm != null) {
            oldDataModel = tm.getModel();
            tm.setModel(dataModel);
        } else {
            oldDataModel = model;
            setModel(dataModel);
        }
        // Fired in both branches after the swap, carrying the model that was replaced.
        firePropertyChange(DATA_MODEL_CHANGED_PROPERTY, oldDataModel,
                dataModel);
    }
    /**
     * Maps a data-model column index (as Integer) to its renderer, so overrides outlive column
     * rebuilding; columnAdded reapplies them. Created on the first non-null renderer and dropped
     * by clearColumnCellRenderers.
     */
    private HashMap columnCellRenderersHash;

    public void setColumnCellRenderer(int column,
            TableCellRenderer renderer) {
        // column is a data-model index, recorded before conversion, so a column not shown right
        // now still keeps its override for later.
        if (columnCellRenderersHash == null && renderer != null)
            columnCellRenderersHash = new HashMap(4);
        if (renderer == null) {
            if (columnCellRenderersHash != null) {
                columnCellRenderersHash.remove(new Integer(column));
            }

        } else {
            columnCellRenderersHash.put(new Integer(column), renderer);
        }
        // convertColumnIndexToView gives -1 for a model column that has no TableColumn; in that
        // case only the map entry changes.
        column = convertColumnIndexToView(column);

        if (column >= 0) {
            getColumnModel().getColumn(column).setCellRenderer(
                    renderer);
        }
    }

    /**
     * Returns the override recorded by setColumnCellRenderer, or null when none was set or the map
     * was cleared.
     */
    public TableCellRenderer getColumnCellRenderer(int dataModelColumn) {

        if (columnCellRenderersHash != null) {
            Object ob = columnCellRenderersHash.get(new Integer(
                    dataModelColumn));
            return (TableCellRenderer) ob;
        }
        return null;
    }

    /**
     * Clears both the recorded overrides and the renderer on every current column, so cells fall
     * back to the class-based default renderers.
     */
    public void clearColumnCellRenderers() {
        if (columnCellRenderersHash != null) {
            columnCellRenderersHash.clear();
            columnCellRenderersHash = null;
        }
        TableColumnModel columnModel = getColumnModel();
        int numColumns = columnModel.getColumnCount();
        for (int col = 0; col < numColumns; col++) {
            columnModel.getColumn(col).setCellRenderer(null);
        }
    }

    /**
     * Delegates to the outermost TableMap only; without one, view rows and model rows are
     * identical.
     */
    public int convertRowIndexToModel(int viewRowIndex) {
        TableModel model = getModel();
        if (model instanceof TableMap) {
            return ((TableMap) model)
                    .convertRowIndexToModel(viewRowIndex);
        }
        return viewRowIndex;
    }

    /**
     * Reverse mapping, again through the outermost TableMap; setSelectedRowsImpl skips any
     * negative result.
     */
    public int convertRowIndexToView(int modelRowIndex) {
        TableModel model = getModel();
        if (model instanceof TableMap) {
            return ((TableMap) model)
                    .convertRowIndexToView(modelRowIndex);
        }
        return modelRowIndex;
    }

    /**
     * JTable would pass the row through convertRowIndexToModel, which maps it down to the data
     * model; the outermost model maps the view row itself, so it gets the row unchanged.
     */
    public Object getValueAt(int row, int column) {
        return getModel().getValueAt(row, convertColumnIndexToModel(column));
    }

    /**
     * Same convention as getValueAt: the row goes straight to the outermost model, and only the
     * column is converted from view order to model order.
     */
    public void setValueAt(Object aValue, int row, int column) {
        getModel().setValueAt(aValue, row, convertColumnIndexToModel(column));
    }

    /**
     * Editability is decided by the outermost model, with the column converted to model order.
     */
    public boolean isCellEditable(int row, int column) {
        return getModel().isCellEditable(row, convertColumnIndexToModel(column));
    }

    /**
     * The shortcut applies whenever getDataModel returns the table's own model, that is, when the
     * outermost model is not a filtering TableMap; otherwise each selected view row is converted
     * through convertRowIndexToModel.
     */
    public int[] getSelectedDataModelRows() {

        if (getDataModel() == getModel()) {
            return getSelectedRows();
        }

        int selMin = selectionModel.getMinSelectionIndex();
        int selMax = selectionModel.getMaxSelectionIndex();
        if (selMin == -1 || selMax == -1) {
            return new int[0];
        }

        // Sized for the whole min-to-max span and then trimmed to the count actually selected; for
        // example, a selection of {2,5} allocates 4 slots, fills 2 and copies out 2.
        int[] indices = new int[1 + (selMax - selMin)];
        int nselected = 0;
        for (int i = selMin; i <= selMax; i++) {
            if (selectionModel.isSelectedIndex(i))
                indices[nselected++] = convertRowIndexToModel(i);
        }
        int[] selected = new int[nselected];
        System.arraycopy(indices, 0, selected, 0, nselected);
        return selected;
    }

    public void setSelectedDataModelRows(int[] dataModelRows) {
        setSelectedRowsImpl(dataModelRows, getDataModel());
    }

    public void setSelectedViewRows(int[] viewRows) {
        setSelectedRowsImpl(viewRows, getModel());
    }

    /**
     * whichModel names the index space of rows: when it is not the table's own model, each row is
     * first mapped to a view row. Adjacent ascending rows merge into one interval, so 3,4,5,9 give
     * addRowSelectionInterval(3,5) and then (9,9); unsorted input only yields more intervals.
     */
    private void setSelectedRowsImpl(int[] rows, TableModel whichModel) {

        TableModel model = getModel();

        // The selection is cleared even when rows is null or empty, so an empty array deselects
        // everything.
        clearSelection();

        int numrows = (rows != null) ? rows.length : 0;
        if (numrows <= 0)
            return;

        // Adjusting is set on both the row and column selection models so listeners see the many
        // interval additions as one change, ending with the final notification when it is reset to
        // false.
        setSelectionValueIsAdjusting(true);

        int start = -1;
        int end = -1;
        for (int i = 0; i < numrows; i++) {
            int row = rows[i];
            if (whichModel != model)
                row = convertRowIndexToView(row);
            // Rows that map to a negative view index are skipped without closing the current run.
            if (row >= 0) {
                if (start == -1) {
                    start = row;
                    end = row;
                } else if (end + 1 == row) {
                    end = row;
                } else {
                    addRowSelectionInterval(start, end);
                    start = row;
                    end = row;
                }
            }
        }
        // Flushes the run still open after the loop.
        if (start >= 0) {
            addRowSelectionInterval(start, end);
        }
        setSelectionValueIsAdjusting(false);
        // Brings the lowest selected view row, column 0, into view.
        int inx = selectionModel.getMinSelectionIndex();
        if (inx >= 0)
            scrollCellToVisible(inx, 0);
    }

    /**
     * The data model must be a VTableEnhancedModel, or the cast throws ClassCastException. Uses
     * the same span-and-trim scheme as getSelectedDataModelRows and returns each selected row's
     * object in view order.
     */
    public Object[] getSelectedRowObjects() {
        VTableEnhancedModel dm = (VTableEnhancedModel) this
                .getDataModel();
        int selMin = selectionModel.getMinSelectionIndex();
        int selMax = selectionModel.getMaxSelectionIndex();
        if (selMin == -1 || selMax == -1) {
            return new Object[0];
        }

        Object[] objs = new Object[1 + (selMax - selMin)];
        int nselected = 0;
        for (int i = selMin; i <= selMax; i++) {
            if (selectionModel.isSelectedIndex(i))
                objs[nselected++] = dm
                        .getRowObject(convertRowIndexToModel(i));
        }
        Object[] selected = new Object[nselected];
        System.arraycopy(objs, 0, selected, 0, nselected);
        return selected;
    }

    /**
     * Works like getSelectedRowObjects but collects row keys instead of row objects.
     */
    public Object[] getSelectedRowKeys() {
        VTableEnhancedModel dm = (VTableEnhancedModel) this
                .getDataModel();
        int selMin = selectionModel.getMinSelectionIndex();
        int selMax = selectionModel.getMaxSelectionIndex();
        if (selMin == -1 || selMax == -1) {
            return new Object[0];
        }

        Object[] objs = new Object[1 + (selMax - selMin)];
        int nselected = 0;
        for (int i = selMin; i <= selMax; i++) {
            if (selectionModel.isSelectedIndex(i))
                objs[nselected++] = dm
                        .getRowKey(convertRowIndexToModel(i));
        }
        Object[] selected = new Object[nselected];
        System.arraycopy(objs, 0, selected, 0, nselected);
        return selected;
    }

    /**
     * Maps keys to row objects; rows with a negative model index are left out, and selected rows
     * that share a key collapse into one entry. Pairs with setSelectedRowsFromHash to restore a
     * selection after rows are reloaded or reordered.
     */
    public HashMap getSelectedRowObjectHash() {
        VTableEnhancedModel dm = (VTableEnhancedModel) this
                .getDataModel();
        int selMin = selectionModel.getMinSelectionIndex();
        int selMax = selectionModel.getMaxSelectionIndex();
        HashMap hash = new HashMap();
        if (selMin == -1 || selMax == -1) {
            return hash;
        }
        for (int i = selMin; i <= selMax; i++) {
            if (selectionModel.isSelectedIndex(i)) {
                int modelIndex = convertRowIndexToModel(i);
                if (modelIndex >= 0) {
                    Object key = dm.getRowKey(modelIndex);
                    Object value = dm.getRowObject(modelIndex);
                    hash.put(key, value);
                }
            }
        }
        return hash;
    }

    /**
     * Scans view rows in order, maps each to the data model and selects it when its key is in the
     * map. Found keys are removed from the caller's map as the scan goes, and it stops once the
     * map is empty. An entry with a null value never matches, because remove returns null for it.
     */
    public void setSelectedRowsFromHash(HashMap hash) {

        clearSelection();
        if (hash == null || hash.size() <= 0)
            return;

        // The row count comes from the outermost model, so only rows currently present in the view
        // can be selected.
        int rowCnt = getModel().getRowCount();
        VTableEnhancedModel dm = (VTableEnhancedModel) this
                .getDataModel();

        setSelectionValueIsAdjusting(true);

        int start = -1;
        int end = -1;
        for (int i = 0; i < rowCnt; i++) {
            int modelRow = convertRowIndexToModel(i);
            Object key = dm.getRowKey(modelRow);
            if (hash.remove(key) != null) {
                if (start == -1) {
                    start = i;
                    end = i;
                } else if (end + 1 == i) {
                    end = i;
                } else {
                    addRowSelectionInterval(start, end);
                    start = i;
                    end = i;
                }
            }
            if (hash.size() == 0) {
                break;
            }
        }
        if (start >= 0) {
            addRowSelectionInterval(start, end);
        }
        setSelectionValueIsAdjusting(false);
    }

    /**
     * Scrolls the cell's bounds, without intercell spacing, into view; both axes may move.
     */
    public void scrollCellToVisible(int row, int column) {
        Rectangle rect = getCellRect(row, column, false);
        if (rect != null) {
            scrollRectToVisible(rect);
        }
    }

    /**
     * Keeps the current horizontal position and width, so only vertical scrolling brings the row's
     * band into view.
     */
    public void scrollRowToVisible(int row) {
        Rectangle visRect = getVisibleRect();
        Rectangle cellRect = getCellRect(row, 0, false);
        scrollRectToVisible(new Rectangle(visRect.x, cellRect.y,
                visRect.width, cellRect.height));
    }

    /**
     * Uses the lowest selected view row; nothing happens when the selection is empty.
     */
    public void scrollSelectedRowToVisible() {
        int row = getSelectionModel().getMinSelectionIndex();
        if (row >= 0)
            scrollRowToVisible(row);
    }

    public void setEnabledRightClickSelection(boolean val) {
        enabledRightClickSelection = val;
    }

    public boolean isEnabledRightClickSelection() {
        return enabledRightClickSelection;
    }

    /**
     * The check is made against getDataModel at call time; an unsupported model throws
     * IllegalStateException and leaves the flag unchanged.
     */
    public void setRowEnabledRendering(boolean enabled) {
        TableModel dm = getDataModel();
        if (!(dm instanceof VTableRowEnabledModel))
            throw new IllegalStateException(
                    "JVTable.setRowEnabledRendering() called for an unsupported data model ("
                            + dm.getClass().getName()
                            + "); data model must implement VTableRowEnabledModel");
        rowEnabledRendering = enabled;
    }

    public boolean isRowEnabledRendering() {
        return rowEnabledRendering;
    }

    /**
     * Action listeners share localListenerList with the selection listeners and receive
     * ROW_DOUBLE_CLICK_ACTION events from fireActionEvent.
     */
    public void addActionListener(ActionListener l) {
        localListenerList
                .add(ActionListener.class, l);
    }

    public void removeActionListener(ActionListener l) {
        localListenerList
                .remove(
                        ActionListener.class,
                        l);
    }

    public ActionListener[] getActionListeners() {
        return localListenerList
                .getListeners(ActionListener.class);
    }

    /**
     * Returns the per-column override if one exists, else the default renderer for the data
     * model's column class, so the result does not depend on whether the column is currently
     * shown.
     */
    public TableCellRenderer getCellRendererForDataModel(
            int dataModelColumn) {

        TableCellRenderer tcr = getColumnCellRenderer(dataModelColumn);
        if (tcr == null) {
            TableModel tm = getDataModel();
            if (tm != null)
                tcr = getDefaultRenderer(tm
                        .getColumnClass(dataModelColumn));
        }
        return tcr;
    }
    /**
     * Package-private registry keyed by value class; a null selector removes the entry instead of
     * storing null.
     */
    void setDefaultSearchCriteriaSelector(Class clazz,
            TableSearchCriteriaSelector selector) {
        if (selector != null) {
            if (defaultSearchCriteriaSelectors == null) {
                defaultSearchCriteriaSelectors = new UIDefaults();
            }
            defaultSearchCriteriaSelectors.put(clazz, selector);
        } else if (defaultSearchCriteriaSelectors != null) {
            defaultSearchCriteriaSelectors.remove(clazz);
        }
    }
    /**
     * Created on the first non-null registration; while it is null, every lookup returns null.
     */
    private UIDefaults defaultSearchCriteriaSelectors;

    // Falls back to the superclass chain when no selector is registered for the class.
    public TableSearchCriteriaSelector getDefaultSearchCriteriaSelector(
            Class clazz) {
        if (clazz == null)
            return null;
        if (defaultSearchCriteriaSelectors == null)
            return null;

        Object ob = defaultSearchCriteriaSelectors.get(clazz);
        if (ob != null) {
            return (TableSearchCriteriaSelector) ob;
        }

        // The recursion climbs the superclass chain; for example, with a selector registered only
        // for Number, Integer resolves through Number. It ends with null after Object, and
        // interfaces are never searched.
        return getDefaultSearchCriteriaSelector(clazz.getSuperclass());
    }


    /**
     * Gives every column an equal share, with the default minimum width.
     */
    public void autoAdjustColumnsToViewportSize() {
        autoAdjustColumnsToViewportSize(null);
    }

    public void autoAdjustColumnsToViewportSize(final double[] widthPercentages) {
        autoAdjustColumnsToViewportSize(widthPercentages,
                DEFAULT_COL_WIDTH);
    }

    /**
     * Applies the widths now if the table is displayable and inside a sized scroll pane. Otherwise
     * it installs a TableAdjustmentListener that retries on ancestor addition and on resize until
     * the adjustment succeeds; each deferred call installs its own listener.
     */
    public void autoAdjustColumnsToViewportSize(
            final double[] widthPercentages, int minimumWidth) {
        if (!isDisplayable()
                || !processColumnAutoAdjustments(widthPercentages,
                        minimumWidth)) {
            TableAdjustmentListener tableListener = new TableAdjustmentListener(
                    this, widthPercentages, minimumWidth);

            addAncestorListener(tableListener);
            addComponentListener(tableListener);
        }
    }

    // Values above 1 are absolute widths, otherwise fractions of the viewport width.
    private boolean processColumnAutoAdjustments(
            final double widthPercentages[], int minimumWidth) {
        // Works only when the table is the view of a JViewport inside a JScrollPane; any other
        // parent returns false so the caller defers.
        Container parent = getParent();
        if (parent instanceof JViewport) {
            Container pp = parent.getParent();
            if (pp instanceof JScrollPane) {
                int columnCount = getColumnCount();
                double widthPerc = 0;
                // With no array, every column gets an equal share, for example 0.25 each for 4
                // columns; a supplied array must hold at least getColumnCount entries.
                if (widthPercentages == null)
                    widthPerc = 1.0 / columnCount;
                Dimension dimension = pp.getSize();
                if (dimension.width > 0 && dimension.height > 0) {
                    Insets inset = ((JScrollPane) pp).getInsets();

                    // The usable width is the scroll pane's width minus its left and right insets.
                    int width = ((dimension != null) ? dimension.width : 0);
                    if (inset != null)
                        width -= inset.left + inset.right;

                    if (width > 0) {
                        TableColumnModel cm = getColumnModel();

                        for (int i = 0; i < columnCount; i++) {
                            TableColumn tc = cm.getColumn(i);
                            double percentage = (widthPercentages != null ? widthPercentages[i]
                                    : widthPerc);

                            int newWid;
                            // For example, in a 500-pixel pane 0.3 gives (int)(150+.5)=150 and
                            // 120.0 gives 120 pixels; exactly 1 counts as the full width. Either
                            // result is then raised to minimumWidth if it is smaller.
                            if (percentage > 1) {
                                newWid = (int) (percentage + .5);
                            } else {
                                newWid = (int) (width * percentage + .5);
                            }

                            if (newWid < minimumWidth)
                                newWid = minimumWidth;
                            tc.setPreferredWidth(newWid);
                        }
                    }
                    // Returns true once the pane has a positive size, even if the inset-reduced
                    // width left no column changed, and that also ends the listener's retries.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lazily creates the mediator that builds columns for identified VTableModels.
     */
    protected TableColumnMediator getColumnMediator() {
        if (columnMediator == null) {
            columnMediator = createColumnMediator();
        }
        return columnMediator;
    }

    private TableColumnMediator createColumnMediator() {
        return new TableColumnMediator(this);
    }

    /**
     * Uses the same reverse pair walk as fireSelectionValueChanged and creates the ActionEvent
     * only when an ActionListener exists.
     */
    private void fireActionEvent(String actionCommand) {
        ActionEvent e = null;
        Object[] listeners = localListenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ActionListener.class) {
                if (e == null)
                    e = new ActionEvent(this,
                            ActionEvent.ACTION_PERFORMED, actionCommand);
                ((ActionListener) listeners[i + 1])
                        .actionPerformed(e);
            }
        }
    }

    /**
     * Must match the key registered in the static initializer so UIManager resolves this table's
     * UI delegate.
     */
    public String getUIClassID() {
        return "VTableUI";
    }

    /**
     * Wraps JTable's mouse handling: right-click selection happens before the default handler sees
     * the press, and double-click detection after it, so the selection is already updated when the
     * action fires.
     */
    protected void processMouseEvent(MouseEvent e) {
        preprocessMouseEvent(e);
        super.processMouseEvent(e);
        postprocessMouseEvent(e);
    }

    protected void preprocessMouseEvent(MouseEvent e) {
        switch (e.getID()) {
        case MouseEvent.MOUSE_PRESSED:
            preprocessMousePressed(e);
            break;
        }
    }

    protected void preprocessMousePressed(MouseEvent e) {

        // Acts only when enabled, for a non-left button, with at most one row selected, so a right
        // click never discards a multi-row selection. The press must land on a cell; focus is
        // requested, and if any active editor agrees, that cell becomes the only selection through
        // changeSelection with toggle and extend false.
        if (enabledRightClickSelection
                && !SwingUtilities.isLeftMouseButton(e)
                && getSelectedRowCount() <= 1) {
            if (isEnabled()) {
                Point pt = e.getPoint();
                int row = rowAtPoint(pt);
                int col = columnAtPoint(pt);
                if (row >= 0 && col >= 0) {
                    if (isRequestFocusEnabled())
                        requestFocus();

                    CellEditor editor = getCellEditor();
                    if (editor == null
                            || editor.shouldSelectCell(e)) {
                        setSelectionValueIsAdjusting(true);
                        changeSelection(row, col, false, false);
                        setSelectionValueIsAdjusting(false);
                    }
                }
            }
        }
    }

    protected void postprocessMouseEvent(MouseEvent e) {
        switch (e.getID()) {
        case MouseEvent.MOUSE_PRESSED:
            postprocessMousePressed(e);
            break;
        }
    }

    protected void postprocessMousePressed(MouseEvent e) {

        // A click count above one matches every press after the first in a fast series, so a
        // triple click also fires.
        if (SwingUtilities.isLeftMouseButton(e)
                && e.getClickCount() > 1) {
            Point pt = e.getPoint();
            int row = rowAtPoint(pt);
            int col = columnAtPoint(pt);
            if (row >= 0 && col >= 0) {
                processDoubleClick(e, row, col);
            }
        }
    }

    /**
     * Row and column are view indexes; by default only the action fires, and subclasses can
     * override this method to use them.
     */
    protected void processDoubleClick(MouseEvent e, int row, int column) {
        fireActionEvent(ROW_DOUBLE_CLICK_ACTION);
    }

    /**
     * Toggles adjusting on both the row and the column selection model together, so paired true
     * and false calls bracket a batch of selection changes.
     */
    private void setSelectionValueIsAdjusting(boolean b) {
        getSelectionModel().setValueIsAdjusting(b);
        getColumnModel().getSelectionModel().setValueIsAdjusting(b);
    }

    /**
     * Runs inside JTable's constructor. Besides grid, resize mode and row height, it resets the
     * forward and backward focus traversal keys to null, so the table inherits them from its
     * parent instead of using JTable's own sets.
     */
    protected void initializeLocalVars() {
        super.initializeLocalVars();
        setShowGrid(false);
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setRowHeight(18);
        setMinimumSize(new Dimension(0, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
                null);
        setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
                null);

            // The header's existing default renderer is wrapped, not replaced, by
            // DefaultTableHeaderRendererDecorator.
            JTableHeader header = getTableHeader();
            if (header != null) {
                TableCellRenderer renderer = header
                        .getDefaultRenderer();
                header.setDefaultRenderer(new DefaultTableHeaderRendererDecorator(
                        renderer));
            }
    }

    /**
     * Replaces JTable's defaults with lazily created renderers keyed by value class; JTable looks
     * renderers up along the column class's superclass chain, so Long falls back to the Number
     * entry and unlisted classes fall back to Object.
     */
    protected void createDefaultRenderers() {
        defaultRenderersByColumnClass = new UIDefaults();

        setLazyValue(
                defaultRenderersByColumnClass,
                Object.class,
                "vrts.common.swing.table.DefaultVTableCellRenderer");
        setLazyValue(
                defaultRenderersByColumnClass,
                String.class,
                "vrts.common.swing.table.DefaultVTableCellRenderer");
        setLazyValue(
                defaultRenderersByColumnClass,
                CollatableString.class,
                "vrts.common.swing.table.DefaultVTableCellRenderer");
        setLazyValue(
                defaultRenderersByColumnClass,
                Date.class,
                "vrts.common.swing.table.DefaultVTableDateTimeRenderer");
        setLazyValue(
                defaultRenderersByColumnClass,
                Number.class,
                "vrts.common.swing.table.DefaultVTableNumberRenderer");
        setLazyValue(
                defaultRenderersByColumnClass,
                Integer.class,
                "vrts.common.swing.table.DefaultVTableNumberRenderer");
        setLazyValue(
                defaultRenderersByColumnClass,
                Double.class,
                "vrts.common.swing.table.DefaultVTableDoubleRenderer");
        setLazyValue(
                defaultRenderersByColumnClass,
                Float.class,
                "vrts.common.swing.table.DefaultVTableDoubleRenderer");
    }

    /**
     * ProxyLazyValue creates the named renderer class only when the entry is first looked up
     * through UIDefaults.
     */
    private void setLazyValue(Hashtable h, Class c, String s) {
        h.put(c, new UIDefaults.ProxyLazyValue(s));
    }

    /**
     * After JTable's own setup, makes both scroll bars unfocusable and gives the viewport the
     * table background. When the pane's border is a CompoundBorder whose outer part is a
     * FocusedLineBorder and whose inner part is null, the inner part is filled with the
     * look-and-feel Table.scrollPaneBorder.
     */
    protected void configureEnclosingScrollPane() {

        super.configureEnclosingScrollPane();

        Container p = getParent();
        if (p instanceof JViewport) {
            Container gp = p.getParent();
            if (gp instanceof JScrollPane) {
                JScrollPane scrollPane = (JScrollPane) gp;
                JScrollBar vsb = scrollPane.getVerticalScrollBar();
                if (vsb != null)
                    vsb.setFocusable(false);

                JScrollBar hsb = scrollPane.getHorizontalScrollBar();
                if (hsb != null)
                    hsb.setFocusable(false);

                JViewport viewport = scrollPane.getViewport();
                // The background is copied only when this table is the viewport's view, so the
                // area below the last row matches the rows.
                if (viewport != null && viewport.getView() == this)
                    viewport.setBackground(getBackground());
                Border b = scrollPane.getBorder();
                if (b instanceof CompoundBorder) {
                    CompoundBorder cb = (CompoundBorder) b;
                    if (cb.getOutsideBorder() instanceof FocusedLineBorder) {
                        if (cb.getInsideBorder() == null) {
                            scrollPane
                                    .setBorder(new CompoundBorder(cb
                                            .getOutsideBorder(),
                                            UIManager
                                                    .getBorder("Table.scrollPaneBorder")));
                        }
                    }
                }
            }
        }
    }

    /**
     * Acts only on an actual change: disabling clears the selection, and the table and its
     * viewport take Table.background when enabled or control when disabled, both from the look and
     * feel.
     */
    public void setEnabled(boolean b) {
        boolean changed = b != isEnabled();
        super.setEnabled(b);
        if (changed) {
            if (!b) {
                clearSelection();
            }
            UIDefaults d = UIManager.getDefaults();
            Color bg = (b ? d.getColor("Table.background") : d
                    .getColor("control"));

            setBackground(bg);
            Container c = getParent();
            if (c instanceof JViewport)
                c.setBackground(bg);
        }
    }

    public void createDefaultColumnsFromModel() {
        TableModel m = getDataModel();
        // Identified VTableModels get their columns from the mediator; any other model falls back
        // to JTable. getColumnMediator is called here for its side effect of creating the field
        // used next.
        if (m != null && m instanceof VTableModel
                && ((VTableModel) m).getModelIdentifier() != null) {
            getColumnMediator();
            try {
                columnMediator.createDefaultColumnsFromModel();
            } catch (InvalidPreferenceValueException ex) {
                // Drop the stored preferences and rebuild the columns once.
                Preferences mp = getTableModelPreferences(((VTableModel) m)
                        .getModelIdentifier());
                try {
                    // removeNode deletes this model's stored column settings, so the second
                    // attempt runs without them; a second failure or a backing-store error is only
                    // printed.
                    mp.removeNode();
                    try {
                        columnMediator.createDefaultColumnsFromModel();
                    } catch (InvalidPreferenceValueException ex2) {
                        ex2.printStackTrace();
                    }
                } catch (BackingStoreException bex) {
                    bex.printStackTrace();
                }
            }

        } else {
            super.createDefaultColumnsFromModel();
        }
    }

    /**
     * Reapplies any renderer recorded for the new column's data-model index, so overrides persist
     * when columns are rebuilt or re-added.
     */
    public void columnAdded(TableColumnModelEvent e) {

        super.columnAdded(e);
        int col = e.getToIndex();
        int modelCol = convertColumnIndexToModel(col);
        TableCellRenderer tcr = getColumnCellRenderer(modelCol);
        if (tcr != null) {
            TableColumnModel tcm = getColumnModel();
            tcm.getColumn(col).setCellRenderer(tcr);
        }
    }

    /**
     * The column identifier is cast to String, so columns passed here must use string identifiers.
     */
    public Preferences getColumnPreferences(VTableModel vTableModel,
            TableColumn tableColumn) {
        return getColumnPreferences(vTableModel.getModelIdentifier(),
                (String) tableColumn.getIdentifier());
    }

    /**
     * Returns null when the model id is null; otherwise returns the column's node, which node()
     * creates if it is missing.
     */
    public Preferences getColumnPreferences(String tableModelId,
            String columnId) {
        Preferences colPreferences = null;
        Preferences modelPrefs = getTableModelPreferences(tableModelId);
        if (modelPrefs != null) {
            colPreferences = modelPrefs.node(columnId);
        }
        return colPreferences;
    }

    /**
     * True as soon as any column node of the identified data model holds a key named width; a
     * backing-store error skips only that column. Data models that are not VTableModels, or that
     * have a null id, give false.
     */
    public boolean columnWidthPreferencesExist() {
        boolean widthPreferenceExists = false;
        TableModel m = getDataModel();
        if (m != null && m instanceof VTableModel) {
            VTableModel vtm = (VTableModel) m;
            String modelId = vtm.getModelIdentifier();
            if (modelId != null) {
                int modelColumnCount = m.getColumnCount();
                for (int nCnt = 0; nCnt < modelColumnCount; ++nCnt) {
                    String columnId = vtm.getColumnIdentifier(nCnt);
                    Preferences colPrefs = getColumnPreferences(
                            modelId, columnId);
                    if (colPrefs != null) {
                        try {
                            String[] sKeys = colPrefs.keys();
                            for (int n = 0; n < sKeys.length; ++n) {
                                if (sKeys[n].equals("width"))
                                    return true;
                            }
                        } catch (BackingStoreException bsex) {
                        }
                    }
                }
            }
        }
        return widthPreferenceExists;
    }

    /**
     * A null id gives null rather than a node.
     */
    private Preferences getTableModelPreferences(String tableModelId) {
        Preferences modelPrefs = null;
        if (tableModelId != null) {
            modelPrefs = getTableModelPackagePreferences().node(
                    tableModelId);
        }
        return modelPrefs;
    }

    /**
     * Returns null when the data model is not a VTableModel.
     */
    public Preferences getTableModelPreferences() {
        TableModel m = getDataModel();
        if (m instanceof VTableModel) {
            return getTableModelPreferences(((VTableModel) m)
                    .getModelIdentifier());
        }
        return null;
    }

    /**
     * Cached after the first call, so it keeps the package of whichever data model was present
     * then, even if setDataModel later installs a model from another package.
     */
    private Preferences tableRootPrefs;

    // Preferences live under the data model's package; models inside /vrts/common are rejected.
    private Preferences getTableModelPackagePreferences() {

        if (tableRootPrefs == null) {
            // For example, a data model class in package a.b gives the node /a/b/JVTable.
            Preferences userRoot = Preferences.userNodeForPackage(getDataModel().getClass());
            if (!userRoot.absolutePath().startsWith("/vrts/common"))
                tableRootPrefs = userRoot.node("JVTable");
            else
                throw new IllegalArgumentException(
                        "JVTable VTableModel implementation defined in /vrts/common or sub-directory, not allowed");
        }

        return tableRootPrefs;
    }

    /**
     * Sets each column's preferred width to the wider of its header and its widest rendered cell,
     * plus 5. It then calls fireTableDataChanged on the outermost model if that model is an
     * AbstractTableModel.
     */
    public void adjustColumnWidthsToPreferredSize() {

        TableColumnModel tcm = getColumnModel();
        int ncols = tcm.getColumnCount();
        TableCellRenderer headerRenderer;
        TableColumn tcol;

        headerRenderer = getTableHeader().getDefaultRenderer();
        for (int i = 0; i < ncols; i++) {
            tcol = tcm.getColumn(i);
            int prefWidth = getPreferredWidthForColumn(
                    headerRenderer, tcol);
            tcol.setPreferredWidth(prefWidth + 5);
        }

        TableModel m = getModel();
        if (m instanceof AbstractTableModel) {
            ((AbstractTableModel) m).fireTableDataChanged();
        }
    }

    /**
     * The wider measurement wins; for example, a 60-pixel header and an 85-pixel widest cell give
     * 85.
     */
    private int getPreferredWidthForColumn(
            TableCellRenderer headerRenderer, TableColumn tcol) {
        int hw = getColumnHeaderPreferredSize(headerRenderer, tcol);
        int dw = getWidestCellDataInColumn(tcol);

        return (hw > dw) ? hw : dw;
    }

    /**
     * Renders the header value as row 0, column 0, with no selection or focus, only to measure its
     * preferred width.
     */
    private int getColumnHeaderPreferredSize(
            TableCellRenderer headerRenderer, TableColumn tcol) {
        Component c = headerRenderer.getTableCellRendererComponent(this,
                tcol.getHeaderValue(), false, false, 0, 0);
        return c.getPreferredSize().width;
    }

    /**
     * Measures every row through the same renderer lookup used for painting, so the cost grows
     * with the row count; an empty table gives 0.
     */
    private int getWidestCellDataInColumn(TableColumn tc) {

        int rwidth = 0;
        int maxRWidth = 0;
        // The column is found by its model index, so its current view position is used even after
        // the user reorders columns.
        int pos = convertColumnIndexToView(tc.getModelIndex());
        int nrows = getRowCount();

        TableCellRenderer renderer = null;
        Component c = null;
        for (int i = 0; i < nrows; i++) {
            renderer = getCellRenderer(i, pos);
            c = renderer.getTableCellRendererComponent(this,
                    getValueAt(i, pos), false, false, i, pos);
            rwidth = c.getPreferredSize().width;
            maxRWidth = (rwidth > maxRWidth) ? rwidth : maxRWidth;
        }

        return maxRWidth;
    }

    /**
     * Re-fires each selection-model event with the same indexes and adjusting flag, but with the
     * table as the source.
     */
    private class ListSelectionHandler implements
            ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {

            fireSelectionValueChanged(e.getFirstIndex(),
                    e.getLastIndex(), e.getValueIsAdjusting());
        }
    }

    // Retries the column adjustment until the table sits in a sized scroll pane.
    private static class TableAdjustmentListener extends ComponentAdapter
            implements AncestorListener {
        /**
         * Arguments kept for reuse on every retry.
         */
        private double widthPercentages[];
        private int minimumWidth;
        private final JVTable jvTable;

        private TableAdjustmentListener(final JVTable table,
                final double[] widthPercentages, final int minimumWidth) {
            jvTable = table;
            this.widthPercentages = widthPercentages;
            this.minimumWidth = minimumWidth;
        }

        /**
         * Both the ancestor callback and the resize callback retry; once the adjustment succeeds,
         * the listener removes itself from both lists, so later resizes no longer recompute
         * widths.
         */
        public void ancestorAdded(AncestorEvent e) {
            processAdjustments();
        }

        public void componentResized(final ComponentEvent e) {
            processAdjustments();
        }

        private void processAdjustments() {
            if (jvTable.processColumnAutoAdjustments(
                    widthPercentages, minimumWidth)) {
                jvTable.removeAncestorListener(this);
                jvTable.removeComponentListener(this);
            }
        }

        /**
         * Moves and removals do not change the target size, so they are ignored.
         */
        public void ancestorRemoved(AncestorEvent event) {
        }

        public void ancestorMoved(AncestorEvent event) {
        }
    }
}
