package vrts.common.swing.table;

import java.util.Hashtable;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import vrts.common.swing.InvalidPreferenceValueException;
import vrts.common.swing.JVTable;

/**
 * Keeps the column layout of a JVTable over a VTableModel in preferences: for each column, under
 * its identifier, whether it is visible, its position and its width. The columns are built from
 * the stored layout, and every change made as columns move, resize or hide is stored again.
 * Building runs inside JTable's constructor, so it uses neither the header nor JVTable's fields.
 */
public class TableColumnMediator implements TableColumnModelListener {
    /**
     * Keys under each column's preferences node; stored layouts are found only by these names.
     */
    static final String VISIBLE = "visible";
    static final String ORDER = "order";
    static final String WIDTH = "width";

    private final JVTable table;
    private TableColumnModel columnModel;
    /**
     * True while this class rebuilds the columns. Saving is skipped then, or each removal would
     * store a column as hidden and the layout would be lost partway.
     */
    private boolean building = false;
    // The columns taken out by setColumnLayout, by data-model column, to show again as they were.
    private final Hashtable removedColumns = new Hashtable();

    public TableColumnMediator(JVTable table) {
        this.table = table;
    }

    /**
     * Replaces the table's columns by those of the data model, shown, ordered and sized as
     * stored.
     *
     * @throws InvalidPreferenceValueException if a stored value cannot be read
     */
    public void createDefaultColumnsFromModel() throws InvalidPreferenceValueException {
        // The data model must be a VTableModel.
        VTableModel model = (VTableModel) table.getDataModel();
        TableColumnModel cm = table.getColumnModel();
        building = true;
        // Columns built from here on are new, so those set aside earlier are dropped.
        removedColumns.clear();
        try {
            while (cm.getColumnCount() > 0) {
                cm.removeColumn(cm.getColumn(0));
            }
            Vector columns = new Vector();
            Vector orders = new Vector();
            for (int i = 0; i < model.getColumnCount(); i++) {
                String id = model.getColumnIdentifier(i);
                Preferences prefs = table.getColumnPreferences(model.getModelIdentifier(), id);
                // With nothing stored, a column shows.
                if (!getBoolean(prefs, VISIBLE, true)) {
                    continue;
                }
                TableColumn column = new TableColumn(i);
                column.setIdentifier(id);
                column.setHeaderValue(model.getColumnName(i));
                // -1 stands only for nothing stored, since a stored negative throws, and then the
                // column keeps its default width.
                int width = getInt(prefs, WIDTH, -1);
                if (width >= 0) {
                    column.setPreferredWidth(width);
                    column.setWidth(width);
                }
                // Inserted after the columns with a lower or equal stored position.
                Integer order = Integer.valueOf(getInt(prefs, ORDER, i));
                int at = orders.size();
                while (at > 0 && ((Integer) orders.elementAt(at - 1)).intValue() > order.intValue()) {
                    at--;
                }
                columns.insertElementAt(column, at);
                orders.insertElementAt(order, at);
            }
            for (int i = 0; i < columns.size(); i++) {
                cm.addColumn((TableColumn) columns.elementAt(i));
            }
        } finally {
            // Reset even when a stored value throws, so saving is not left off.
            building = false;
        }
        // The listener joins after building, and only once per column model. A new column model
        // takes it over from the old one.
        if (columnModel != cm) {
            if (columnModel != null) {
                columnModel.removeColumnModelListener(this);
            }
            columnModel = cm;
            cm.addColumnModelListener(this);
        }
    }

    private static boolean getBoolean(Preferences prefs, String key, boolean def)
            throws InvalidPreferenceValueException {
        // Read as a string, so only exactly "true" or "false" pass. "TRUE" or "yes" throws rather
        // than falling back to the default.
        String value = prefs.get(key, null);
        if (value == null) {
            return def;
        }
        if (!value.equals("true") && !value.equals("false")) {
            throw new InvalidPreferenceValueException(prefs.absolutePath() + "/" + key + ": " + value);
        }
        return value.equals("true");
    }

    private static int getInt(Preferences prefs, String key, int def)
            throws InvalidPreferenceValueException {
        String value = prefs.get(key, null);
        if (value == null) {
            return def;
        }
        try {
            int i = Integer.parseInt(value);
            // A negative or unparseable value throws; only a missing key gives the default.
            if (i >= 0) {
                return i;
            }
        } catch (NumberFormatException e) {
        }
        throw new InvalidPreferenceValueException(prefs.absolutePath() + "/" + key + ": " + value);
    }

    /**
     * Stores the layout the table shows now: each column's visibility, and the position and width
     * of the visible ones. A hidden column keeps its last position and width. Nothing is stored
     * while the columns are built, or once the table has a data model without a layout.
     */
    protected void saveColumnLayout() {
        // Called on every column event, so this check runs often. A model without an identifier
        // has no place to store a layout.
        if (building || !(table.getDataModel() instanceof VTableModel)
                || ((VTableModel) table.getDataModel()).getModelIdentifier() == null) {
            return;
        }
        VTableModel model = (VTableModel) table.getDataModel();
        for (int i = 0; i < model.getColumnCount(); i++) {
            Preferences prefs = table.getColumnPreferences(model.getModelIdentifier(),
                    model.getColumnIdentifier(i));
            // The stored position is the view index. A hidden column's position and width stay as
            // last stored.
            int view = table.convertColumnIndexToView(i);
            prefs.putBoolean(VISIBLE, view >= 0);
            if (view >= 0) {
                prefs.putInt(ORDER, view);
                prefs.putInt(WIDTH, columnModel.getColumn(view).getWidth());
            }
        }
    }

    public JVTable getTable() {
        return table;
    }

    /**
     * Returns the data-model columns in layout order: the shown ones as they show, then the
     * hidden ones.
     */
    public int[] getColumnOrder() {
        // The result always has one entry per data-model column: with 4 columns and 2, 0 shown, it
        // is 2, 0, 1, 3.
        int count = table.getDataModel().getColumnCount();
        int[] order = new int[count];
        int n = 0;
        for (int view = 0; view < table.getColumnCount(); view++) {
            order[n++] = table.convertColumnIndexToModel(view);
        }
        for (int i = 0; i < count; i++) {
            if (table.convertColumnIndexToView(i) < 0) {
                order[n++] = i;
            }
        }
        return order;
    }

    /**
     * Returns the width of a data-model column: as shown, or as last stored for a hidden column.
     */
    public int getColumnWidth(int column) {
        int view = table.convertColumnIndexToView(column);
        if (view >= 0) {
            return table.getColumnModel().getColumn(view).getWidth();
        }
        TableModel model = table.getDataModel();
        if (model instanceof VTableModel && ((VTableModel) model).getModelIdentifier() != null) {
            // Preferences.getInt gives the default for a missing or unreadable value rather than
            // throwing.
            return table.getColumnPreferences(((VTableModel) model).getModelIdentifier(),
                    ((VTableModel) model).getColumnIdentifier(column)).getInt(WIDTH, JVTable.DEFAULT_COL_WIDTH);
        }
        return JVTable.DEFAULT_COL_WIDTH;
    }

    /**
     * Lays the table's columns out and stores the layout: the data-model columns in the given
     * order, each shown or hidden and with its width as the arrays, indexed by data-model
     * column, say.
     */
    public void setColumnLayout(int[] order, boolean[] visible, int[] widths) {
        TableColumnModel cm = table.getColumnModel();
        TableModel model = table.getDataModel();
        // Saving waits until the columns are all in place, so no partial layout is ever stored.
        building = true;
        try {
            while (cm.getColumnCount() > 0) {
                TableColumn column = cm.getColumn(0);
                // Set aside by data-model index, so a column shown again keeps its TableColumn and
                // its settings.
                removedColumns.put(Integer.valueOf(column.getModelIndex()), column);
                cm.removeColumn(column);
            }
            for (int i = 0; i < order.length; i++) {
                int c = order[i];
                if (visible[c]) {
                    TableColumn column = (TableColumn) removedColumns.get(Integer.valueOf(c));
                    if (column == null) {
                        // A column first shown here, never built before, gets a new TableColumn.
                        column = new TableColumn(c);
                        column.setHeaderValue(model.getColumnName(c));
                        if (model instanceof VTableModel) {
                            column.setIdentifier(((VTableModel) model).getColumnIdentifier(c));
                        }
                    }
                    column.setPreferredWidth(widths[c]);
                    column.setWidth(widths[c]);
                    cm.addColumn(column);
                }
            }
        } finally {
            building = false;
        }
        // Must run after building is reset, or it would return without storing.
        saveColumnLayout();
        if (model instanceof VTableModel && ((VTableModel) model).getModelIdentifier() != null) {
            // A hidden column keeps its place in the order, and its width.
            for (int i = 0; i < order.length; i++) {
                if (!visible[order[i]]) {
                    Preferences prefs = table.getColumnPreferences(((VTableModel) model).getModelIdentifier(),
                            ((VTableModel) model).getColumnIdentifier(order[i]));
                    prefs.putInt(ORDER, i);
                    prefs.putInt(WIDTH, widths[order[i]]);
                }
            }
        }
    }

    public void columnAdded(TableColumnModelEvent e) {
        saveColumnLayout();
    }

    public void columnRemoved(TableColumnModelEvent e) {
        saveColumnLayout();
    }

    public void columnMoved(TableColumnModelEvent e) {
        // Dragging fires moves to the same index; only real moves are stored.
        if (e.getFromIndex() != e.getToIndex()) {
            saveColumnLayout();
        }
    }

    /**
     * Fires on every step of a resize drag, and stores the widths each time.
     */
    public void columnMarginChanged(ChangeEvent e) {
        saveColumnLayout();
    }

    /**
     * Selection has no part in the layout.
     */
    public void columnSelectionChanged(ListSelectionEvent e) {
    }
}
