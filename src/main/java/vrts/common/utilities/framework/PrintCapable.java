package vrts.common.utilities.framework;

import java.awt.print.PageFormat;

import javax.print.DocFlavor;

/**
 * A PrintCapable is any object providing printable data.  The printable data can be one
 * of the Document Flavors supported by the Print Service.
 *   
 * Example of a printable data would be like: text, plain or formated, Printable
 * interface?, Pageable, image as a PNG or JPEG file.
 * 
 */
public interface PrintCapable {

    /**
     * Returns whether this object was even printable.
     * @return true if the object is printable, false otherwise.
     */
    boolean isPrintCapable();


    /**
     * Get a DocFlavor of the data.  See docs for package javax.print for more details.
     * @return a DocFlavor object.  If there is no proper DocFlavor available, this method
     *         may return null if the PrintProvider support null data, or throw an Exception.
     */
    DocFlavor getDocFlavor();


    /**
     * Get Printable data.  
     * @return a printable object. may return NULL data.
     */
    Object getPrintData(PageFormat pageFormat);
}
