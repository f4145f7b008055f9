package vrts.common.utilities.framework;

import java.awt.ItemSelectable;

/**
 * A view of data whose selection listeners hear when objects are selected.
 */
public interface DataDisplayer extends ItemSelectable {
    /**
     * True when the view has at least one object selected.
     */
    public boolean isObjectSelected();
}
