package vrts.common.utilities;

import vrts.common.swing.JVPopupMenu;

/**
 * The popup menu of a management view's objects.
 */
public class CommonPopupMenu extends JVPopupMenu
{
}
