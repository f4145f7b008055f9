package vrts.common.utilities.framework;

import java.awt.Image;
import java.beans.PropertyChangeListener;

/**
 * Interface for containers structured like tables
 */
public interface TableRowObject {
    /**
     * Property names passed to listeners when the matching part of a row changes.
     */
    public final static String ROW_LABEL_PROPERTY = "rowLabel";
    public final static String CONTENT_COLUMNS_PROPERTY = "contentColumns";
    public final static String IMAGE_PROPERTY = "image";

    public final static String ENABLED_PROPERTY = "enabled";

    boolean isEnabled();
    /**
     * Get the display name for this entry
     * @return the display name
     */
    String getRowLabel();


    /**
     * Get the small icon image for this table node
     * @return the small icon image
     */
    Image getSmallImage();


    /**
     * Get the large icon image for this table node
     * @return the large icon image
     */
    Image getLargeImage();


    /**
     * Return an array of objects to be displayed in columns of a table
     * associated with this node
     */
    Object[] getContentColumns();


    /**
     * Add a listener for any data change events that affect the
     * display
     */
    void addTableDataChangeListener(PropertyChangeListener listener);


    /**
     * Remove a listener for any data change events that affect the
     * display
     */
    void removeTableDataChangeListener(PropertyChangeListener listener);

}
