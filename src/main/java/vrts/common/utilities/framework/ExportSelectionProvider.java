package vrts.common.utilities.framework;

/**
 * Gives what an export action exports now, such as the table that has the focus.
 */
public interface ExportSelectionProvider {
    /**
     * Returns the object whose data the export action exports now.
     */
    public Object getExportSelection();
}
