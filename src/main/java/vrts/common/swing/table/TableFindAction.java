/*
 * Builds a non-modal Find dialog with two tabs that turn the user's input into search options.
 * Basic makes one criterion from a text and a column, and Advanced uses a criteria panel that the
 * Filter dialog shares. Find Next and Find All first test every shown row against the options,
 * converting each to its data-model row, and hand the options to the search client only when one
 * matches. The criteria panel keeps a vector of criteria and a table showing them in step, and
 * swaps the comparisons and value editor each time the chosen column changes.
 */
package vrts.common.swing.table;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import vrts.common.swing.AbstractVAction;
import vrts.common.swing.BasicSearchOptionChooser;
import vrts.common.swing.JVButton;
import vrts.common.swing.JVCheckBox;
import vrts.common.swing.JVLabel;
import vrts.common.swing.JVRadioButton;
import vrts.common.swing.JVTable;
import vrts.common.swing.LocalizedConstants;
import vrts.common.swing.SearchEditor;
import vrts.common.utilities.TableLayout;

/**
 * Opens the Find dialog: select the next row, or every row, that matches a text in one column
 * (Basic tab) or a list of criteria (Advanced tab). When no row matches, it beeps and keeps the
 * selection.
 */
public class TableFindAction extends AbstractVAction implements LocalizedConstants {
    private final TableSearchClient client;

    public TableFindAction(TableSearchClient client) {
        super(MNe_Find);
        this.client = client;
    }

    public void actionPerformed(ActionEvent e) {
        // Each action makes a new dialog, so no input is kept from one Find to the next.
        new FindDialog().setVisible(true);
    }

    /**
     * The non-modal Find dialog, owned by the table's window.
     */
    class FindDialog extends JDialog implements ActionListener {
        private final JVTable table = client.getTable();
        private final JTabbedPane tabs = new JTabbedPane();
        private final CriteriaPanel criteria = new CriteriaPanel(table, TI_Find, null);
        /**
         * The Basic column list shares the criteria panel's names, so an index chosen here also
         * indexes its columns array.
         */
        private final JComboBox field = new JComboBox(criteria.names);
        private final BasicSearchOptionChooser chooser = new BasicSearchOptionChooser(LBc_Find_text_in_table);
        private final JVButton next = new JVButton(BT_FI_Find_Next);
        private final JVButton all = new JVButton(BT_FI_Find_All);
        private final JVButton close = new JVButton(BT_Close);

        FindDialog() {
            // Instance fields such as table are only set after this call returns, so the owner is
            // found through the client again.
            super(SwingUtilities.getWindowAncestor(client.getTable()), TI_Find);
            JVLabel fieldLabel = new JVLabel(LBc_FI_Field);
            fieldLabel.setLabelFor(field);
            JPanel fieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
            fieldPanel.add(fieldLabel);
            fieldPanel.add(field);
            JPanel basic = new JPanel(new BorderLayout(0, 10));
            basic.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            basic.add(fieldPanel, BorderLayout.NORTH);
            basic.add(chooser, BorderLayout.CENTER);
            tabs.addTab(TP_Basic, basic);
            tabs.addTab(TP_Advanced, criteria);

            JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 5));
            JVButton[] row = { next, all, close };
            for (int i = 0; i < row.length; i++) {
                row[i].addActionListener(this);
                buttons.add(row[i]);
            }
            JPanel east = new JPanel(new BorderLayout());
            east.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 10));
            east.add(buttons, BorderLayout.NORTH);
            JPanel content = new JPanel(new BorderLayout(10, 0));
            content.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));
            content.add(tabs, BorderLayout.CENTER);
            content.add(east, BorderLayout.EAST);
            setContentPane(content);
            // Enter runs Find Next.
            getRootPane().setDefaultButton(next);
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            pack();
            setLocationRelativeTo(table);
        }

        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == close) {
                dispose();
                return;
            }
            // Tab 0 is Basic; the Advanced tab's getOptions may first ask whether to add an
            // unlisted value. Null means there is nothing to search for, so the click does
            // nothing.
            TableSearchOptions options = (tabs.getSelectedIndex() == 0) ? getBasicOptions()
                    : criteria.getOptions();
            if (options == null) {
                return;
            }
            // The client clears the selection when nothing matches; the selection is kept instead.
            for (int row = 0; row < table.getRowCount(); row++) {
                // The loop runs over view rows, but matches takes a data-model row, so each row is
                // converted first; one match is enough to know the search will find something.
                if (options.matches(table, table.convertRowIndexToModel(row))) {
                    // The flag is set only for Find All; Find Next, also reached by Enter as the
                    // default button, searches for the next row.
                    client.search(options, e.getSource() == all);
                    table.scrollSelectedRowToVisible();
                    return;
                }
            }
            Toolkit.getDefaultToolkit().beep();
        }

        /**
         * The text of the Basic tab compared as shown in the chosen column; null with no text.
         */
        private TableSearchOptions getBasicOptions() {
            String text = chooser.getTextToMatch();
            // An empty text, or no column to pick as with a table showing no columns, gives no
            // search.
            if (text.length() == 0 || field.getSelectedIndex() < 0) {
                return null;
            }
            // Contains wins when selected, then Is exactly, and any other choice means starts
            // with.
            Object comparison = chooser.isSelectedContains() ? ST_contains
                    : chooser.isSelectedIsExactly() ? ST_equal_to : ST_starts_with;
            // The default selector is used whatever the column's class. With a single criterion,
            // matchAll true or false gives the same result.
            TableSearchOptions.Criterion criterion = new TableSearchOptions.Criterion(
                    criteria.columns[field.getSelectedIndex()], new DefaultTableSearchCriteriaSelector(),
                    comparison, text, chooser.isSelectedMatchCase());
            return new TableSearchOptions(new TableSearchOptions.Criterion[] { criterion }, true);
        }
    }

    /**
     * Defines a list of criteria on the shown columns of a table, of which all (AND) or at least
     * one (OR) must match: the Advanced tab of the Find dialog, and the Filter dialog. The Delete
     * key removes the selected criteria from the list.
     */
    static class CriteriaPanel extends JPanel implements ActionListener, ChangeListener {
        /** The header values of the shown columns, and their data-model columns. */
        final Object[] names;
        /**
         * names[i] and columns[i] describe view column i, in the column model's order; columns not
         * in the column model are not offered.
         */
        final int[] columns;
        private final JVTable table;
        private final String title;
        private final JComboBox field;
        private final JComboBox comparison = new JComboBox();
        private final JPanel valueHolder = new JPanel(new BorderLayout());
        private final JVLabel valueLabel = new JVLabel(LBc_FI_Value);
        private final JVCheckBox matchCase = new JVCheckBox(CB_Match_case);
        private final JVButton addButton = new JVButton(BT_FI_Add_to_List);
        /**
         * criteria and rows are kept in step: entry i of the vector is the criterion shown in row
         * i of the list.
         */
        private final Vector criteria = new Vector();
        private final DefaultTableModel rows = new DefaultTableModel(
                new Object[] { CH_Field, CH_Comparison, CH_Value }, 0) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        private final JTable list = new JTable(rows);
        private final JVRadioButton and;
        private final JVRadioButton or;
        /**
         * The selector and editor belong to the chosen column; both stay null while the table
         * shows no columns.
         */
        private TableSearchCriteriaSelector selector;
        private SearchEditor editor;

        /**
         * @param title the title of the question whether to add the criterion being defined
         * @param options the criteria listed first, or null
         */
        CriteriaPanel(JVTable table, String title, TableSearchOptions options) {
            this.table = table;
            this.title = title;
            // For example, with data columns A, B and C shown as C then A, names holds the headers
            // of C and A and columns is {2, 0}.
            TableColumnModel cm = table.getColumnModel();
            names = new Object[cm.getColumnCount()];
            columns = new int[names.length];
            for (int i = 0; i < names.length; i++) {
                names[i] = cm.getColumn(i).getHeaderValue();
                columns[i] = cm.getColumn(i).getModelIndex();
            }
            field = new JComboBox(names);
            ButtonGroup group = new ButtonGroup();
            and = new JVRadioButton(RB_Match_items_AND, group);
            or = new JVRadioButton(RB_Match_items_OR, group);
            and.setSelected(true);

            double p = TableLayout.PREFERRED;
            // Column 2 and row 12, where the list goes, are the FILL entries of this grid; the
            // widgets below sit on its even rows and on rows 14 and 15.
            setLayout(new TableLayout(new double[][] { { p, 5, TableLayout.FILL, 5, p },
                    { p, 5, p, 5, p, 5, p, 5, p, 10, p, 5, TableLayout.FILL, 5, p, p } }));
            setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            add(new JLabel(STc_Define_criteria), "0,0,4,0");
            add(labelFor(new JVLabel(LBc_FI_Field), field), "0,2");
            add(field, "2,2");
            add(labelFor(new JVLabel(LBc_FI_Comparison), comparison), "0,4");
            add(comparison, "2,4");
            add(valueLabel, "0,6");
            add(valueHolder, "2,6");
            add(matchCase, "2,8");
            add(addButton, "4,8");
            add(labelFor(new JVLabel(LBc_FI_Selected_criteria), list), "0,10,4,10");
            JScrollPane scroll = new JScrollPane(list);
            scroll.setPreferredSize(new Dimension(400, 100));
            add(scroll, "0,12,4,12");
            add(and, "0,14,4,14");
            add(or, "0,15,4,15");

            field.addActionListener(this);
            comparison.addActionListener(this);
            addButton.addActionListener(this);
            list.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "removeCriteria");
            list.getActionMap().put("removeCriteria", new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    int[] selected = list.getSelectedRows();
                    // Rows are removed from the highest selected index down, so earlier removals
                    // don't shift the ones still to go: with rows 1 and 3 selected, 3 goes first,
                    // then 1.
                    for (int i = selected.length - 1; i >= 0; i--) {
                        criteria.remove(selected[i]);
                        rows.removeRow(selected[i]);
                    }
                }
            });
            // The Filter dialog passes the current filter here to list it again; the Find dialog
            // passes null.
            if (options != null) {
                for (int i = 0; i < options.getComparatorCount(); i++) {
                    addCriterion(options.getCriterion(i));
                }
                (options.isMatchAll() ? and : or).setSelected(true);
            }
            // With no columns there is no selector or editor, so Add stays disabled and getOptions
            // can only return the criteria already listed.
            if (names.length > 0) {
                selectField();
            } else {
                addButton.setEnabled(false);
            }
        }

        private static JVLabel labelFor(JVLabel label, Component c) {
            label.setLabelFor(c);
            return label;
        }

        /**
         * A field change swaps selector and editor, a comparison change swaps the value component,
         * and any other source is the Add button.
         */
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == field) {
                selectField();
            } else if (e.getSource() == comparison) {
                showEditor();
            } else {
                addCriterion();
            }
        }

        /**
         * Tells the Add button whether the editor has a value.
         */
        public void stateChanged(ChangeEvent e) {
            // Add is enabled only while the editor gives a non-null value.
            addButton.setEnabled(editor.getSearchEditorValue() != null);
        }

        /**
         * Offers the comparisons and the value editor of the chosen field's class.
         */
        private void selectField() {
            int column = columns[field.getSelectedIndex()];
            // The column class comes from the data model at the chosen column's model index; a
            // table with no selector for that class gets the default one.
            selector = table.getDefaultSearchCriteriaSelector(table.getDataModel().getColumnClass(column));
            if (selector == null) {
                selector = new DefaultTableSearchCriteriaSelector();
            }
            // The old editor stops notifying this panel, so only the current editor can enable or
            // disable Add.
            if (editor != null) {
                editor.removeChangeListener(this);
            }
            editor = selector.createSearchEditor();
            editor.addChangeListener(this);
            // The new model replaces the previous column's comparisons; showEditor is then called
            // directly to fit the value component to the comparison now selected.
            comparison.setModel(new DefaultComboBoxModel(selector.getComparisons()));
            showEditor();
        }

        private void showEditor() {
            JComponent c = editor.getSearchEditorComponent(comparison.getSelectedItem());
            valueHolder.removeAll();
            valueHolder.add(c);
            valueLabel.setLabelFor(c);
            // revalidate and repaint are needed because the holder's child changed while it may be
            // showing.
            valueHolder.revalidate();
            valueHolder.repaint();
            // stateChanged ignores its event; this call refreshes Add for the new editor's current
            // value.
            stateChanged(null);
        }

        private void addCriterion() {
            // The criterion takes the field, comparison and value shown now; Add is only enabled
            // while that value is non-null.
            addCriterion(new TableSearchOptions.Criterion(columns[field.getSelectedIndex()], selector,
                    comparison.getSelectedItem(), editor.getSearchEditorValue(), matchCase.isSelected()));
        }

        private void addCriterion(TableSearchOptions.Criterion c) {
            criteria.add(c);
            // The data model's column name is the fallback for a criterion on a column the column
            // model doesn't have; a shown column gets its header value instead.
            Object name = table.getDataModel().getColumnName(c.getColumn());
            for (int i = 0; i < columns.length; i++) {
                if (columns[i] == c.getColumn()) {
                    name = names[i];
                }
            }
            // The value is shown as the table shows values of its class.
            Object shown = c.getValue();
            if (shown != null) {
                // The renderer is asked for a plain cell at row 0, column 0; if it is not a
                // JLabel, the value itself goes in the list.
                Component r = table.getDefaultRenderer(shown.getClass())
                        .getTableCellRendererComponent(table, shown, false, false, 0, 0);
                if (r instanceof JLabel) {
                    shown = ((JLabel) r).getText();
                }
            }
            rows.addRow(new Object[] { name, c.getComparison(), shown });
        }

        /**
         * The listed criteria; when there are none but a value is entered, first asks whether to
         * add it. Null when the list stays empty.
         */
        TableSearchOptions getOptions() {
            // The null check on editor covers a table with no columns.
            if (criteria.isEmpty() && editor != null && editor.getSearchEditorValue() != null
                    && JOptionPane.showConfirmDialog(this, ST_Do_you_want_to_add_criteria, title,
                            JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                addCriterion();
            }
            if (criteria.isEmpty()) {
                return null;
            }
            // The vector is copied into an array, and the AND button sets matchAll, so OR gives
            // false.
            return new TableSearchOptions((TableSearchOptions.Criterion[]) criteria
                    .toArray(new TableSearchOptions.Criterion[criteria.size()]), and.isSelected());
        }
    }
}
