/*
 * Shows a modal preview dialog for a Pageable, one page at a time. The dialog holds the current
 * page index and scale factor, and both inner classes read them. PreviewPanel draws the current
 * page by letting its Printable paint into an off-screen image, then scales that image.
 * PreviewToolBar changes the page or zoom and calls refresh, and can also print or close. Every
 * page change goes through setCurrentPage, which re-enables or disables the navigation buttons.
 */
package vrts.common.utilities.framework;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.TableLayout;
import vrts.common.utilities.Util;

/**
 * Class for print preview.  Supply a Pagable object as printable data.
 */

public class PrintPreview extends JDialog {

    /**
     * PrintCapable to be printed.
     */
    private PrintCapable printCapable;

    /**
     * Current page index.  Index begins with 0.
     */
    private int currentPage = 0;

    /**
     * Pageable to be printed.
     */
    private Pageable pageable;

    /**
     * PreviewPanel for showing preview content.
     */
    private PreviewPanel previewPanel; 

    /**
     * PreviewToolBar to navigate and print.
     */
    private PreviewToolBar toolBar;
        
    /**
     * Scalefactor at which the page should be scaled.
     */ 
    private double scaleFactor;

    /**
     * ScrollPane for showing scrollbars as needed.
     */
    private JScrollPane scrollPane;

    /**
     * Constructor
     */
    PrintPreview(PrintCapable printCapable,
		 Pageable pageable, 
		 Frame parentFrame) {
	// The dialog is modal to its parent frame.
	super(parentFrame, LocalizedConstants.ST_PrintPreview, true);
	this.printCapable = printCapable;
	this.pageable = pageable;
	setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
	initGUI();
    }


    /**
     * overrides super method to request focus before showing.
     */
    public void setVisible(boolean v) {
	// The focus request comes before super.setVisible because, for a modal dialog,
	// setVisible(true) does not return until the dialog is closed.
	if (v) {
	    requestFocus();
	}
        super.setVisible(v);
    }


    /**
     * Create GUI.
     */
    private void initGUI() {
        getContentPane().setLayout(new BorderLayout());
	JPanel pnlDialogCont = new JPanel(new BorderLayout(0, 0));
	// The toolbar must exist before the panel: the PreviewPanel constructor calls setCurrentPage,
	// which calls toolBar.updateEnableState.
	toolBar = new PreviewToolBar(this, this);
	pnlDialogCont.add(toolBar, BorderLayout.NORTH);
	previewPanel = new PreviewPanel(this, this);
	scrollPane = new JScrollPane(previewPanel);
	pnlDialogCont.add(scrollPane, BorderLayout.CENTER);
	getContentPane().add(pnlDialogCont, BorderLayout.CENTER);
        pack();
	// The fixed 550 x 650 size replaces whatever size pack chose.
	setSize(550, 650);
	// Replaces the page-ratio scale factor set by the PreviewPanel constructor with the selected
	// zoom factor, which is 1.0 for the initial 100 % entry, and then refreshes.
	toolBar.zoom();
    }

    /**
     * Get the current page index.  Index begins with 0.
     *
     * @return Current page index
     */
    private int getCurrentPage() { 
	return currentPage; 
    }
    
    /**
     * Set the current page index.  Index begins with 0.
     *
     * @param currentPage Current page index
     */
    private void setCurrentPage(int currentPage) { 
	// There is no range check here; the callers clamp the index or depend on the disabled buttons.
	this.currentPage = currentPage; 
	toolBar.updateEnableState();
    }

    /**
     * Refresh the preview.
     */
    private void refresh() {
	// The panel is resized first so that revalidate lets the scroll pane adjust its scrollbars to
	// the new page and zoom before the repaint.
	previewPanel.adjustSize();
	scrollPane.revalidate();
	previewPanel.repaint();
	
    }
    
    /**
     * Get pageable data for the printable
     *
     * @return pageable data for printable
     */
    private Pageable getPageable() { 
	return pageable;
    }
    
    /**
     * Get PrintCapable.
     *
     * @return PrintCapable reference.
     */
    PrintCapable getPrintCapable() {
	return printCapable;
    }
    

    /**
     * Get the scaleFactor at which table is scaled
     *
     * @return ScaleFactor of preview
     */
    private double getScaleFactor() {
	return scaleFactor;
    }

    /**
     * Set the scaleFactor at which table is scaled
     *
     * @param scaleFactor ScaleFactor of preview
     */
    private void setScaleFactor(double scaleFactor) {
	this.scaleFactor = scaleFactor;
    }


    /**
     * Holds the rendered page. Its size follows the toolbar's zoom factor, and its drawing scale
     * follows the dialog's scale factor; zoom() keeps the two equal.
     */
    private static class PreviewPanel extends JPanel {
	Printable printable;
	Pageable pageable;
	PageFormat pageFormat;
	PrintPreview preview;
	int currentPage;
	private final PrintPreview owner;

	PreviewPanel(PrintPreview owner, PrintPreview preview) {
	    this.owner = owner;
	    this.preview = preview;
	    pageable = preview.getPageable();
	    // currentPage is still 0 here, so this reads page 0's format.
	    pageFormat = pageable.getPageFormat(currentPage);
	    setBackground(Color.white);
	    // Gives the short side over the long side in both orientations: a 612 x 792 portrait page
	    // yields about 0.773, and so does the same page in landscape.
	    if (pageFormat.getOrientation() == PageFormat.PORTRAIT) {
		preview.setScaleFactor(pageFormat.getWidth()/
				       pageFormat.getHeight());
	    } else {
		preview.setScaleFactor(pageFormat.getHeight()/
				       pageFormat.getWidth());
	    }
	    // Also sets the initial enable state of the toolbar buttons.
	    preview.setCurrentPage(0);
	}
	
	public void adjustSize() {
	    setSize(getPreferredSize());
	}
	
	/**
	 * The size is the zoom factor times the page size plus a 10-pixel margin; for example, 612 x
	 * 792 at 150 % gives 933 x 1203.
	 */
	public Dimension getPreferredSize() {
	    pageFormat = pageable.getPageFormat(preview.getCurrentPage());
	    double d = owner.toolBar.getSelectedZoomFactor();
	    return new Dimension((int)(d*(pageFormat.getWidth() + 10.0)),
				 (int)(d*(pageFormat.getHeight() + 10.0)));
	}

	
	/**
	 * Every paint renders the current page again from scratch, into a fresh image that is 10
	 * pixels larger than the page and has a white fill and a black border.
	 */
	public void paint(Graphics g) {
	    super.paint(g);
	    int dx = 5;
	    int dy = 5;
	    currentPage = preview.getCurrentPage();
	    printable = pageable.getPrintable(currentPage);
	    pageFormat = pageable.getPageFormat(currentPage);
	    double d = preview.getScaleFactor();
	    Graphics2D g2 = (Graphics2D) g;
	    // The scale is applied to the screen graphics before drawImage, so both the image and its
	    // 5-pixel offset are scaled.
	    g2.scale(d, d);
	    BufferedImage bufferedImage = 
		new BufferedImage((int)(pageFormat.getWidth() + 10.0), 
		(int)(pageFormat.getHeight() + 10.0),
					  
		// BufferedImage.TYPE_INT_RGB
		BufferedImage.TYPE_INT_RGB);                  
					  
	    Graphics2D graphics = (Graphics2D)bufferedImage.getGraphics();
	    graphics.setColor(Color.white);     
	    graphics.fillRect(0, 0, bufferedImage.getWidth(), 
			      bufferedImage.getHeight());
	    
	    graphics.setColor(Color.black);                 
	    graphics.drawRect(0, 0, (int)pageFormat.getWidth(), 
			      (int)pageFormat.getHeight());     
	    try {       
		if (printable != null) {           
		    // The Printable gets the page's own format and index; its return value is ignored.
		    printable.print(graphics, pageFormat, currentPage);          
		}
		// need to set ImageObserver as this 
		if (bufferedImage != null) {
		    // The panel is passed as the ImageObserver.
		    g2.drawImage(bufferedImage, dx, dy, this);   
		}
	    } catch (Exception exception) { 
		exception.printStackTrace(); 
	    } 
	    // Only the image's graphics is disposed here; g belongs to Swing.
	    graphics.dispose();
	}
    }


    /**
     * Navigation, page entry, zoom, print and close controls. Each handler updates the dialog's
     * current page or scale factor and then calls refresh.
     */
    private static class PreviewToolBar 
	extends JToolBar 
	implements LocalizedConstants, ActionListener {

	private CommonImageButton nextButton;
	private CommonImageButton prevButton;
	private CommonImageButton firstButton;
	private CommonImageButton lastButton;
	private CommonImageButton printButton;
	private CommonImageButton closeButton;
	// Page | 1 | of 1
	private CommonLabel clPage;
	private CommonLabel clOfPage;
	private CommonLabel clZoom;
	private CommonTextField ctfPage;
	private LightComboBox lcbZoom;
	
	/**
	 * zoomPercent and zoomFactor are parallel arrays: the label at index i maps to the factor at
	 * index i.
	 */
	private String[] zoomPercent;
	private double[] zoomFactor;
	/**
	 * Index 2 selects "100 %", which is factor 1.0.
	 */
	private int zoomIndex100pc; 
	private PrintPreview preview;
	private final PrintPreview owner;
	
	PreviewToolBar(PrintPreview owner, PrintPreview preview) {
	    this.owner = owner;
	    this.zoomPercent = new String[] {"200 %", "150 %", "100 %", "75 %", "50 %", "25 %"};
	    this.zoomFactor = new double[] {2, 1.5, 1, 0.75, 0.5, 0.25};
	    // index of the 100 % entry
	    this.zoomIndex100pc = 2;
	    this.preview = preview;
	    createToolBar();
	    setFloatable(false);
	    setRollover(true);
	}

	private void createToolBar() {
	    nextButton  = new CommonImageButton(vrts.LocalizedConstants.URL_Gs_next);
	    prevButton  = new CommonImageButton(vrts.LocalizedConstants.URL_Gs_prev);
	    firstButton = new CommonImageButton(vrts.LocalizedConstants.URL_Gs_first);
	    lastButton  = new CommonImageButton(vrts.LocalizedConstants.URL_Gs_last);
	    nextButton.setToolTipText(vrts.LocalizedConstants.TT_Next);
	    prevButton.setToolTipText(vrts.LocalizedConstants.TT_Previous);
	    firstButton.setToolTipText(vrts.LocalizedConstants.TT_First);
	    lastButton.setToolTipText(vrts.LocalizedConstants.TT_Last);
	    
	    nextButton.addActionListener(this);
	    prevButton.addActionListener(this);
	    firstButton.addActionListener(this);
	    lastButton.addActionListener(this); 
	    
	    nextButton.setDefaultToolBarButtonLAF();
	    prevButton.setDefaultToolBarButtonLAF();
	    firstButton.setDefaultToolBarButtonLAF();
	    lastButton.setDefaultToolBarButtonLAF();

	    printButton = 
		new CommonImageButton(vrts.LocalizedConstants.MNe_Print);
	    printButton.addActionListener(this);
	    closeButton = 
		new CommonImageButton(vrts.LocalizedConstants.BT_Close);
	    closeButton.addActionListener(this);
	    
	    clPage = new CommonLabel(SS_PAGE);
	    ctfPage = new CommonTextField(5);
	    ctfPage.allowNumericOnly(true);
	    
	    // The "of N" label is computed once, when the toolbar is built.
	    clOfPage = new CommonLabel(Util.format(FMT_OF_PAGE, new Integer(preview.getPageable().getNumberOfPages())));
	    ctfPage.setText("1");
	    
	    clZoom = new CommonLabel(SS_ZOOM);
	    lcbZoom = new LightComboBox(zoomPercent);
	    // The index is selected before the listener is added, so this initial selection does not
	    // trigger zoom().
	    lcbZoom.setSelectedIndex(zoomIndex100pc);
	    lcbZoom.addActionListener(this);
	    ctfPage.addActionListener(this);
	    
	    double preferred = TableLayout.PREFERRED;
	    // TableLayout sizes: items go in the odd columns 1, 3, 5 and so on, on row 1, and take their
	    // preferred size; the even columns are fixed gaps between them.
	    double size[][] = {
		// Columns
		{2, preferred, 10, preferred, 0, preferred, 3, 
		 preferred,
		 2, preferred, 2, preferred, 3, preferred, 0, 
		 preferred, 10, preferred, 2, preferred, 10, preferred, 
		 2},
		// Rows
		{0, preferred, 0}
	    };
	    this.setLayout(new TableLayout(size));
	    
	    // i steps by 2, so the 11 components land in columns 1 to 21. Adding a component needs a
	    // new preferred column and a new gap column in size.
	    int i = 1;
	    JPanel printPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	    printPanel.add(printButton);
	    this.add(printPanel, i + ",1");
	    i = i + 2;
	    this.add(firstButton, i + ",1");
	    i = i + 2;
	    this.add(prevButton, i + ",1");
	    i = i + 2;
	    this.add(clPage, i + ",1");
	    i = i + 2;
	    this.add(ctfPage, i + ",1");
	    i = i + 2;
	    this.add(clOfPage, i + ",1");
	    i = i + 2;
	    this.add(nextButton, i + ",1");
	    i = i + 2;
	    this.add(lastButton, i + ",1");
	    i = i + 2;
	    this.add(clZoom, i + ",1");
	    i = i + 2;
	    this.add(lcbZoom, i + ",1");
	    i = i + 2;
	    JPanel closePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	    closePanel.add(closeButton);
	    this.add(closePanel, i + ",1"); 
	}
	
	/**
	 * Dispatches on the event source; the text field fires when Enter is pressed.
	 */
	public void actionPerformed(ActionEvent e) {
	    Object src = e.getSource();
	    if (src == nextButton) {
		nextPage();
	    } else if(src == prevButton) {
		prevPage();
	    } else if(src == firstButton) {
		firstPage();
	    } else if(src == lastButton) {
		lastPage();
	    } else if(src == printButton) {
		printPage();
	    } else if(src == ctfPage) {
		// ctfPage accepts only digits, but an empty field still makes parseInt throw; the field
		// then shows the current page again.
		try {
		    // The field holds a 1-based page number; gotoPage clamps it.
		    gotoPage(Integer.parseInt(ctfPage.getText()));
		} catch (NumberFormatException nfe) {
		    ctfPage.setText((preview.getCurrentPage() + 1) + "");
		}
	    } else if(src == lcbZoom) {
		zoom();
	    } else if(src == closeButton) {
		close();
	    }
	}

	/**
	 * return the zoom factor to be applied to the size of the page
	 */
	double getSelectedZoomFactor() {
	    // Returns the factor that getPreferredSize uses to size the panel.
	    int ind = lcbZoom.getSelectedIndex();
	    if (ind < 0) {
		// this should never happen
		return 1.0;
	    }
	    return zoomFactor[ind];
	}
	
	private void nextPage() {
	    // The index is not checked here; updateEnableState disables next at the last page.
	    preview.setCurrentPage(preview.getCurrentPage() + 1);
	    // The field shows the 1-based page number.
	    ctfPage.setText((preview.getCurrentPage() + 1) + "");
	    preview.refresh();
	}
	
	private void prevPage() {
	    preview.setCurrentPage(preview.getCurrentPage() - 1);
	    ctfPage.setText((preview.getCurrentPage() + 1) + "");
	    preview.refresh();
	}
	
	private void firstPage() {
	    preview.setCurrentPage(0);
	    ctfPage.setText((preview.getCurrentPage() + 1) + "");
	    preview.refresh();
	}
	
	private void lastPage() {
	    preview.setCurrentPage(preview.getPageable().getNumberOfPages() - 1);
	    ctfPage.setText((preview.getCurrentPage() + 1) + "");
	    preview.refresh();
	}
	
	private void gotoPage(int pageIndex) {
	    // Numbers of 1 or less go to the first page, and numbers at or above the page count go to
	    // the last. For example, with 5 pages, 3 selects index 2 and 9 selects index 4.
	    if (pageIndex <= 1) {
		firstPage();
	    } else if(pageIndex >= preview.getPageable().getNumberOfPages()) {
		lastPage();
	    } else {
		ctfPage.setText(Integer.toString(pageIndex));
		preview.setCurrentPage(pageIndex - 1);
		preview.refresh();
	    }
	}
	
	private void zoom() {
	    // The factor is stored as the drawing scale, so the painted page matches the size from
	    // getPreferredSize.
	    preview.setScaleFactor(zoomFactor[lcbZoom.getSelectedIndex()]);
	    preview.refresh();
	}
   
	private void printPage() {
	    // Hands the PrintCapable and this dialog to the Printer singleton.
	    Printer.getSingleton().
		print(preview.getPrintCapable(), preview);
	}

	private void close() {
	    preview.dispose();
	}
	
	/**
	 * Update the enable states of this PreviewToolBar.
	 * Enable states of next, previous, first and last buttons
	 * get updated as per the current page.
	 */
	private void updateEnableState() {
	    // With a single page, both conditions hold and all four navigation buttons are disabled.
	    int currentPg = preview.getCurrentPage();
	    if (currentPg == 0) {
		firstButton.setEnabled(false);
		prevButton.setEnabled(false);
	    } else {
		firstButton.setEnabled(true);
		prevButton.setEnabled(true);
	    }
	    if (currentPg == preview.getPageable().getNumberOfPages() - 1) {
		lastButton.setEnabled(false);
	    	nextButton.setEnabled(false);
	    } else {
		lastButton.setEnabled(true);
	    	nextButton.setEnabled(true);
	    }
	}
    }
}
