/*
 * Shows a modal Filter dialog over the table's window, with a criteria panel filled from the
 * mediator's current options. OK hands the panel's options to the mediator, which filters the
 * rows. Cancel or closing the window leaves the filter as it was.
 */
package vrts.common.swing.table;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import vrts.common.swing.AbstractVAction;
import vrts.common.swing.JVButton;
import vrts.common.swing.JVTable;
import vrts.common.swing.LocalizedConstants;

/**
 * Opens the Filter dialog: the table shows only the rows that match a list of criteria; OK with
 * an empty list shows every row again.
 */
public class TableFilterAction extends AbstractVAction implements LocalizedConstants {
    private final TableRowMediator mediator;

    public TableFilterAction(TableRowMediator mediator) {
        super(MNe_Filter);
        this.mediator = mediator;
    }

    public void actionPerformed(ActionEvent e) {
        JVTable table = mediator.getTable();
        // Application modality makes the setVisible call at the end block until the dialog is
        // disposed.
        final JDialog dialog = new JDialog(SwingUtilities.getWindowAncestor(table), TI_Filter,
                Dialog.ModalityType.APPLICATION_MODAL);
        // Passing the current options lists the filter's criteria, and its AND or OR choice, again
        // for editing.
        final TableFindAction.CriteriaPanel criteria = new TableFindAction.CriteriaPanel(table, TI_Filter,
                mediator.getSearchOptions());
        final JVButton ok = new JVButton(BT_OK);
        JVButton cancel = new JVButton(BT_Cancel);
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Only OK changes the filter. getOptions may first ask whether to add a value
                // entered but not listed, and it returns null for an empty list, which shows every
                // row.
                if (event.getSource() == ok) {
                    mediator.setSearchOptions(criteria.getOptions());
                }
                dialog.dispose();
            }
        };
        ok.addActionListener(listener);
        cancel.addActionListener(listener);
        JPanel buttons = new JPanel(new GridLayout(1, 2, 5, 0));
        buttons.add(ok);
        buttons.add(cancel);
        JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 10));
        south.add(buttons);
        dialog.getContentPane().add(criteria, BorderLayout.CENTER);
        dialog.getContentPane().add(south, BorderLayout.SOUTH);
        // Enter in the dialog presses OK.
        dialog.getRootPane().setDefaultButton(ok);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.pack();
        dialog.setLocationRelativeTo(table);
        dialog.setVisible(true);
    }
}
