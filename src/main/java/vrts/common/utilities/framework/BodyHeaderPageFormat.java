package vrts.common.utilities.framework;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JComponent;

/**
 * This class allows a page to contain the following:  Title, Body header, body
 * and footer. 
 *
 */

public class BodyHeaderPageFormat extends HeaderFooterPageFormat {
	
	// The description component for the body header.  
	private JComponent bodyHeader;
	/**
	 * Fixed at construction from the component's height at that moment; later resizing of the
	 * component does not change the page layout.
	 */
	private float headerHeight;
    		
    
    /**
     * Constructor. 
     * Note: Need to pass in JComponent because of when the page format
     * is created

     *
     * @param fmt The page format. 
     * @param title Title to be printed. 
     * @param bodyHeader Body header component.  
     */
    BodyHeaderPageFormat(PageFormat fmt, String title, JComponent bodyHeader) {
		this(fmt, title, bodyHeader, null);	
	}
             

    /**
     * Constructor. 
     * Note: Need to pass in JComponent because of when the page format
     * is created
     *
     * @param fmt The page format. 
     * @param title Title to be printed. 
     * @param bodyHeader Contains the description of the table data, just above
     *                   the table.
     * @param page1Header The component printed on the first page.
     * 
     */
    BodyHeaderPageFormat(PageFormat fmt, String title, JComponent bodyHeader, JComponent page1Header) {
		// With a null body header the height is 0 and the page behaves like the plain
		// header/footer format.
		super(fmt, title, page1Header);	
	   	this.bodyHeader = bodyHeader;	
	   	if (bodyHeader != null) {
			// fix up header height   
            headerHeight = (float) bodyHeader.getHeight();            
        	    		 
		} else {
    		headerHeight = 0;    	
    	}    
    }
    
    
    /**
     * The body starts below the body header; printBodyHeader uses the super values so the header
     * itself goes in the space this frees.
     */
    public double getImageableY() {
    	//returns the shifted Y!!! 
        return super.getImageableY() + headerHeight;    	
    }
    
    public double getImageableHeight() {
    	//returns the modified height!!!
    	double ret = super.getImageableHeight() - headerHeight;
    	
    	// Guard against negative values of height
    	if (ret < 0) {
    		// Clamped so a header taller than the printable area never yields a negative height.
    		ret = 0;
    	}
    	
    	return ret;
    }
    
    
    public int printBodyHeader(Printable printableClient, Graphics graphics, int pageIndex) {
        // Works on a copy of the graphics, so the translate and clip calls never leak to the
        // caller; the copy is released below.
        Graphics2D g2d = (Graphics2D)graphics.create();
        g2d.setPaint(Color.black);         
                  
        if (bodyHeader != null) {
			if (printableClient instanceof PrintJTable) {				      
		        //Very important!!!, need to shift by the table x offset!  
		        double xOffset = ((PrintJTable) printableClient).calculateOriginX(pageIndex);                
				// Undoes the table's horizontal paging so the header lines up with the table
				// columns printed on this page.
				g2d.translate(-xOffset, 0);      				   
		        g2d.translate(super.getImageableX(), super.getImageableY());
		        // need to set the clip, since table columns 
		            // take up less room than the overall width
		        g2d.setClip((int) xOffset, 0, ((PrintJTable) printableClient).calculateClipX(pageIndex), 
		                    (int)headerHeight);      
		        
		        bodyHeader.print(g2d);
		        g2d.setClip(null);    									   		 				
			} else {
				g2d.translate(super.getImageableX(), super.getImageableY());
				bodyHeader.print(g2d);
			}   		 
		}
    	
		g2d.dispose();		 
		
		// Always reports that the page exists, even when there is no body header.
		return Printable.PAGE_EXISTS;
	}
	                
	                
	public String toString() {
		return "--- BodyHeaderPageFormat :: Height: " + getImageableHeight() +
			" Y: " + getImageableY();
	}
		
}
