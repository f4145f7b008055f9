package vrts.common.utilities.framework;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * PrintJTable extends PrintCanvas and handles printing of a JTable
 */
public class PrintJTable extends PrintCanvas implements Printable {

    /**
     * Table header
     */
    private JTableHeader tableHeader;

    /**
     * Table footer - optional
     */
    private JComponent tableFooter;

    /**
     * if set to true, header will get printed on all pages otherwise only 
     * on page one
     */
    private boolean headerOnAllPages = true;

    /**
     * App title.  Used in PageFormat - header/footer of the page
     */
    private String appTitle;

    /**
     * JTable reference
     */
    private JTable table;

    /**
     * optional JComponent which appears on the page before the table
     */
    private JComponent page1Header;

    /**
     * Constructor
     */
    public PrintJTable(JTable table, PageFormat pageFormat, String appTitle) {
	this(table, pageFormat, appTitle, null, null, true);
    }

    /**
     * Constructor
     *
     * @param table JTable reference
     * @param pageFormat Default PageFormat
     * @param appTitle Application title
     * @param page1Header Extra header component to appear before the table
     * @param tableFooter Table footer
     * @param headerOnAllPages whether tableHeader should be printed on all pages
     */
    public PrintJTable(JTable table, 
		       PageFormat pageFormat, 
		       String appTitle,
		       JComponent page1Header,
		       JComponent tableFooter,
		       boolean headerOnAllPages) {
	this.appTitle = appTitle;
	setPrintable(this);
	this.table = table;
	this.tableFooter = tableFooter;
	this.page1Header = page1Header;
	this.headerOnAllPages = headerOnAllPages;
	this.tableHeader = table.getTableHeader();
	initPageFormats(pageFormat);
	initSize();
    }

    /**
     * Set PrintJTable size
     */
    private void initSize() {
	// Starts from the table's own laid-out size, so the table must already be sized by a layout or
	// this canvas gets a zero width and height.
	int w = table.getWidth();
	int h = table.getHeight();
	if (tableFooter != null) {
	    h += tableFooter.getHeight();
	}
	// With the header only on page one it is printed as part of the content, so its height is
	// added to the total; otherwise each page format reserves room for it.
	if (headerOnAllPages == false) {
	    h += tableHeader.getHeight();
	}
	setSize(w, h);
    }

    
    /**
     * Overrides PrintCanvas.createDefaultPageFormat() to create either 
     * table headers and footers on all pages or only on page one
     *
     * @param defaultPageFormat Default PageFormat
     *
     * @return Newly created default PageFormat - headers and footers
     * on all pages or only on page one
     */
    protected PageFormat createDefaultPageFormat(PageFormat defaultPageFormat) {
	if (headerOnAllPages) {
	    return new TablePageFormat(defaultPageFormat, appTitle, table);
	} else {
	    return new HeaderFooterPageFormat(defaultPageFormat, appTitle);
	}
    }


    /**
     * Overrides PrintCanvas.createSpecialPageFormats()
     *
     * @param defaultPageFormat PageFormat to use when creating tableFormat.
     *
     * @return Hashtable containing special PageFormat for page one.
     */
    protected Hashtable createSpecialPageFormats(PageFormat defaultPageFormat) {
	if (page1Header == null) {
	    return null;
	}
	
	Hashtable specialPageFormats = new Hashtable();
	if (headerOnAllPages) {
	    specialPageFormats.put(new Integer(0), 
				   new TablePageFormat(defaultPageFormat, 
						       appTitle, 
						       table, page1Header));
	} else {
	    specialPageFormats.put(new Integer(0),
				    new HeaderFooterPageFormat(defaultPageFormat, 
							      appTitle, 
							      page1Header));
	}
	return specialPageFormats;
    }


    /**
     * Get column widths
     *
     * @param model TableColumnModel
     *
     * @return Column widths
     */
    private Vector getColumnWidths(TableColumnModel model) {
	int x = 0;
	int columnCount = table.getColumnCount();
	Vector widths = new Vector(columnCount);
	// Walks columns in on-screen order by hit-testing at x = 0, x = w0, x = w0+w1 and so on, so
	// reordered columns are measured in view order; the loop ends once x passes the last column.
	while (true) {
	    int colIndex = table.columnAtPoint(new Point(x, 0));
	    if (colIndex < 0) {
		break;
	    }
	    TableColumn column = model.getColumn(colIndex);
	    int width = column.getWidth();
	    widths.add(new Integer(width));
	    x += width;
	}
	widths.trimToSize();
	return widths;
    }


    /**
     * Override super method to take table's width into acount
     *
     * @param width The total width; not used, the page count comes from the
     *              table's column widths.
     *
     * @return The number of pages required across to fully print the table.
     */
    protected int calculateNumOfPagesInX(final float width) {
	TableColumnModel tcm = table.getColumnModel();
	Vector widths = getColumnWidths(tcm);

	int pages =0;
	int xLeft = 0; 
	for (int i=0; i<widths.size(); i++) {
	    int colWidth = ((Integer)widths.elementAt(i)).intValue();
	    int xLeftCol = 0;
	    // A column wider than the page is split: xLeftCol counts how much of the column is already
	    // placed and xLeft how much of the current page is used.
	    while (colWidth > xLeftCol) {
		PageFormat pF = getUsablePageFormat(pages);
		int clipW = (int)pF.getImageableWidth();
		int spaceLeft = clipW - xLeft; 

		// The rest of the column fits, so it joins this page. Example: page width 500, 300 used, a
		// 150 column makes xLeft 450.
		if (spaceLeft >= colWidth-xLeftCol) {
		    xLeft  += colWidth-xLeftCol;
		    xLeftCol = colWidth;
		} else {
		    // The column does not fit: a column already being split advances by a full page, a
		    // column wider than a page fills the remaining space, and a narrower column moves
		    // whole to the next page.
		    if (xLeftCol > 0)
			xLeftCol += clipW;
		    else if (colWidth > clipW)
			xLeftCol += clipW - xLeft ;
		    else
			xLeftCol = 0;
		    pages++;
		    xLeft = 0;
		}
	    } 
	}
	// pages counts page breaks, so the page count is one more.
	return pages +1;
    }


    /**
     * Override super method to take table's width into account.
     *
     * @param pageIndex Index of page whose originX is being calculated.
     *
     * @return originX for page identified by pageIndex
     */
    protected double calculateOriginX(final int pageIndex) {
	// Pages are numbered row by row, so the position within a row is pageIndex modulo the number
	// of pages across; the first page of a row always starts at 0.
	int pagesInRow = pageIndex%getNumOfPagesInX();
	if (pagesInRow == 0) {
	    return 0;
	}
	double originX = 0;
	double tempOriginX = 0;
	int pages = 0;
	int xLeft = 0; 
	TableColumnModel tcm = table.getColumnModel();
	Vector widths = getColumnWidths(tcm);
	boolean loopBreak = false;
	// Repeats the packing rules of calculateNumOfPagesInX and must stay in step with them, or
	// origins and page counts disagree.
	for (int i=0; i<widths.size(); i++) {
	    int colWidth = ((Integer)widths.elementAt(i)).intValue();
	    int xLeftCol = 0;
	    while (colWidth > xLeftCol) {
		PageFormat pF = getUsablePageFormat(pages);
		int clipW = (int)pF.getImageableWidth();
		int spaceLeft = clipW - xLeft; 

		if (spaceLeft >= colWidth-xLeftCol) {
		    xLeft += colWidth-xLeftCol;
		    tempOriginX = originX ;
		    originX += colWidth - xLeftCol;
		    xLeftCol = colWidth;
		} else {
		    if (xLeftCol > 0) {
			xLeftCol += clipW;
			originX += clipW;
			tempOriginX = originX;
		    } else if (colWidth > clipW) {
			xLeftCol += clipW - xLeft;
			originX += clipW - xLeft; 
			tempOriginX = originX; 
		    } else {
			xLeftCol = 0;
			tempOriginX = originX;
			originX += xLeftCol; 
		    }
		    pages++;
		    xLeft = 0;
		    // Stops at the break before the wanted page; tempOriginX then holds the x where that
		    // page begins.
		    if (pages >= pagesInRow) {
			loopBreak = true;
			break;
		    }
		}
	    } 
	    if (loopBreak) {
		break;
	    }
	}
	return tempOriginX ;
    }


    /**
     * Overrides super method to take table header and footer to account
     *
     * @param pageIndex Index of page whose originY is being calculated.
     *
     * @return originY for page identified by pageIndex
	 */
    protected double calculateOriginY(final int pageIndex) {	
	double originY = super.calculateOriginY(pageIndex);
	if (!headerOnAllPages && tableHeader != null && 
	    pageIndex >= getNumOfPagesInX()) {
	    // With the header only on page one, the first row of pages also carries the header height,
	    // so later rows shift up by that height to stay in line.
	    originY = originY - tableHeader.getHeight();
	}
	return originY;
    }


    /**
     * Overrides super method to take column widths and table's width into 
     * account
     *
     * @param pageIndex Index of page whose clipX is being calculated.
     *
     * @return clipX for page identified by pageIndex
     */
    protected int calculateClipX(final int pageIndex) {
	int pagesInRow = pageIndex % getNumOfPagesInX();
	
	PageFormat pF ;

	double originX = 0;
	double tempOriginX = 0;
	int pages = 0;
	int clipW = 0;
	int tempClipW = 0;
	int xLeft = 0; 
	TableColumnModel tcm = table.getColumnModel();
	Vector widths = getColumnWidths(tcm);
	boolean loopBreak = false;
	for (int i=0; i<widths.size(); i++) {
	    int colWidth = ((Integer)widths.elementAt(i)).intValue();
	    int xLeftCol = 0;
	    while (colWidth > xLeftCol) {
		pF = getUsablePageFormat(pages);
		clipW = (int)pF.getImageableWidth();
		int spaceLeft = clipW - xLeft; 
		if (spaceLeft >= colWidth-xLeftCol) {
		    xLeft += colWidth - xLeftCol;
		    tempOriginX = originX;
		    originX += colWidth - xLeftCol;
		    xLeftCol = colWidth;
		    tempClipW = xLeft ;
		} else {
		    if (xLeftCol > 0) {
			xLeftCol += clipW;
			originX += clipW;
			tempOriginX = originX;
			tempClipW = clipW ;
		    } else if (colWidth > clipW) {
			xLeftCol += clipW - xLeft;
			originX += clipW - xLeft; 
			tempOriginX = originX; 
			tempClipW = clipW ;
		    } else {
			xLeftCol = 0;
			tempOriginX = originX;
			originX += xLeftCol; 
			// A column moved whole to the next page leaves only xLeft used on this page, so the
			// clip stops before the moved column.
			tempClipW = xLeft ;
		    }
		    // Unlike calculateOriginX, the check comes before pages++, so this records the used
		    // width of the wanted page itself rather than the start of the next one.
		    if (pages >= pagesInRow ) {
			loopBreak = true;
			break;
		    }
		    pages++;
		    xLeft = 0;
		}
	    } 
	    if (loopBreak) {
		break;
	    }
	}
	return tempClipW;
    }


    /**
     * Set the header component printed before the table on page one
     *
     * @param page1Header Page one header
     */
    public void setPage1Header(JComponent page1Header) {
	this.page1Header = page1Header;
	initPageFormats(getPageFormat());
	initSize();
    }

    /**
     * Set table footer
     *
     * @param tableFooter Table footer.  Optional - use null to not use
     *                    a table footer.
     */
    public void setTableFooter(JComponent tableFooter) {
	this.tableFooter = tableFooter;
	initPageFormats(getPageFormat());
	initSize();
    }

    /**
     * Implements Printable interface
     */
    public int print(Graphics pg, PageFormat pF, int pageIndex) 
	throws PrinterException { 
	// Draws on a copy so the translate and clip changes below do not leak into the caller's
	// Graphics.
	Graphics2D g2 = (Graphics2D)pg.create();
	// The first row of pages holds indexes 0 to pagesInX-1; only these get the header when it is
	// not repeated on every page.
	if (!headerOnAllPages && 
	    tableHeader != null && 
	    pageIndex < getNumOfPagesInX() ) {
	    tableHeader.print(g2);
	    g2.translate(0.0, tableHeader.getHeight());
	}

	Rectangle clip = g2.getClip().getBounds();
	// Narrows the clip to the columns packed onto this page, so a column moved to the next page is
	// not printed cut off here.
	g2.setClip(clip.x, clip.y, getClipX(pageIndex), clip.height);
	table.print(g2);
	
	// print table footer 
	if (tableFooter != null && isLastPageInY(pageIndex)) {
	    double originYForFooter = getOriginYForFooter();
	    // Moves the footer to just below the table's last row on the final row of pages.
	    g2.translate(0, (float)(getOriginY(pageIndex)+originYForFooter));
	    tableFooter.print(g2);
	}
	g2.setClip(clip);                   
	g2.dispose();
	return Printable.PAGE_EXISTS;
    }

    /**
     * Returns true if the page is in the last row of pages
     * @param pageIndex Index of page in total pages
     */
    private boolean isLastPageInY(int pageIndex) {
	int pageIndexInY = pageIndex / getNumOfPagesInX();
	int numOfPagesInY = getNumOfPagesInY();
	if (pageIndexInY == numOfPagesInY - 1) {
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * Calculate originY for table footer.
     *
     * @return originY for table footer
     */
    private double getOriginYForFooter() {
	double height = 0;
	int numOfPagesInY = getNumOfPagesInY();
	int numOfPagesInX = getNumOfPagesInX();
	int numOfAllPages = numOfPagesInX * numOfPagesInY;

	// Adds the imageable heights of one page from each row except the last, stepping by pagesInX
	// to reach the first page of each row.
	for (int i=0; i<numOfAllPages-numOfPagesInX; i=i+numOfPagesInX) {
	    PageFormat pF = getUsablePageFormat(i);
	    height += pF.getImageableHeight();
	}

	// height of the last pagein Y 
	double originYForFooter = table.getHeight() - height;
	// Page rows after the first start higher by the header height (calculateOriginY); add it back.
	if (!headerOnAllPages && tableHeader != null && numOfPagesInY > 1) {
	    originYForFooter += tableHeader.getHeight();
	}
	// Clamped to 0 so the footer is never placed above the page's top edge.
	if (originYForFooter < 0) {
	    originYForFooter = 0.0;
	}
	return originYForFooter;
    }

}
