package vrts.common.swing;

import javax.swing.Icon;

/**
 * Objects may implement this interface to indicate that they
 * are able to provide additional iconic information (e.g., for
 * decoration).
 *
 */
public interface IconProvider {
    /**
     * Returns a 16x16 pixel icon.
     */
    public Icon getSmallIcon();

    /**
     * Returns a 32x32 pixel icon.
     */
    public Icon getLargeIcon();
}
