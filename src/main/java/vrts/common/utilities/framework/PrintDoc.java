package vrts.common.utilities.framework;

import java.io.InputStream;
import java.io.Reader;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.attribute.AttributeSetUtilities;
import javax.print.attribute.DocAttributeSet;

/**
 * A Doc for print data of a service-formatted flavor, such as a Pageable or a Printable.
 */
public class PrintDoc implements Doc {

    private Object printData;
    private DocFlavor flavor;
    private DocAttributeSet attributes;

    /**
     * @param attributes may be null
     */
    public PrintDoc(Object printData, DocFlavor flavor, DocAttributeSet attributes) {
        this.printData = printData;
        this.flavor = flavor;
        // Readers get a read-only view; later changes to the given set show through it.
        this.attributes = attributes == null ? null : AttributeSetUtilities.unmodifiableView(attributes);
    }

    public DocFlavor getDocFlavor() {
        return flavor;
    }

    /**
     * The object as given; the print service formats it itself.
     */
    public Object getPrintData() {
        return printData;
    }

    public DocAttributeSet getAttributes() {
        return attributes;
    }

    /**
     * Null: the data is not text.
     */
    public Reader getReaderForText() {
        return null;
    }

    /**
     * Null: the data is not a byte stream.
     */
    public InputStream getStreamForBytes() {
        return null;
    }
}
