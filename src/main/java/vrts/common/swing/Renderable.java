package vrts.common.swing;

import javax.swing.Icon;

/**
 * Interface used for rendered object,
 * such as objects shown in the tree or the list.
 *
 */

public interface Renderable extends IconProvider {

    /**
     *  Returns the small icon for the object.
     *
     *  @return the icon
     */
    Icon getSmallIcon();

    /**
     *  Returns the large icon for the object.
     *
     *  @return the icon
     */
    Icon getLargeIcon();

    /**
     *  Returns the display name of the object.
     *
     *  @return the name
     */
    String getDisplayName();

}
