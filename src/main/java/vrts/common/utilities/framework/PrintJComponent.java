package vrts.common.utilities.framework;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Hashtable;

import javax.swing.JComponent;

///////////////////////////////////////////////////////////////////////////////
//
//    Class PrintJComponent
//
///////////////////////////////////////////////////////////////////////////////
/**
 * PrintJComponent prints a JComponent and will sipmly use this component's
 * print method to print the component.  It has a scale, size and page header
 * information to determine how to print the pages.  PrintJComponent uses
 * PrintCanvas, which helps print the contents of one print source onto 
 * multiple pages.  Subclass may override methods to fine tune the output
 * itself.
 */
public class PrintJComponent extends PrintCanvas implements Printable, Scalable
{
    ///////////////////////////////////////////////////////////////////////////
    //
    // Private fields

    private Rectangle componentBounds;

    /** scale X to be used when printing the component */
    protected double mScaleX;

    /** scale Y to be used when printing the component */
    protected double mScaleY;


    /** component to be printed */
    protected JComponent mComponent;

    /** Application Title to appear on each print page */
    protected String appTitle;

    /** Page 1 JComponent header */
    protected JComponent page1Header;

    ///////////////////////////////////////////////////////////////////////////
    /**
     * protected constructor for subclasses to call in case they want to
     * call the setter methods themselves.
     */
    protected PrintJComponent() { }

    ///////////////////////////////////////////////////////////////////////////
    /**
     * constructor
     * @param c the component to print
     * @param pageFormat the pageFormat that represents a page, used in header 
     * 		  footer page format.
     * @param appTitle the title of the application
     */
    public PrintJComponent(JComponent c, PageFormat pageFormat, String appTitle)
    {
        this(c, pageFormat, appTitle, null);
    }

    ///////////////////////////////////////////////////////////////////////////
    /**
     * constructor
     * @param c the component to print
     * @param pageFormat the pageFormat that represents a page, used in header 
     * 		  footer page format.
     * @param appTitle the title of the application
     * @param page1Header the header printed on the first page
     */
    public PrintJComponent(JComponent c, PageFormat pageFormat, String appTitle, 
        JComponent page1Header)
    {
        // appTitle and page1Header must be set before initPageFormats, because the overridden
        // factories read them.
        this.appTitle = appTitle;
        this.page1Header = page1Header;
        setPrintable(this);
        setComponent(c);
        initPageFormats(pageFormat);
        initSize();
    }

    private void initSize()
    {
        // Canvas size comes from the component's current size; 0 by 0 still gives one page.
        setSize(mComponent.getWidth(), mComponent.getHeight());
        // Resets any earlier fit scaling to 1.
        setScale(1, 1);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Overridden methods from PrintCanvas

    ///////////////////////////////////////////////////////////////////////////
    /**
     * returns a default page format used by this PrintCanvas.  
     * This instance uses HeaderFooterPageFormat as the 
     * default page format.
     * @param pageFormat the original page format used for print.
     * @return returns HeaderFooter PageFormat that will be used.
     */
    protected PageFormat createDefaultPageFormat(PageFormat pageFormat)
    {
        // Every page without a special entry gets the title band and footer only.
        return new HeaderFooterPageFormat(pageFormat, appTitle);
    }

    ///////////////////////////////////////////////////////////////////////////
    /**
     * return page formats for other pages other than default and fill out a
     * Hashtable which has page numbers as key and page format as value.
     * @param pageFormat the original page format used for print.
     * @return Hashtable that will be used.
     */
    protected Hashtable createSpecialPageFormats(PageFormat pageFormat)
    {
        // Without a first-page header there are no special formats, and every page uses the
        // default.
        if (page1Header == null) { return null; }
        Hashtable hashtable = new Hashtable();
        // Key 0 is the first page of the first row; lookups go by a row's first page, so the whole
        // first row uses this format.
        hashtable.put(new Integer(0), 
			new HeaderFooterPageFormat(pageFormat, appTitle, page1Header));
        return hashtable;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Constructor utility

    protected void setComponent(JComponent c) { mComponent = c; }

    ///////////////////////////////////////////////////////////////////////////
    /**
     * the header for first page only.
     */
     public void setPage1Header(JComponent page1Header)
     {
         // Rebuilds the formats and page counts. Because initSize sets the scale back to 1, any
         // fit scaling must be applied again.
         this.page1Header = page1Header;
         initPageFormats(getPageFormat());
         initSize();
     }

    ///////////////////////////////////////////////////////////////////////////
    //
    // Printable interface

    ///////////////////////////////////////////////////////////////////////////
    /**
     * The implementation of the Printable interface method.
     *
     * @param graphics the graphics to draw this component to
     * @param pageFormat passed in pageFormat that can be modified
     * @param pageIndex pageIndex to print.  pageIndex here considers numOfPagesAccross.
     *					with numOfPagesAccross = 5 following is the page indexes:
     * 					0 1 2 3 4
     *                  5 6 7 8 9
     *					10 11 12 13 14
     *					...etc
     *  @return returns whether the page exists or not.
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
            throws PrinterException
    {
        Graphics2D g = (Graphics2D)graphics.create();

        // apply the current scale before printing the component
        g.scale(mScaleX, mScaleY);
        // The whole component is painted; the caller's translation and clip pick the slice, and
        // pageIndex is not used.
        mComponent.print(g);
        g.dispose();

        // Always PAGE_EXISTS; the page range is enforced by PrintCanvas.
        return Printable.PAGE_EXISTS;
    }

    ///////////////////////////////////////////////////////////////////////////
    // utilities

    ///////////////////////////////////////////////////////////////////////////
    /**
     * Manually set the scale of the output that will be printed on the page.
     */
    protected void setScale(double scaleX, double scaleY)
    {
        this.mScaleX = scaleX;
        this.mScaleY = scaleY;
    }

    ///////////////////////////////////////////////////////////////////////////
    /**
     * scales down to only fit the width x in the pageFormat.getImageableWidth().
     */
    public void scaleToFitX()
    {
        // Fits against the format given at construction, whose imageable size does not subtract
        // the header and footer bands.
        scaleToFitX(getPageFormat());
    }

    protected void scaleToFitX(PageFormat pageFormat)
    {
        Rectangle cbounds = mComponent.getBounds(null);

        // Example: component width 936 on 468 gives 0.5, so height 1200 becomes a canvas height of
        // 600. A width of 0 gives an infinite ratio, and nothing changes.
        double scaleX = pageFormat.getImageableWidth()/cbounds.width;
        double scaleY = scaleX;
        // Only ever scales down; a component that already fits keeps its size and scale.
        if (scaleX < 1)
        {
            int height = (int)(cbounds.height * scaleY);
            setSize((float)pageFormat.getImageableWidth(), height);
            setScale(scaleX, scaleY);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    /**
     * scales down to only fit the width Y in the pageFormat.getImageableHeight().
     */
    public void scaleToFitY()
    {
        scaleToFitY(getPageFormat());
    }

    protected void scaleToFitY(PageFormat pageFormat)
    {
        Rectangle cbounds = mComponent.getBounds(null);

        // Example: height 1296 on 648 gives 0.5, so width 800 becomes 400.
        double scaleY = pageFormat.getImageableHeight()/cbounds.height;
        double scaleX = scaleY;

        if (scaleX <1)
        {
            setSize((int)(cbounds.width * scaleX), (float)pageFormat.getImageableHeight());
            setScale(scaleX, scaleY);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    /**
     * scales down to only fit the width X and Y in the pageFormat.  
     * @param keepAspect if set to true, it keeps the aspect ratio of x/y.
     */
    public void scaleToFit(boolean keepAspect)
    {
        scaleToFit(getPageFormat(), keepAspect);
    }

    protected void scaleToFit(PageFormat pageFormat, boolean keepAspect)
    {
        Rectangle cbounds = mComponent.getBounds(null);
        // Example: ratios 0.5 and 0.8 with keepAspect give 0.5 for both axes; without it, 0.5 and
        // 0.8.
        double aspectX = pageFormat.getImageableWidth()/cbounds.width;
        double aspectY = pageFormat.getImageableHeight()/cbounds.height;

        double scaleX = 1;
        double scaleY = 1;

        if ((aspectX < 1) || (aspectY < 1))
        {
            if (keepAspect)
            {
                if (aspectX < aspectY)
                {
                    scaleX = scaleY = aspectX;
                }
                else
                {
                    scaleX = scaleY = aspectY;
                }
            }
            else
            {
                // Each axis only scales down; one that already fits stays at 1.
                scaleX = Math.min(aspectX, 1);
                scaleY = Math.min(aspectY, 1);
            }

            // The canvas is sized in scaled units, so the page counts match the scaled output.
            setSize((int)(cbounds.width * scaleX), (int)(cbounds.height * scaleY));
            setScale(scaleX, scaleY);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    /**
     * Sets any scaling factors, so that no scaling will occur.
     */
    public void noScaling()
    {
        float scaleX = 1;
        float scaleY = 1;

        // Uses the bounds rather than a stored size, so the canvas follows the component's current
        // size.
        Rectangle cbounds = mComponent.getBounds(null);

        // canvas needs to get set for print to occur correctly.
        setSize(cbounds.width * scaleX, cbounds.height * scaleY);
        setScale(scaleX, scaleY);
    }

  }
