package vrts.common.utilities.framework;

/**
 * The base of the objects a management view shows; a copy of the selected one is kept to tell a
 * new selection from the same one.
 */
public abstract class BaseInfo implements Cloneable {
    public Object clone() {
        try {
            // A shallow copy: fields that hold objects stay shared with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since this class implements Cloneable.
            throw new InternalError(e.toString());
        }
    }
}
