/*
 * Builds a PageFormat whose paper and orientation come from another PageFormat, and renders its
 * size and imageable area as text.
 */
package vrts.common.utilities.framework;

import java.awt.print.PageFormat;

/**
 * PageFormat that takes paper and orientation from another PageFormat
 */
public class PrintPageFormat extends PageFormat {


    private PageFormat pageFormat;

    public PrintPageFormat(PageFormat pageFormat) {
	this.pageFormat = pageFormat;
	// Paper and orientation are read here only; the stored field is not consulted again by
	// toString.
	super.setPaper(this.pageFormat.getPaper());
	super.setOrientation(this.pageFormat.getOrientation());
    }

    public String toString() {
	return "--- PrintPageFormat :: format's getX() " + getImageableX() +
	    " getY() " + getImageableY() +
	    " getW() " + getWidth() + 
	    "getH() " + getHeight() + 
	    " ImgW " + getImageableWidth() + 
	    " ImgH " + getImageableHeight();
    }
}
