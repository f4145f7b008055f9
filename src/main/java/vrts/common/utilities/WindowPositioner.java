package vrts.common.utilities;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

/**
* Determine a good place for a Window to be positioned
*/
public class WindowPositioner {

    private Point		lastPosition = null;
    private Dimension	screenSize = null;
    private static final int xOffset	= 10;
    private static final int yOffset	= 30;

    /**
    * Create an instance.
    */
    public WindowPositioner() { }

    /**
    * Return the position that an associated Window should be positioned at
    */
    public Point getWindowPosition(Point parentPosition, Window whichWindow) {

        // Base our initial offset on the position of the parent
        if(lastPosition == null)
            lastPosition = parentPosition;

        // Get the screen size if we don't have it yet
        if(screenSize == null)
            screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        // Figure out where to put this window
        int xPos = lastPosition.x + xOffset;
        int yPos = lastPosition.y + yOffset;

        // Get the size of the Window
        Rectangle wrect = whichWindow.getBounds();
        int xMax = xPos + wrect.width;
        int yMax = yPos + wrect.height;

        // Make sure the Window will fit on screen
        if(xMax > screenSize.width || xPos < 0)
            xPos = 0;
        if(yMax > screenSize.height || yPos < 0)
            yPos = 0;

        // We'll save this location if that is called again
        lastPosition = new Point(xPos, yPos);

        // Return where to put the Window
        return lastPosition;
    }
}
