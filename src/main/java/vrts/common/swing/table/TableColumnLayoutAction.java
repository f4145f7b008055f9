/*
 * Builds a modal dialog listing every data-model column in the mediator's layout order. Each row
 * holds a visibility check box, the column name and a hidden model index. Up, Down, Show and Hide
 * edit those rows, and the width field reads and writes a widths array indexed by data-model
 * column. OK turns the rows and widths into arrays for mediator.setColumnLayout; Cancel only
 * disposes, so the table changes only on OK.
 */
package vrts.common.swing.table;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import vrts.common.swing.AbstractVAction;
import vrts.common.swing.JVButton;
import vrts.common.swing.JVLabel;
import vrts.common.swing.JVTable;
import vrts.common.swing.LocalizedConstants;
import vrts.common.utilities.CommonTextField;

/**
 * Opens the Column Layout dialog: which of the table's columns show, in which order, and how
 * wide; OK lays the columns out and stores the layout through the column mediator.
 */
public class TableColumnLayoutAction extends AbstractVAction implements LocalizedConstants {
    private final TableColumnMediator mediator;

    public TableColumnLayoutAction(TableColumnMediator mediator) {
        super(MNe_Column_Layout, new ImageIcon(URL_GF_column_layout));
        this.mediator = mediator;
    }

    public void actionPerformed(ActionEvent e) {
        // A new dialog is built each time, so it reads the current layout afresh.
        new LayoutDialog().setVisible(true);
    }

    /**
     * The columns in a list, one row each, its check box telling whether it shows.
     */
    class LayoutDialog extends JDialog implements ActionListener, ListSelectionListener, DocumentListener {
        final JVTable table = mediator.getTable();
        /**
         * The array is indexed by data-model column, not by row, so widths stay with their column
         * as rows move. Hidden columns have a slot too.
         */
        final int[] widths = new int[table.getDataModel().getColumnCount()];
        /**
         * Holds three columns: the shown flag, the column name and the data-model index. Only the
         * check box is editable; declaring column 0 as Boolean makes JTable render it as a check
         * box.
         */
        final DefaultTableModel rows = new DefaultTableModel(0, 3) {
            public Class getColumnClass(int column) {
                return column == 0 ? Boolean.class : Object.class;
            }

            public boolean isCellEditable(int row, int column) {
                return column == 0;
            }
        };
        final JTable list = new JTable(rows);
        final CommonTextField width = new CommonTextField(5);
        final JVButton up = new JVButton(BT_COL_Move_Up);
        final JVButton down = new JVButton(BT_COL_Move_Down);
        final JVButton show = new JVButton(BT_COL_Show);
        final JVButton hide = new JVButton(BT_COL_Hide);
        final JVButton ok = new JVButton(vrts.LocalizedConstants.BT_OK);
        final JVButton cancel = new JVButton(vrts.LocalizedConstants.BT_Cancel);
        /**
         * This flag is set while valueChanged writes into the field. The resulting document events
         * are then not taken as a width typed for every selected column.
         */
        boolean showingWidth = false;

        LayoutDialog() {
            super(SwingUtilities.getWindowAncestor(mediator.getTable()), TI_Column_Layout,
                    DEFAULT_MODALITY_TYPE);
            TableModel model = table.getDataModel();
            int[] order = mediator.getColumnOrder();
            for (int i = 0; i < order.length; i++) {
                int c = order[i];
                widths[c] = mediator.getColumnWidth(c);
                // A column counts as shown only when the table has a view index for it.
                rows.addRow(new Object[] { Boolean.valueOf(table.convertColumnIndexToView(c) >= 0),
                        model.getColumnName(c), Integer.valueOf(c) });
            }
            // Column 2 is removed from the view only; it stays in the model so column(row) can
            // still read the index.
            list.removeColumn(list.getColumnModel().getColumn(2));
            list.setTableHeader(null);
            list.getColumnModel().getColumn(0).setMaxWidth(30);
            list.getSelectionModel().addListSelectionListener(this);
            width.allowNumericOnly(true);
            width.getDocument().addDocumentListener(this);

            JPanel captions = new JPanel(new GridLayout(2, 1));
            captions.add(new JVLabel(COLLAYOUT_Caption1));
            captions.add(new JVLabel(COLLAYOUT_Caption2));
            JPanel buttons = new JPanel(new GridLayout(4, 1, 0, 5));
            JVButton[] all = { up, down, show, hide, ok, cancel };
            for (int i = 0; i < all.length; i++) {
                all[i].addActionListener(this);
                // The first four buttons go in the side panel; OK and Cancel are added to the
                // south panel below.
                if (i < 4) {
                    buttons.add(all[i]);
                }
            }
            JPanel east = new JPanel(new BorderLayout());
            east.add(buttons, BorderLayout.NORTH);
            JVLabel widthLabel = new JVLabel(LBc_Width_of_selected_columns);
            widthLabel.setLabelFor(width);
            JPanel south = new JPanel();
            south.add(widthLabel);
            south.add(width);
            south.add(ok);
            south.add(cancel);
            JPanel content = new JPanel(new BorderLayout(10, 10));
            content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            content.add(captions, BorderLayout.NORTH);
            content.add(new JScrollPane(list), BorderLayout.CENTER);
            content.add(east, BorderLayout.EAST);
            content.add(south, BorderLayout.SOUTH);
            setContentPane(content);
            getRootPane().setDefaultButton(ok);
            pack();
            setLocationRelativeTo(getOwner());
        }

        private int column(int row) {
            // The data-model index travels with its row, so this mapping stays valid after any
            // move.
            return ((Integer) rows.getValueAt(row, 2)).intValue();
        }

        public void actionPerformed(ActionEvent e) {
            int[] selected = list.getSelectedRows();
            if (e.getSource() == up && selected.length > 0 && selected[0] > 0) {
                // moveRow shifts the whole span from the first to the last selected row. A gapped
                // selection of rows 2 and 4 therefore moves rows 2 to 4 up together, and the
                // selection follows.
                rows.moveRow(selected[0], selected[selected.length - 1], selected[0] - 1);
                list.setRowSelectionInterval(selected[0] - 1, selected[selected.length - 1] - 1);
            } else if (e.getSource() == down && selected.length > 0
                    && selected[selected.length - 1] < rows.getRowCount() - 1) {
                // Runs only while the last selected row is above the bottom: moving rows 3 to 4
                // down puts them at rows 4 to 5.
                rows.moveRow(selected[0], selected[selected.length - 1], selected[0] + 1);
                list.setRowSelectionInterval(selected[0] + 1, selected[selected.length - 1] + 1);
            } else if (e.getSource() == show || e.getSource() == hide) {
                for (int i = 0; i < selected.length; i++) {
                    rows.setValueAt(Boolean.valueOf(e.getSource() == show), selected[i], 0);
                }
            } else if (e.getSource() == ok) {
                int[] order = new int[rows.getRowCount()];
                boolean[] visible = new boolean[order.length];
                for (int i = 0; i < order.length; i++) {
                    order[i] = column(i);
                    // visible is indexed by data-model column, while order follows the rows: rows
                    // for columns 2, 0, 1 give order {2, 0, 1}.
                    visible[order[i]] = ((Boolean) rows.getValueAt(i, 0)).booleanValue();
                }
                mediator.setColumnLayout(order, visible, widths);
                dispose();
            } else if (e.getSource() == cancel) {
                dispose();
            }
        }

        /**
         * Shows the width of the first selected column.
         */
        public void valueChanged(ListSelectionEvent e) {
            // getSelectedRow gives the first selected row, or -1 when none is selected, which
            // clears the field.
            int row = list.getSelectedRow();
            showingWidth = true;
            width.setText(row < 0 ? "" : String.valueOf(widths[column(row)]));
            showingWidth = false;
        }

        /**
         * Gives each selected column the width typed.
         */
        private void widthEdited() {
            // Empty text is skipped, so deleting the text to retype it keeps the old widths.
            // Updates are also skipped while valueChanged fills the field.
            if (width.getText().length() > 0 && !showingWidth) {
                int[] selected = list.getSelectedRows();
                for (int i = 0; i < selected.length; i++) {
                    widths[column(selected[i])] = Integer.parseInt(width.getText());
                }
            }
        }

        public void insertUpdate(DocumentEvent e) {
            widthEdited();
        }

        public void removeUpdate(DocumentEvent e) {
            widthEdited();
        }

        public void changedUpdate(DocumentEvent e) {
        }
    }
}
