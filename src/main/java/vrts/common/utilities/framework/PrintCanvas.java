package vrts.common.utilities.framework;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Hashtable;

/*
 * This class allows a printable to get printed on multiple pages.  It should
 * be used when the size of the printable is bigger than the size of the page.
 * It creates multiple pages that represents different locations of the
 * printable so that it can be printed on multiple pages.
 *
 * The printable can be any size.  The assumption is that the printable's top left
 * location (0, 0) is located at the top left corner within the page's
 * PageFormat.  If the printable is bigger than the pageFormat, we will
 * split the printable into multiple pages.
 *
 * For example:
 * 1st page starts at (0, 0)
 * 2nd page starts at (printableWidth, 0)
 * ...
 * nth page starts at (printableWidth, nth * printableHeight)
 *
 */
public class PrintCanvas implements Pageable
{
    ///////////////////////////////////////////////////////////////////////////
    //
    // Private fields

    private int mNumPagesX;
    /**
     * Pages are numbered row-major, and mNumPages = mNumPagesX * mNumPagesY.
     */
    private int mNumPagesY;
    private int mNumPages;

    /** The printable instance that prints the contents of this PrintCanvas */
    private Printable mPainter;

    /** Translation used when printing a page */
    private double originX;
    /**
     * Origin of the page most recently handed out by getPrintable; each call overwrites it.
     */
    private double originY;

    private float canvasWidth;
    private float canvasHeight;

	/**
	 * Every getPageFormat(int) call returns this format; the per-row header and footer formats are
	 * used only inside TranslatedPrintable.
	 */
	private PageFormat mFormat;
	// The page format used most, most pages are usually of this format.
	// all page formats are visible in the inner class.

	private PageFormat defaultPageFormat;
	// a Hashtable containing key value pairs representing its page format.
	// current page number is stored as key and value is a page format.
	private Hashtable pageFormatHash;

    ///////////////////////////////////////////////////////////////////////////
    /**
     * constructor
     * @param painter the printable instance that prints the contents of this
     *						PrintCanvas
     */
    public PrintCanvas(Printable painter, PageFormat pageFormat, float width, float height)
    {
        // Order matters: setSize counts pages through getUsablePageFormat, which needs the formats
        // from initPageFormats.
        setPrintable(painter);
        initPageFormats(pageFormat);
        setSize(width, height);
    }

    /**
     * Subclasses using this constructor must call initPageFormats before setSize.
     */
    protected PrintCanvas() {}

    protected final void initPageFormats(PageFormat pageFormat)
        {
            // Calls overridable factories, so subclass fields they read must already be set.
            setPageFormat(pageFormat);
            defaultPageFormat = createDefaultPageFormat(pageFormat);
            pageFormatHash = createSpecialPageFormats(pageFormat);
    }

    protected void setPrintable(Printable printable) { mPainter = printable; }
    protected void setPageFormat(PageFormat pageFormat) { mFormat = pageFormat; }

    /*
     * Default Page Format used to calculate page numbers before each
     * individual page format has been fully initialized.  However, make sure
     * it is not null.
     * @return PageFormat to be used, pageFormat by default
     */
    protected  PageFormat createDefaultPageFormat(PageFormat pageFormat)
    { return pageFormat; }

    /*
     * PageFormat are created and set here.
     * @return Hashtable whose key is page number and value is PageFormat.  
     * null by default
     */
    protected Hashtable createSpecialPageFormats(PageFormat pageFormat)
    { return null; }

    /*
     * returns a PageFormat to be used for print.  If pageFormatHash is null, 
     * it will return the default page format.  Otherwise, it retruns 
     * PageFormat found in pageFormatHash.  The key represents
     * first page number of each row.  If it could not find the key, then
     * default format will be used.
     */
    protected PageFormat getUsablePageFormat(int pageNum)
    {
        // if there is no page format hash found, then use the default page format.
        if (pageFormatHash == null) { return defaultPageFormat; }
        int numOfPagesInX = getNumOfPagesInX();
        int firstPage;

        // Before the first setSize the column count is 0, so every lookup uses key 0 and the first
        // row's format.
        if (numOfPagesInX < 1)
        {
            firstPage = 0;
        }
        else
        {
            // firstPagenumber for each row.
            firstPage = (pageNum/numOfPagesInX) * numOfPagesInX;
        }
        PageFormat pageFormat = (PageFormat)pageFormatHash.get(new Integer(firstPage));
        if (pageFormat == null) { pageFormat = defaultPageFormat; }
        return pageFormat;
    }

    ///////////////////////////////////////////////////////////////////////////
    /**
     * set the size of the printable.
     */
    protected void setSize(float width, float height)
    {
        canvasWidth = width;
        canvasHeight = height;
        mNumPagesX = calculateNumOfPagesInX(width);
        // Y is computed after X because the row walk steps by the new column count.
        mNumPagesY = calculateNumOfPagesInY(height);
        // A zero or negative size still yields one page.
        if (mNumPagesY == 0) { mNumPagesY = 1; }
        if (mNumPagesX == 0) { mNumPagesX = 1; }
        mNumPages = mNumPagesX * mNumPagesY;
    }

    ///////////////////////////////////////////////////////////////////////////
    /**
     * get the size of the PrintCanvas.
     * @return Dimension width and height of the printable represented in 
	 * a PrintCanvas
     */
    protected Dimension getSize()
    {
        return new Dimension((int)canvasWidth, (int)canvasHeight);
    }

    ///////////////////////////////////////////////////////////////////////////
    /**
     * Calculate the number of pages used when printing in the X direction.
     * @param width the total width
     */
    protected int calculateNumOfPagesInX(float width)
    {
        int numPagesX = 0;
        double originX = 0;

        // Counts pages until the summed widths cover the canvas width. Example: width 1000 at 468
        // per page gives 3 pages. Each imageable width must be above 0 for the loop to end.
        while (width > originX)
        {
            PageFormat pageFormat = getUsablePageFormat(numPagesX);
            originX += pageFormat.getImageableWidth();
            numPagesX++;
        }

        return numPagesX;
    }

    ///////////////////////////////////////////////////////////////////////////
    /**
     * Calculate the number of pages used when printing in the Y direction.
     * @param height the total height
     */
    protected int calculateNumOfPagesInY(float height)
    {
        int numPages = 0;
        int numPagesY = 0;
        double originY = 0;

        while (height > originY)
        {
        	// calculate numPage from numPagesY
            PageFormat pageFormat = getUsablePageFormat(numPages);
            originY += pageFormat.getImageableHeight();
            numPagesY ++;
	     	// Steps to the first page of the next row, so each row's height comes from that row's
	     	// own format.
	     	numPages += getNumOfPagesInX();
		}

        return numPagesY;
	}

    ///////////////////////////////////////////////////////////////////////////
    /**
	 * Returns the number of pages accross width.
     * @returns the number of pages accross
     */
    public int getNumOfPagesInX() { return mNumPagesX; }

    ///////////////////////////////////////////////////////////////////////////
	/**
     * Returns the number of pages accross height.
	 * @return the number of pages accross
	 */ 
    public int getNumOfPagesInY() { return mNumPagesY; }

    ///////////////////////////////////////////////////////////////////////////
	/**
	 * Returns the number of pages in the Pageable
	 * @return the number of pages
	 */
    public int getNumberOfPages(){ return mNumPages; }

    ///////////////////////////////////////////////////////////////////////////
	/**
 	 * Return the PageFormat this canvas was initialized with.
 	 * @return the PageFormat describing the size and orientation.
	 */
    protected PageFormat getPageFormat() { return mFormat; }

    //  Pageable interface
    ///////////////////////////////////////////////////////////////////////////
	/**
 	 * Return the PageFormat of the Page 3ndex specified.
 	 * @param index the zero based index of the Page whose PageFormat is being 
	 * 					requested
 	 * @return the PageFormat describing the size and orientation.
 	 * @exception IndexOutOfBoundsException if the Pageable does not contain a 
	 *				Page  for the specified index.
	 */
    public PageFormat getPageFormat(int index)
        throws java.lang.IndexOutOfBoundsException
    {
        // Only the upper bound is checked; the unadjusted format is returned for every page.
        if (index >= mNumPages) { throw new java.lang.IndexOutOfBoundsException(); }
        return getPageFormat();
    }

    ///////////////////////////////////////////////////////////////////////////
	/**
 	 * Return the Printable instance responsible for rendering the page specified
     * by pageIndex.
 	 * @param pageIndex the zero based index of the Page whose Printable is 
	 * 					being requested
 	 * @return the Printable that renders the page.
 	 * @exception IndexOutOfBoundsException if the Pageable does not contain a 
	 * 		Page  for the specified index.
	 */
    public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException
    {
        if (pageIndex >= mNumPages) { throw new java.lang.IndexOutOfBoundsException(); }

        // Origins are recomputed from the per-page formats on every call.
        originX = calculateOriginX(pageIndex);
        originY = calculateOriginY(pageIndex);
        Point2D origin = new Point2D.Double(originX, originY);

        return new TranslatedPrintable(this, mPainter, getUsablePageFormat(pageIndex), origin);
    }

    ///////////////////////////////////////////////////////////////////////////
    /**
     * calculate origin X given pageNum.
     */
    protected double calculateOriginX(int pageNum)
    {
        double originX = 0;
        int numOfPagesInX = getNumOfPagesInX();
	    // Sums the widths of earlier pages in the same row. Example: 3 across, page 5 sums the
	    // widths for pages 3 and 4.
	    int firstPage = (pageNum/numOfPagesInX) * numOfPagesInX;
        for (int i = firstPage; i < pageNum; i++)
        {
            PageFormat pf = getUsablePageFormat(i);
            originX += pf.getImageableWidth();
        }
        return originX;
    }

    ///////////////////////////////////////////////////////////////////////////
    /**
     * calculate origin Y given pageNum.
     */
    protected double calculateOriginY(int pageNum)
    {
        double originY = 0;
        int numOfPagesInX = getNumOfPagesInX();
		int firstPage = (pageNum/numOfPagesInX) * numOfPagesInX;
        // Sums one height per earlier row, taken from each row's first page. Example: 3 across,
        // page 7 sums pages 0 and 3.
        for (int i = 0; i < firstPage; i+= numOfPagesInX)
        {
            PageFormat pf = getUsablePageFormat(i);
            originY += pf.getImageableHeight();
        }
        return originY;
    }

    ///////////////////////////////////////////////////////////////////////////
    /**
     * calculate clipX width given page number.
     */
    protected int calculateClipX(int pageNum)
    {
        int clipX = 0;
        int usedWidth = 0;
        int numOfPagesInX = getNumOfPagesInX();
	int firstPage = (pageNum/numOfPagesInX) * numOfPagesInX;

        // Returns the full imageable width, except for the page where the canvas ends, which gets
        // only the rest. Example: canvas 1000 at 468 per page gives 1000 - 936 = 64 for the third
        // column.
        while (canvasWidth > usedWidth)
        {
            PageFormat pf = getUsablePageFormat(firstPage);
            int imgWidth = (int)pf.getImageableWidth();
            clipX = imgWidth;
            if (usedWidth + imgWidth > canvasWidth)
            {
                clipX = (int)(canvasWidth - usedWidth);
                break;
            }
            else if (firstPage >= pageNum) { break; }
            usedWidth += imgWidth;
            firstPage ++;
	}

        return clipX;
    }

    ///////////////////////////////////////////////////////////////////////////
    /**
     * gets the origin X of the given page
     */
    double getOriginX(int pageNum) { return calculateOriginX(pageNum); }

    double getOriginY(int pageNum) { return calculateOriginY(pageNum); }
    int getClipX(int pageNum) { return calculateClipX(pageNum); }

    /**
     * Prints one page: shifts the shared painter so this page's slice of the canvas lands in the
     * body area, then adds the header and footer.
     */
    public static final class TranslatedPrintable implements Printable
    {
        public TranslatedPrintable(PrintCanvas pc, Printable painter, PageFormat compFormat, Point2D origin)
        {
            canvas = pc;
            mPainter = painter;
            mOrigin = origin;
            this.compFormat = compFormat;
        }

        public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
            throws PrinterException
        {
            Graphics2D g2d = (Graphics2D)graphics.create();
            // reset the origin of the graphics's coordinate system to match the
            // logical origin of the page to be printed
            g2d.translate(-mOrigin.getX(), -mOrigin.getY());
            // Together with the previous translate, canvas point (origin) maps to the body's
            // top-left corner in compFormat.
            g2d.translate(compFormat.getImageableX(), compFormat.getImageableY());

            // The clip is in canvas coordinates after translation, so only this page's slice is
            // painted.
            g2d.setClip((int)mOrigin.getX(), (int)mOrigin.getY(),
                       (int)compFormat.getImageableWidth(), 
					   (int)compFormat.getImageableHeight());

            // The painter receives the per-row format, not the one supplied by the print system.
            mPainter.print(g2d, compFormat, pageIndex);
            g2d.setClip(null);
            g2d.dispose();

			// this result should always be 0.
			int result = PAGE_EXISTS;

			// Header and footer are drawn on the original graphics, outside the body clip.
			if (compFormat instanceof HeaderFooterPageFormat) {
				((HeaderFooterPageFormat)compFormat).printPageHeaderFooter(
						graphics, pageIndex, canvas);
			}
            if (compFormat instanceof BodyHeaderPageFormat) 
            {
                Graphics2D g = (Graphics2D)graphics.create();
                ((BodyHeaderPageFormat)compFormat).printBodyHeader(
						mPainter, g, pageIndex);
                g.dispose();
			}
			// Always PAGE_EXISTS; getPrintable rejects indices past the last page.
			return result;
        }

        private PrintCanvas canvas;
    	private Printable mPainter;
    	private Point2D mOrigin;
        private PageFormat compFormat;
	}
}
