/*
 * Exports a model that a Transferable carries under EXPORT_FLAVOR. export fetches the model and
 * checks that it is a table or a list model. It then builds one panel and shows it until the user
 * cancels or checkPath accepts a path. write then emits the title, for a table a header, and the
 * rows. Every failure goes through showError, and nothing is written unless checkPath returns a
 * file. Yes/No questions from ask can send the user back to the same panel.
 */
package vrts.common.utilities.framework;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import vrts.common.swing.JVRadioButton;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.Util;

/**
 * Writes the rows of a TableExportModel, or the items of a ListExportModel, to a plain text file:
 * one line a row, a tab between the columns. A modal dialog asks for all or the selected rows and
 * for the path; a bad path is reported and the dialog shown again.
 */
public class Exporter implements LocalizedConstants {

    /**
     * The flavor under which a Transferable carries its TableExportModel or ListExportModel.
     */
    public static final DataFlavor EXPORT_FLAVOR =
        new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=java.lang.Object", null);

    /**
     * Created lazily by getSingleton and shared by every caller afterwards.
     */
    private static Exporter singleton = null;

    /**
     * Synchronized, so callers racing on the first call still get one instance.
     */
    static synchronized Exporter getSingleton() {
        if (singleton == null) {
            singleton = new Exporter();
        }
        return singleton;
    }

    void export(Transferable transferable, Window parent) {
        Object model;
        try {
            // On either failure the user sees an error and no dialog opens.
            model = transferable.getTransferData(EXPORT_FLAVOR);
        } catch (UnsupportedFlavorException e) {
            showError(parent, EXP_UNSUPPORTED_FLAVOR_ERR);
            return;
        } catch (IOException e) {
            showError(parent, Util.format(EXP_IO_EXCEPTION_ERR, e.getMessage()));
            return;
        }
        // A Transferable that yields some other object is reported with the same
        // unsupported-flavor message as a missing flavor.
        boolean table = model instanceof TableExportModel;
        if (!table && !(model instanceof ListExportModel)) {
            showError(parent, EXP_UNSUPPORTED_FLAVOR_ERR);
            return;
        }
        // The selection is captured here, when export begins; changing the selection while the
        // dialog is open does not affect what is written.
        int[] selected = table ? ((TableExportModel)model).getSelectedRows()
                               : ((ListExportModel)model).getSelectedRows();

        ButtonGroup group = new ButtonGroup();
        // The two radio buttons share a group, so exactly one is on, starting with all rows.
        JVRadioButton all = new JVRadioButton(table ? EXP_TABLE_ALL_ITEMS_BUTTON : EXP_LIST_ALL_ITEMS_BUTTON, group);
        JVRadioButton some = new JVRadioButton(table ? EXP_TABLE_SELECTED_ITEMS_BUTTON : EXP_LIST_SELECTED_ITEMS_BUTTON, group);
        all.setSelected(true);
        // "Selected" can be chosen only when the model reports at least one selected row.
        some.setEnabled(selected.length > 0);
        JPanel rows = new JPanel(new GridLayout(2, 1));
        rows.setBorder(BorderFactory.createTitledBorder(table ? EXP_TABLE_FILTER_EDITOR_TITLE : EXP_LIST_FILTER_EDITOR_TITLE));
        rows.add(all);
        rows.add(some);

        // The default path is the default file name pattern, formatted with an empty argument,
        // placed under the user's home directory.
        final JTextField path = new JTextField(new File(System.getProperty("user.home"),
                Util.format(EXP_DEFAULT_PATH_FMT, "")).getPath(), 30);
        JButton browse = new JButton(UIManager.getIcon("FileView.directoryIcon"));
        browse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JFileChooser chooser = new JFileChooser();
                // The chooser starts at the typed path, and an approved choice goes back into the
                // field, so it is checked like a typed path.
                chooser.setSelectedFile(new File(path.getText().trim()));
                if (chooser.showSaveDialog(path) == JFileChooser.APPROVE_OPTION) {
                    path.setText(chooser.getSelectedFile().getPath());
                }
            }
        });
        JPanel file = new JPanel(new BorderLayout(5, 0));
        file.add(path);
        file.add(browse, BorderLayout.EAST);

        JPanel panel = new JPanel(new BorderLayout(0, 10));
        panel.add(rows);
        panel.add(file, BorderLayout.SOUTH);

        // A bad path, or a No to a question, shows the dialog again with what was entered.
        while (JOptionPane.showConfirmDialog(parent, panel, vrts.LocalizedConstants.TT_Export,
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
            // Cancel or closing the dialog ends the loop and writes nothing.
            File target = checkPath(path.getText().trim(), parent);
            if (target != null) {
                // A null rows array tells write to take every row; otherwise the indices captured
                // at the start are written.
                write(model, all.isSelected() ? null : selected, target, parent);
                // Returns after the write even when write reported an I/O error, so a failed write
                // does not reopen the dialog.
                return;
            }
        }
    }

    /**
     * Returns the file to write, or null after telling the user why the path cannot be used.
     */
    private File checkPath(String path, Window parent) {
        File file = new File(path);
        // A relative name such as "out.txt" is refused rather than resolved against the working
        // directory.
        if (!file.isAbsolute()) {
            showError(parent, EXP_NOT_A_FULL_PATHNAME_ERR);
            return null;
        }
        if (file.isDirectory()) {
            showError(parent, Util.format(EXP_PATH_IS_DIR_ERR_FMT, path));
            return null;
        }
        File dir = file.getParentFile();
        // Answering No returns null and reopens the dialog; Yes makes every missing ancestor, so
        // for "new/sub/out.txt" both "new" and "sub" are created.
        if (!dir.exists()) {
            if (!ask(parent, Util.format(EXP_DIR_DOESNT_EXIST_ERR_FMT, dir.getPath()))) {
                return null;
            }
            if (!dir.mkdirs()) {
                showError(parent, Util.format(EXP_UNABLE_TO_CREATE_DIR_ERR, dir.getPath()));
                return null;
            }
        } else if (file.exists() && !ask(parent, Util.format(EXP_PATH_ALREADY_EXISTS_ERR_FMT, path))) {
            return null;
        }
        // An existing file must itself be writable; a new file needs a writable directory.
        if (file.exists() ? !file.canWrite() : !dir.canWrite()) {
            showError(parent, Util.format(EXP_CANT_WRITE_ERR_FMT, path));
            return null;
        }
        return file;
    }

    /**
     * Writes the title line if there is a title, for a table the column names, then the given rows
     * (all when null).
     */
    private void write(Object model, int[] rows, File file, Window parent) {
        try {
            BufferedWriter out = new BufferedWriter(new FileWriter(file));
            try {
                if (model instanceof TableExportModel) {
                    TableExportModel table = (TableExportModel)model;
                    writeTitle(out, table.getTitle());
                    for (int c = 0; c < table.getColumnCount(); c++) {
                        // A tab goes before every column but the first, so two columns give
                        // "Name\tCount" with no trailing tab.
                        out.write((c > 0 ? "\t" : "") + text(table.getColumnName(c)));
                    }
                    out.newLine();
                    // With rows {0, 2}, i runs 0 and 1 and writes model rows 0 and 2; with null,
                    // it runs over every row.
                    for (int i = 0; i < (rows == null ? table.getRowCount() : rows.length); i++) {
                        for (int c = 0; c < table.getColumnCount(); c++) {
                            out.write((c > 0 ? "\t" : "") + text(table.getStringValueAt(rows == null ? i : rows[i], c)));
                        }
                        out.newLine();
                    }
                } else {
                    ListExportModel list = (ListExportModel)model;
                    writeTitle(out, list.getTitle());
                    for (int i = 0; i < (rows == null ? list.getRowCount() : rows.length); i++) {
                        int row = rows == null ? i : rows[i];
                        // A property list writes its key and a tab before the value, giving
                        // "key\tvalue" lines.
                        if (list instanceof PropertyListExportModel) {
                            out.write(text(((PropertyListExportModel)list).getStringKeyAt(row)) + "\t");
                        }
                        out.write(text(list.getStringValueAt(row)));
                        out.newLine();
                    }
                }
            } finally {
                // Closing in finally releases the file even when a write throws; an error from
                // close is caught below like any other.
                out.close();
            }
        } catch (IOException e) {
            showError(parent, Util.format(EXP_IO_EXCEPTION_ERR, file.getPath()));
        }
    }

    /**
     * A null or empty title writes no line at all, not a blank line.
     */
    private void writeTitle(BufferedWriter out, String title) throws IOException {
        if (title != null && title.length() > 0) {
            out.write(title);
            out.newLine();
        }
    }

    /**
     * Null cells become empty text, so a null middle value of three columns still gives "a\t\tc"
     * and the columns stay aligned.
     */
    private String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * True only for Yes; closing the question box counts as No.
     */
    private boolean ask(Window parent, String question) {
        return JOptionPane.showConfirmDialog(parent, question, vrts.LocalizedConstants.TT_Export,
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    private void showError(Window parent, String message) {
        AttentionDialog.showMessageDialog(parent, message, DG_Error_Message, JOptionPane.ERROR_MESSAGE);
    }
}
