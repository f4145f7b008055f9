package vrts.common.utilities.framework;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.LineMetrics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComponent;

import vrts.common.utilities.Util;

///////////////////////////////////////////////////////////////////////////////
//
//    Class HeaderFooterPageFormat
//
///////////////////////////////////////////////////////////////////////////////
/**
 * HeaderFooterPageFormat is superset of a PrintPageFormat, which allows page
 * headers and footers to be printed.  It is designed so that it works with
 * PrintCanvas to display a large printable component accross multiple pages.  
 * It works in teamwork with a PrintCanvas by overriding methods in PrintCanvas
 * and finally calling HeaderFooterPageFormat.printPageHeaderFooter() to print
 * page footer and header.
 *   
 */
public class HeaderFooterPageFormat extends PrintPageFormat implements LocalizedConstants
{

    /**
     * Application Title
     */
    String appTitle;

    /**
     * The header on the first page.
     */
    JComponent page1Header;

    ///////////////////////////////////////////////////////////////////////////
    /**
     * Construct a HeaderFooterPageFormat.
     *
     * @param format the PageFormat that this HeaderFooterPageFormat extends
     * @param appTitle Application title
     */
    HeaderFooterPageFormat(PageFormat format, String appTitle)
    {
        this(format, appTitle, null);
    }

    ///////////////////////////////////////////////////////////////////////////
    /**
     * Construct a HeaderFooterPageFormat.
     *
     * @param format the PageFormat that this HeaderFooterPageFormat extends
     * @param appTitle Application title
     * @param page1Header the component to print on the first page
     */
    HeaderFooterPageFormat(PageFormat format, String appTitle, JComponent page1Header)
    {
        super(format);
        this.appTitle = appTitle;
        this.page1Header = page1Header;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private fields

    private static final Font mHeaderFont = new Font("Serif", Font.ITALIC, 12);
    private static final Font mFooterFont = new Font("Serif", Font.ITALIC, 10);
    private static final Font mLegendFont = new Font("Monospaced", Font.PLAIN, 8);
    
    /**
     * Height in page units (1/72 inch) reserved for the title band at the top and again for the
     * footer band at the bottom, so 36 is half an inch each.
     */
    private static final float mHeight = 36;

    private static final DateFormat mDateFormat = new SimpleDateFormat();
    /**
     * Formatted once when the format is built, so every page printed with this format shows the
     * same date and time.
     */
    private String mDateStr = mDateFormat.format(new Date()).toString();

    ///////////////////////////////////////////////////////////////////////////
    /**
     * get the Y position of the printable area.  Take into account of space
     * used by page header.
     */
    public double getImageableY()
    {
        // Body starts below the margin, the title band and the first-page header (0 when absent).
        // Example: margin 72, header 40 gives 72 + 36 + 40 = 148.
        return super.getImageableY() // margin
                 + mHeight+ (page1Header == null ? 0 : page1Header.getHeight());
        
    }

    ///////////////////////////////////////////////////////////////////////////
    /**
     * get the printable height of the printable area.  Take into account of 
     * space used by page header.
     */
    public double getImageableHeight()
    {
        // Removes both bands and the first-page header, clamped at 0. Example: 648 - 72 - 40 =
        // 536.
        double height = super.getImageableHeight() - 2*mHeight - (page1Header == null ? 0 : page1Header.getHeight());
        if (height < 0) { height = 0;}
        return height;
    }

    ///////////////////////////////////////////////////////////////////////////
    /**
     * print header and footer.
     * @param graphics Graphics used to print
     * @param pageNumber current page number.
     * @param pc A PrintCanvas instance
     * @return page status as defined in Printable interface.  Always return 0
     */
    public int printPageHeaderFooter(Graphics graphics, int pageNumber, PrintCanvas pc)
    {
        int numOfPagesInX = pc.getNumOfPagesInX();
        int numberOfPages = pc.getNumberOfPages();
        // Draws on a copy so the translate and paint changes never reach the caller's graphics;
        // the copy is disposed before returning.
        Graphics2D g = (Graphics2D)graphics.create();
        g.setPaint(Color.black);
        // The super getters give the unadjusted imageable area, so header and footer land in the
        // reserved bands rather than in the body.
        g.translate(super.getImageableX(), super.getImageableY());
        printHeader(g);
		// Only pages of the first row (indices 0 to numOfPagesInX - 1) carry the first-page
		// header. The untranslated graphics is passed because printPage1Header applies its own
		// translation.
		if (page1Header != null && pageNumber < numOfPagesInX) {
			printPage1Header(graphics, pageNumber, pc);
		}
		printFooter(g, pageNumber, numOfPagesInX, numberOfPages);

        // print borders.
        g.setPaint(Color.lightGray);
        // Border outlines the whole unadjusted imageable area, bands included.
        g.drawRect(0, 0, (int)super.getImageableWidth(), (int)super.getImageableHeight());
        g.dispose();
        // Always 0, the value of Printable.PAGE_EXISTS.
        return Printable.PAGE_EXISTS;
    }

    ///////////////////////////////////////////////////////////////////////////
    /**
     * Print application title as the header.
     */
    private void printHeader(Graphics graphics)
    {
        // With no title nothing is drawn, but getImageableY still reserves the band.
        if (appTitle == null) { return;}

        Graphics2D g = (Graphics2D)graphics;
        g.setFont(mHeaderFont);

        FontMetrics fontMetrics = g.getFontMetrics(mHeaderFont);
        LineMetrics lm = mHeaderFont.getLineMetrics(appTitle, g.getFontRenderContext());
        // Centred on the page width. Example: width 468 and title width 100 give x = 234 - 50 =
        // 184.
        float positionX  = (float)((super.getImageableWidth()/2) - (fontMetrics.stringWidth(appTitle) / 2));
        // Baseline at ascent plus leading, so the glyphs start at the top of the band.
        float lmY = lm.getAscent() + lm.getLeading() ;
         g.drawString(appTitle, (int)positionX, (int)lmY);
    }

    ///////////////////////////////////////////////////////////////////////////
    /**
     * Print the header on the first page.
     * @param graphics the graphics that is used to print
     * @param pageNumber to be printed
     * @param pc PrintCanvas that contains all infomation regarding the canvas
     */
    private void printPage1Header(Graphics graphics, int pageNumber, PrintCanvas pc)
    {
        Graphics2D g = (Graphics2D)graphics.create();
        // Places the first-page header directly under the title band.
        g.translate(super.getImageableX(), super.getImageableY() + mHeight);

        float tx = (float)pc.getOriginX(pageNumber);
        // Shifts left by this page's canvas X origin, so each first-row page prints its own slice
        // of the header.
        g.translate(-tx, 0);

        int clipX = (int)tx;
        int clipWidth = pc.getClipX(pageNumber);
        // Clip is in header coordinates: it starts at the page's origin and is as wide as getClipX
        // reports.
        g.setClip(clipX, 0, clipWidth, page1Header.getHeight());
        page1Header.print(g);
        g.dispose();
    }

    ///////////////////////////////////////////////////////////////////////////
    /**
     *  Print footer which usually contains page number and date.
     */
    private void printFooter(Graphics graphics, int pageNumber, int numOfPagesInX, int numberOfPages)
    {
        Graphics2D g = (Graphics2D)graphics;
        float legendHeight = 0;

        if (numOfPagesInX > 1)
        {
            // print the legend only if Numpages accross is greater than 1
            StringBuffer legendBuffer = new StringBuffer();
            // Column of this page within its row. Example: 3 pages across, page 4 is column 1,
            // giving " * 2 *".
            int column = pageNumber % numOfPagesInX;
            for (int i = 0; i < column; i++)
            {
                legendBuffer.append(" *");
            }
            legendBuffer.append(" " + (column+1));
            for (int i = column+1; i < numOfPagesInX; i++)
            {
                legendBuffer.append(" *");
            }

            String legendStr = legendBuffer.toString();
            g.setFont(mLegendFont);
            FontMetrics fontMetrics = g.getFontMetrics(mLegendFont);
            // Line metrics come from the footer font, so the legend baseline and legendHeight are
            // measured in footer-font terms.
            LineMetrics lm = mFooterFont.getLineMetrics(legendStr, g.getFontRenderContext());
            // Baseline sits so the descent and leading fit just above the bottom of the imageable
            // area.
            float lmY = (float)(super.getImageableHeight() - (lm.getDescent() + lm.getLeading()));
            g.drawString(legendStr, 
                         (float)((super.getImageableWidth()/2) - (fontMetrics.stringWidth(legendStr) / 2)), 
                         (int)lmY);
            // The footer line below is raised by this amount so it sits above the legend.
            legendHeight = lm.getHeight();
        }

        g.setFont(mFooterFont);
        FontMetrics fontMetrics = g.getFontMetrics(mFooterFont);

        LineMetrics lm = mFooterFont.getLineMetrics(mDateStr, g.getFontRenderContext());
        float lmY = (float)(super.getImageableHeight() - (lm.getDescent() + lm.getLeading()) - legendHeight);

        //build footer message
        String footerLabel = LB_Veritas_NetBackup;
        float labelPosX = 0;

		String[] pageNoArgs=new String[2];
		// Page numbers are shown 1-based. Example: pageNumber 0 of 6 prints "1 of 6".
		pageNoArgs[0]=pageNumber+1+"";
		pageNoArgs[1]=numberOfPages+"";

		// print page number
		String footerPageNo = Util.format(PRINT_PAGE_NO, pageNoArgs);
        float pageNoPosX  = (float)((super.getImageableWidth()/2) - (fontMetrics.stringWidth(footerPageNo) / 2));

        // print date
        String footerDate = mDateStr;
        // Right-aligned with a gap of one '1' glyph width from the right edge.
        float datePosX = (float)(super.getImageableWidth() - fontMetrics.stringWidth(mDateStr) - fontMetrics.charWidth('1'));

        // Label left, page number centred and date right, all on one baseline.
        g.drawString(footerLabel, (int)labelPosX, (int)lmY);
        g.drawString(footerPageNo, (int)pageNoPosX, (int)lmY);
        g.drawString(footerDate, (int)datePosX, (int)lmY);
    }
  
    /**
     * Uses the adjusted getters, so Y and height already exclude the bands.
     */
    public String toString()
    {
        return "--- HeaderFooterPageFormat :: format's"
                + " getX() " + getImageableX()
                + " getY() " + getImageableY()
                + " getW() " + getWidth()
                + "getH() " + getHeight()
                + " ImgW " + getImageableWidth()
                + " ImgH " + getImageableHeight();

    }
}
