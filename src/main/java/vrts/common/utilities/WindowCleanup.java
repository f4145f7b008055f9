package vrts.common.utilities;

import java.awt.AWTEvent;
import java.awt.Component;

/**
* This is a interface for component that can need to cleanup
* itself on a callback.
*/
public interface WindowCleanup
{
    /**
     * A parent might be closing.  If a swing may conflict with the closing
     * operation of the top level window being closed, clean it up.
     */
    public boolean vetoParentClosing();
    public AWTEvent getParentClosingEvent();
    public Component getParentClosingTarget();
}
