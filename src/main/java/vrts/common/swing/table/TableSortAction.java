package vrts.common.swing.table;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.table.TableColumnModel;

import vrts.common.swing.AbstractVAction;
import vrts.common.swing.JVRadioButton;
import vrts.common.swing.JVTable;
import vrts.common.swing.LocalizedConstants;
import vrts.common.utilities.Util;

/**
 * Opens the Sort dialog: sort the rows by one shown column, then by another, each ascending or
 * descending.
 */
public class TableSortAction extends AbstractVAction implements LocalizedConstants {
    private final TableSortController controller;

    public TableSortAction(TableSortController controller) {
        super(MNe_Sort);
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent e) {
        JVTable table = controller.getTable();
        TableColumnModel cm = table.getColumnModel();
        int count = cm.getColumnCount();
        if (count == 0) {
            return;
        }
        Object[] names = new Object[count];
        int[] columns = new int[count];
        for (int i = 0; i < count; i++) {
            names[i] = cm.getColumn(i).getHeaderValue();
            columns[i] = cm.getColumn(i).getModelIndex();
        }
        Object[] thenNames = new Object[count + 1];
        thenNames[0] = "";
        System.arraycopy(names, 0, thenNames, 1, count);
        SortKeyPanel sortBy = new SortKeyPanel(ST_Sort_items_by, names);
        SortKeyPanel thenBy = new SortKeyPanel(ST_Then_by, thenNames);
        if (controller.getSortKeyCount() > 0) {
            sortBy.select(table.convertColumnIndexToView(controller.getSortColumn(0)),
                    controller.isAscending(0));
        }
        if (controller.getSortKeyCount() > 1) {
            thenBy.select(table.convertColumnIndexToView(controller.getSortColumn(1)) + 1,
                    controller.isAscending(1));
        }
        JPanel panel = new JPanel(new GridLayout(2, 1, 0, 10));
        panel.add(sortBy);
        panel.add(thenBy);
        while (JOptionPane.showConfirmDialog(table, panel, TI_Sort, JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
            int first = sortBy.combo.getSelectedIndex();
            int second = thenBy.combo.getSelectedIndex() - 1;
            if (second == first) {
                JOptionPane.showMessageDialog(table, Util.format(FMT_You_are_already_sorting,
                        names[first]), TI_Sort, JOptionPane.INFORMATION_MESSAGE);
            } else if (second < 0) {
                controller.setSortKeys(new int[] { columns[first] },
                        new boolean[] { sortBy.ascending.isSelected() });
                return;
            } else {
                controller.setSortKeys(new int[] { columns[first], columns[second] },
                        new boolean[] { sortBy.ascending.isSelected(), thenBy.ascending.isSelected() });
                return;
            }
        }
    }

    /**
     * A column to sort by, and its direction.
     */
    static class SortKeyPanel extends JPanel {
        final JComboBox combo;
        final JVRadioButton ascending;
        final JVRadioButton descending;

        SortKeyPanel(String title, Object[] names) {
            super(new GridLayout(1, 3, 10, 0));
            setBorder(BorderFactory.createTitledBorder(title));
            ButtonGroup group = new ButtonGroup();
            combo = new JComboBox(names);
            ascending = new JVRadioButton(SORT_CB_Ascending, group);
            descending = new JVRadioButton(SORT_CB_Descending, group);
            ascending.setSelected(true);
            add(combo);
            add(ascending);
            add(descending);
        }

        void select(int index, boolean up) {
            if (index >= 0) {
                combo.setSelectedIndex(index);
                (up ? ascending : descending).setSelected(true);
            }
        }
    }
}
