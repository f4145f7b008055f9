package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.CompoundBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import vrts.LocalizedConstants;
import vrts.common.swing.JVScrollPane;
import vrts.common.swing.JVTable;

/**
 * This panel displays two lists side by side with arrow buttons in between
 * allowing the transfer of items between the available items list and the
 * chosen items list.
 */
public class TransferRowSelectionPanel extends JPanel implements LocalizedConstants, ActionListener {
/**
 * Debugging stuff
 */
private static final int DEFAULT_DEBUG_LEVEL   = 16;
//=============================================================================
// private data members
//=============================================================================
private ChangeListener changeListener_ = null;

/**
 * Must hold at least one header; the constructor rejects null or empty, and both models share it.
 */
private String[] columnHeaders_;

private DefaultTableModel availableListTableModel_;
private JVTable         availableListTable_;

private DefaultTableModel chosenListTableModel_;
private JVTable         chosenListTable_;

private CommonImageButton selectionAddButton_;
private CommonImageButton selectionRemoveButton_;

/**
 * Note fixing the size of one of the "Available" and "Chosen" labels will result in the other
 * being adjusted accordingly.  We would like the widths to be identical so we track the initial
 * width here.
 */
private int specialLabelWidth_ = 0;

//=============================================================================
// Constructors/Initializers
//=============================================================================
private TransferRowSelectionPanel() {}

/**
 * constructor
 */
public TransferRowSelectionPanel(
    String availableListTitle, String chosenListTitle, String[] columnHeaders, ChangeListener listener) {
    super(new GridBagLayout());

    changeListener_ = listener;

    setRequestFocusEnabled(true);

    columnHeaders_ = columnHeaders;
    // Checked after the field is set but before the list panels are built, because their models
    // need the headers.
    if (columnHeaders_ == null || columnHeaders_.length == 0) {
        throw new IllegalArgumentException("invalid columnHeaders argument: " + columnHeaders);
    }
    // list panels
    GUIHelper.addTo(
        this,
        createAvailableListPanel(availableListTitle),
        0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
        new Insets(10, 10, 0, 0),
        0.5, 5);
    GUIHelper.addTo(
        this,
        createSelectionButtonPanel(),
        1, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new Insets(10, 0, 10, 0),
        0.0, 5);
    GUIHelper.addTo(
        this,
        createChosenListPanel(chosenListTitle),
        2, 0, GridBagConstraints.EAST, GridBagConstraints.BOTH,
        new Insets(10, 0, 0, 10),
        0.5, 5);

    // Listeners are added only after createSelectionButtonPanel has created both buttons.
    selectionAddButton_.addActionListener(this);
    selectionRemoveButton_.addActionListener(this);

}
//=============================================================================
// public methods
//=============================================================================
/**
 * Resets the list contents to an empty state.
 */
public void cleanup() {

    int ii = 0;
    if (availableListTable_ != null) {
        // Rows are removed from the last index down, so no removal shifts a row that is still to
        // be visited.
        for (ii = availableListTableModel_.getRowCount() - 1; ii >= 0; ii--) {
            availableListTableModel_.removeRow(ii);
        }
    }
    if (chosenListTable_ != null) {
        for (int ll = chosenListTableModel_.getRowCount() - 1; ll >= 0; ll--) {
            chosenListTableModel_.removeRow(ll);
        }
    }
}
//-----------------------------------------------------------------------------
/**
 * Returns an enumeration of the items in the chosen items list.
 * Use the nextElement() method to obtain an item.
 */
public Enumeration getChosenItems() {

    // The row count is read once, so rows added or removed during enumeration are not seen. Only
    // column 0 is returned for each row.
    return new Enumeration() {
        int rowCount = chosenListTableModel_.getRowCount();
        int index = 0;

        public boolean hasMoreElements() {
            return index < rowCount;
        }

        public Object nextElement() {
            Object item = null;
            if (index < rowCount) {
                try {
                    item = chosenListTableModel_.getValueAt(index, 0);
                } catch (Exception e) {
                    e.printStackTrace(Debug.out);
                }
                index++;
            } else {
                throw new NoSuchElementException();
            }
            return item;
        }
    };
}
//-----------------------------------------------------------------------------
/**
 * Returns the number of items in the chosen items list.
 */
public int getChosenItemsCount() {

    return chosenListTableModel_.getRowCount();
}
//-----------------------------------------------------------------------------
public boolean isItemChosen() {

    int numberRows = chosenListTableModel_.getRowCount();
    return numberRows > 0;
}
//-----------------------------------------------------------------------------
/**
 * Usually you should call this method after the call to setListItems() to
 * place the focus at the available items list.
 */
public void requestFocus() {

    availableListTable_.requestFocus();
}
//-----------------------------------------------------------------------------
/**
 * Call this method to set objects in the available items list as well as
 * providing a list of objects to be displayed in the chosen items list.
 * Only one column will be filled using the toString() method of the objects.
 *
 * The format of the data in the table is one column listing the toString
 * value of the object.  The first column of the table appears below:
 * <table border=1>
 * <tr><td><var>object1.toString()</var></td></tr>
 * <tr><td><var>object2.toString()</var></td></tr>
 * </table>
 *
 * @param availableItems The objects to be put in the available items list.
 * @param chosenItems The objects to be put in the chosen items list.
 */
public void setListItems(Object[] availableItems, Object[] chosenItems) {

    // Clears both lists and disables both buttons, so the new items replace the old ones.
    reset();

    // One array is reused for every row; addRow copies its contents into a new row.
    Object[] rowCells = new Object[1];

    if (availableItems != null) {
        for (int ii = 0; ii < availableItems.length; ii++) {
            rowCells[0] = availableItems[ii];
            availableListTableModel_.addRow(rowCells);
        }
    }

    if (chosenItems != null) {
        for (int ll = 0; ll < chosenItems.length; ll++) {
            rowCells[0] = chosenItems[ll];
            chosenListTableModel_.addRow(rowCells);
        }
    }

}
//-----------------------------------------------------------------------------
public void setListItems(Object[][] availableItems, Object[][] chosenItems) {

    reset();

    for (int ii = 0; ii < availableItems.length; ii++) {
        availableListTableModel_.addRow(availableItems[ii]);
    }

    for (int ll = 0; ll < chosenItems.length; ll++) {
        chosenListTableModel_.addRow(chosenItems[ll]);
    }
}
//=============================================================================
// private methods
//=============================================================================
private JPanel createAvailableListPanel(final String title) {

    JPanel panel = new JPanel(new BorderLayout());

    availableListTableModel_ =
        new DefaultTableModel(columnHeaders_, 0) {
            public boolean isCellEditable(int row, int col) {
                return false;
            }
        };

    availableListTable_ = new JVTable(availableListTableModel_);
    availableListTable_.addListSelectionListener(new ListSelectionListener() {
        // The add button is enabled only while a row is selected in the available list.
        public void valueChanged(ListSelectionEvent e) {
            if (availableListTable_.getSelectedRow() == -1) {
                selectionAddButton_.setEnabled(false);
            } else {
                selectionAddButton_.setEnabled(true);
            }
        };
    });

    JVScrollPane scrollPane = new JVScrollPane(availableListTable_);

    // the border should bracket both the header and the scroll pane
    FocusedLineBorder flb = new FocusedLineBorder(getBackground(), availableListTable_, scrollPane);
    scrollPane.setBorder(new CompoundBorder(flb, scrollPane.getBorder()));

    availableListTable_.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    availableListTable_.setRowSelectionAllowed(true);
    availableListTable_.setColumnSelectionAllowed(false);

    panel.add(new SpecialLabel(this, title), BorderLayout.NORTH);
    panel.add(scrollPane, BorderLayout.CENTER);

    return panel;
}
//-----------------------------------------------------------------------------
private JPanel createChosenListPanel(final String title) {

    JPanel panel = new JPanel(new BorderLayout());

    chosenListTableModel_ =
        new DefaultTableModel(columnHeaders_, 0) {
            public boolean isCellEditable(int row, int col) {
                return false;
            }
        };

    chosenListTable_ = new JVTable(chosenListTableModel_);
    chosenListTable_.addListSelectionListener(new ListSelectionListener() {
        // The remove button is enabled only while a row is selected in the chosen list.
        public void valueChanged(ListSelectionEvent e) {
            if (chosenListTable_.getSelectedRow() == -1) {
                selectionRemoveButton_.setEnabled(false);
            } else {
                selectionRemoveButton_.setEnabled(true);
            }
        };
    });

    JVScrollPane scrollPane = new JVScrollPane(chosenListTable_);

    // the border should bracket both the header and the scroll pane
    FocusedLineBorder flb = new FocusedLineBorder(getBackground(), chosenListTable_, scrollPane);
    scrollPane.setBorder(new CompoundBorder(flb, scrollPane.getBorder()));

    chosenListTable_.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    chosenListTable_.setRowSelectionAllowed(true);
    chosenListTable_.setColumnSelectionAllowed(false);

    panel.add(new SpecialLabel(this, title), BorderLayout.NORTH);
    panel.add(scrollPane, BorderLayout.CENTER);

    return panel;
}
//-----------------------------------------------------------------------------
/**
 * This method creates the panel holding the add and remove buttons
 * that move rows between the two lists.
 */
private JPanel createSelectionButtonPanel() {

    selectionAddButton_ = new CommonImageButton(SYM_add_to_selection);
    selectionRemoveButton_ = new CommonImageButton(SYM_remove_from_selection);

    selectionAddButton_.setEnabled(false);
    selectionRemoveButton_.setEnabled(false);

    Font f = Util.deriveFont(getFont(), Font.BOLD);
    selectionAddButton_.setFont(f);
    selectionRemoveButton_.setFont(f);

    JPanel buttonPanel = new JPanel(new GridBagLayout());

    GUIHelper.addTo(
        buttonPanel,
        selectionAddButton_,
        0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(10, 4, 0, 4),
        10, 0, 1.0, 1.0);

    GUIHelper.addTo(
        buttonPanel,
        selectionRemoveButton_,
        0, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(3, 4, 10, 4),
        10, 0, 1.0, 1.0);

    return buttonPanel;
}
//-----------------------------------------------------------------------------
private void debugPrint(String s) {

    Debug.println(DEFAULT_DEBUG_LEVEL, "DMTR2.TransferRowSelectionPanel-> " + s, true);
}
//-----------------------------------------------------------------------------
/**
 * Fire a change event to listeners for this object.
 */
private void fireChangeEvent() {
    // No event is fired while the panel is hidden or when no listener was given.
    if (isVisible() && changeListener_ != null) {
        debugPrint("fireChangeEvent(): firing a change event");
        changeListener_.stateChanged(new ChangeEvent(this));
    }
}
//-----------------------------------------------------------------------------
private void moveSelection(JVTable sourceTable, JVTable toTable) {

    int[] selectedRows = sourceTable.getSelectedRows();

    DefaultTableModel sourceModel = (DefaultTableModel)sourceTable.getModel();
    DefaultTableModel toModel = (DefaultTableModel)toTable.getModel();

    // The row vectors from the source model are added to the destination before removal;
    // getSelectedRows is ascending, so selection order is kept.
    Vector rows = sourceModel.getDataVector();
    for (int pp = 0; pp < selectedRows.length; pp++) {
        Vector aRow = (Vector)rows.get(selectedRows[pp]);
        toModel.addRow(aRow);
    }

    // Removal runs in descending index order, so each removal leaves the lower indices that are
    // still pending unchanged.
    for (int ii = selectedRows.length - 1; ii >= 0; ii--) {
        sourceModel.removeRow(selectedRows[ii]);
    }
    fireChangeEvent();
}
//-----------------------------------------------------------------------------
/**
 * This method is used to clear the input panel; ready to accept
 * new input.
 */
private void reset() {

    selectionAddButton_.setEnabled(false);
    selectionRemoveButton_.setEnabled(false);

    cleanup();
}
//=============================================================================
// ActionListener Implementation
//=============================================================================
public void actionPerformed(ActionEvent ev) {
    Object source = ev.getSource();

    if (source == selectionAddButton_) {
        this.moveSelection(availableListTable_, chosenListTable_);
    } else if (source == selectionRemoveButton_) {
        this.moveSelection(chosenListTable_, availableListTable_);
    }
}
//=============================================================================
// Inner Classes/Interfaces
//=============================================================================
static class SpecialLabel extends JLabel {
    private final TransferRowSelectionPanel owner;
    public SpecialLabel(TransferRowSelectionPanel anOwner, String text) {
        super(text);
        owner = anOwner;
    }
    public Dimension getPreferredSize() {
        Dimension pref = super.getPreferredSize();

        // Each call may widen the stored width, so both labels settle on the larger title width.
        owner.specialLabelWidth_ = Math.max(pref.width, owner.specialLabelWidth_);
        pref.width = owner.specialLabelWidth_;
        return pref;
    }
}
}
