package vrts.common.utilities;

import java.awt.Image;

/**
* This interface facilitates loading icons for Window objects
* in a common way.
*/
public interface WindowIconProvider {

    /**
    * Get the appropriate Image icon for the caller
    */
    public Image getWindowIcon();
}
