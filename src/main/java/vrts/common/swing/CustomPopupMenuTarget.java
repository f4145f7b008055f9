package vrts.common.swing;

/**
 * Abstract interface implemented by components that wish to receive notification
 * of JVPopupMenu arming / disarming, and responding with any custom notification
 * necessary.
 *
 */
public interface CustomPopupMenuTarget {
    /**
     * If the registered component has been assigned the given JVPopupMenu
     * as its popup, this method will be called by the JVPopupMenu when it is
     * armed (not necessarily visible yet). That is, this method is called by the
     * JVPopupMenu during processing of a MouseEvent that gives rise to display
     * of the JVPopupMenu.
     */
    void armMouse(JVPopupMenu popupMenu);

    /**
     * If the registered component has been assigned the given JVPopupMenu
     * as its popup, this method will be called by the JVPopupMenu when it is
     * disarmed (not necessarily invisible yet). That is, this method is called
     * by the JVPopupMenu during processing of a MouseEvent that results in
     * the JVPopupMenu being hidden.
     */
    void disarmMouse(JVPopupMenu popupMenu);
}
