/*
 * Holds one process-wide print attribute set and scaling value in static fields, and turns that
 * set into an AWT PageFormat. The set is created empty on first read, and a set call replaces the
 * shared instance. getPageFormatFromAttributeSet reads media size, printable area and orientation
 * from the current set. It multiplies inch values by 72 to get points and keeps the PageFormat
 * defaults for any attribute that is absent.
 */
package vrts.common.utilities.framework;

import java.awt.print.PageFormat;
import java.awt.print.Paper;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

public class PrintSettings {

    /**
     * Shared by every caller and null until first read or set; access is not synchronized.
     */
    private static PrintRequestAttributeSet aset = null;
    /**
     * Stored only and defaults to 0; the page format built here never reads it.
     */
    private static int scaling;


    /**
     * Gets the print request attribute set.  If no attributes are available,
     * creates an empty set.
     * @return the print request attribute set
     */
    public static PrintRequestAttributeSet getPrintRequestAttributeSet() {

        // Lazy creation, so a null passed to the setter yields a fresh empty set on the next read.
        if (aset == null) {
            loadAttributes();
        }

        return aset;
    }

    public static void setPrintRequestAttributeSet(PrintRequestAttributeSet
                                                   aset) {
        // The caller's set is kept by reference, so later changes the caller makes to it show
        // through the getter.
        PrintSettings.aset = aset;
        saveAttributes();
    }

    public static void setScaling(int s) {
        scaling = s;
    }

    public static int getScaling() {
        return scaling;
    }

    public static PageFormat getPageFormatFromAttributeSet()   {
        // sizes are read in inches and converted to points
        double sizeConversion = 72.0;
        // Going through the getter guarantees a non-null set even if nothing was ever set.
        PrintRequestAttributeSet tempaset = getPrintRequestAttributeSet();
        // Starts with the default paper and portrait orientation, which remain for any missing
        // attribute.
        PageFormat pf = new PageFormat();
        Paper paper = pf.getPaper();
        Media media;

        // Media given as a tray or other non-size name leaves the default paper size.
        if ((media = (Media) tempaset.get(Media.class)) instanceof
                MediaSizeName) {
            MediaSizeName mediaSizeName = (MediaSizeName) media;

            if (mediaSizeName != null) {
                //get the MediaSize
                MediaSize ms = MediaSize.getMediaSizeForName(mediaSizeName);
                // A name with no registered size keeps the default paper size.
                if (ms != null) {
                    // Example: ISO A4 at about 8.27 x 11.69 inches becomes roughly 595 x 842
                    // points.
                    float[] msValue = ms.getSize(MediaSize.INCH);
                    paper.setSize(msValue[0] * sizeConversion, msValue[1] *
                                  sizeConversion);
                }
            }
        }

        //Set the margins
        MediaPrintableArea mpa =
            (MediaPrintableArea) tempaset.get(MediaPrintableArea.class);

        if (mpa != null) {
            // The array holds x, y, width and height in inches; a 1 inch left margin becomes x =
            // 72 points.
            float[] mpaValues = mpa.getPrintableArea(MediaPrintableArea.INCH);
            paper.setImageableArea(mpaValues[0] * sizeConversion,
                                   mpaValues[1] * sizeConversion,
                                   mpaValues[2] * sizeConversion,
                                   mpaValues[3] * sizeConversion);
        }

        //Set the orientation
        OrientationRequested orientation =
            (OrientationRequested) tempaset.get(OrientationRequested.class);

        if (orientation != null) {
            int pfOrientation;
            // Orientations are compared by integer value; any value other than the three mapped
            // ones, such as reverse portrait, falls back to portrait.
            int orientationValue = orientation.getValue();

            if (orientationValue == OrientationRequested.PORTRAIT.getValue()) {
                pfOrientation = PageFormat.PORTRAIT;
            } else if (orientationValue ==
                       OrientationRequested.LANDSCAPE.getValue()) {
                pfOrientation = PageFormat.LANDSCAPE;
            } else if (orientationValue ==
                       OrientationRequested.REVERSE_LANDSCAPE.getValue()) {
                pfOrientation = PageFormat.REVERSE_LANDSCAPE;
            } else {
                pfOrientation = PageFormat.PORTRAIT;
            }

            pf.setOrientation(pfOrientation);
        }

        //Apply the paper settings
        pf.setPaper(paper);

        return pf;
    }


    /**
     * Called only from the getter when the set is null.
     */
    private static void loadAttributes() {
        aset = new HashPrintRequestAttributeSet();
    }


    private static void saveAttributes() {
    }
}
