package vrts.common.utilities.framework;

/**
 * Gives the object an action works on now, such as the view that has the focus.
 */
public interface ActionTarget {
    /**
     * Returns the object the action should work on now.
     */
    public Object getTarget();
}
