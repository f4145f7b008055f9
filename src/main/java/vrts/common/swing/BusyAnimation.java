package vrts.common.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.Interruptible;
import vrts.common.utilities.ProgressProvider;

//--------------------------------------------------------
// BusyAnimation - display a simple "busy" animation with
//		   optional caption and button.
//--------------------------------------------------------

public class BusyAnimation extends JComponent  implements LocalizedConstants, ProgressProvider {

// Private data

	private static final String INTERRUPT_BUTTON = vrts.LocalizedConstants.BT_Interrupt;

	private String userTitle = null;

	private JVLabel label = null;
	JVLabel		animationPane;

	protected JPanel buttonPanel;
	protected JVButton interruptButton;
	private ActionListener interruptButtonListener;

	private JInternalFrame internalFrame;

	private JPanel topPanel = null;
	private JPanel bottomPanel = null;
	private JPanel progressPanel = null;
	private JProgressBar progressBar = null;
	private JLabel caption = null;
	private int progressMin = 0;
	private int progressMax = 100;

	/**
	 * Left and right inset of the caption label, in pixels.
	 */
	private static int inset = 10;

	public BusyAnimation() {
		setLayout(new BorderLayout());

		topPanel = new JPanel(new GridBagLayout());

		label = new JVLabel();
		GridBagConstraints tpc = new GridBagConstraints();
		tpc.insets = new Insets(10, inset, 0, inset);
		tpc.weightx = 1.0;
		tpc.anchor = GridBagConstraints.CENTER;
		((GridBagLayout)(topPanel.getLayout())).setConstraints(label, tpc);
		topPanel.add(label);
		add("North", topPanel);

		// Get busy animation

		JPanel centralAnimationPane = new JPanel(new FlowLayout());
		centralAnimationPane.setBorder(new EmptyBorder(10, 10, 10, 10));
		animationPane = new JVLabel(new ImageIcon(vrts.LocalizedConstants.URL_GF_busy_animation));
		add("Center", centralAnimationPane);
		centralAnimationPane.add(animationPane);

		bottomPanel = new JPanel(new BorderLayout());
		add("South", bottomPanel);
	}

	//----------------------------------------------------------------------------
	// overloaded constructors
	//

	// constructor with boolean defining if an interrupt button will be 
	// available
	public BusyAnimation(boolean hasInterruptButton) {

		this();   // create a busy animation panel

		// add button panel to this panel
		if (hasInterruptButton)
		    addInterruptButton();
	}

	private void addInterruptButton()  {

		// Interrupt button panel

		buttonPanel = new JPanel(new GridBagLayout());

		interruptButton = new JVButton(INTERRUPT_BUTTON);
		GridBagConstraints bpc = new GridBagConstraints();
		bpc.gridx = 0; bpc.gridy = 0;
		bpc.insets = new Insets(0, 15, 10, 15);
		bpc.anchor = GridBagConstraints.CENTER;
		((GridBagLayout)(buttonPanel.getLayout())).
			  setConstraints(interruptButton, bpc);
		buttonPanel.add(interruptButton);

		// put button panel at bottom

		bottomPanel.add("South", buttonPanel);
	}

	// constructor with two boolean parameters defining if an interrupt button
	// and a progress bar are added to the animation panel
	public BusyAnimation(boolean hasInterruptButton, boolean hasProgressBar) {

		this(hasInterruptButton);

		// add progress bar panel if necessary
		if (hasProgressBar)
		    addProgressBar();
	}

	private void addProgressBar() {
	    
		// Progress panel
	    
		progressPanel = new JPanel(new GridLayout(2, 1));

		// Progress bar
	    
		progressBar = new JProgressBar(progressMin, progressMax);

		bottomPanel.add("North", progressPanel);

		// Operation title

		caption = new JLabel("");
		progressPanel.add(caption);
		progressPanel.add(progressBar);
	}
	    
	//--------------------------------------------------------
	// start - start doing our operation in a separate thread while
	//	   we put up a busy pane; call the given worker after our
	//	   operation is finished; return something that implements
	//	   an interrupt() method for terminating the operation
	//--------------------------------------------------------

	// An object implementing the 
	// vrts.common.utilities.Interruptible interface
	// is returned by this method. It is necessary since
	// this method really just starts another thread which does
	// the work. This function returns immediately and the interrupt
	// object can be used to stop the process at any time  
	// asynchronously

        public Interruptible start(Object do_it_arg,
                                   BusyWorker busyWork,
                                   Component parentComponent) {

	    // disable interrupt button

	    if (interruptButton != null) {
	    	    // The button stays disabled until showPane arms it with the worker, so an early
	    	    // press cannot fire a listener left over from an earlier run.
	    	    interruptButton.setEnabled(false);
	    }

	    // create and start inner worker (which does the work, separate thread)

	    InnerWorker innerWorker =
		new InnerWorker(this, busyWork, do_it_arg);
	    // The pane is shown and the button armed before the worker thread starts, so the button is
	    // listening before any interrupt can arrive and hidePane never runs ahead of showPane.
	    showPane(parentComponent, innerWorker);
	    innerWorker.start();
	    return innerWorker;
	}

	//--------------------------------------------------------
	// armInterruptButton - set up button so that, when pushed,
	//			the given object is interrupted
	//--------------------------------------------------------

	private void armInterruptButton(final Interruptible interruptible) {
	    if (interruptButton != null && interruptible != null) {
		if (interruptButtonListener != null)
		    interruptButton.removeActionListener(interruptButtonListener);
		// The listener is kept in a field so the next arm or disarm can remove it; a second start
		// would otherwise stack listeners and interrupt an old worker too.
		interruptButton.addActionListener(interruptButtonListener = new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			// Disarming before interrupting makes a double press call interrupt() only once.
			disarmInterruptButton();
			interruptible.interrupt();
		    }
		});
		interruptButton.setEnabled(true);
	    }
	}

	//--------------------------------------------------------
	// disarmInterruptButton -  disable the button
	//--------------------------------------------------------

    	final void disarmInterruptButton() {
	    if (interruptButton != null) {
		interruptButton.setEnabled(false);
		if (interruptButtonListener != null) {
		    interruptButton.removeActionListener(interruptButtonListener);
		    interruptButtonListener = null;
		}
	    }
	}

	//--------------------------------------------------------
	// paneVisible - return true iff the comp is visible and
	//    it has a defined parent
	//--------------------------------------------------------

	public boolean paneVisible() {
	    return (getParent() != null && isVisible());
	}

	//--------------------------------------------------------
	// showPane - display busy panel over the given component
	//--------------------------------------------------------

	public void showPane(Component parentComponent) {
	    showPane(parentComponent, null);
	}

	/**
	 * Only one display at a time; calling while the panel already has a parent throws
	 * IllegalStateException.
	 */
	void showPane(Component parentComponent, Interruptible interruptible) {

	    // sanity check
	    if (getParent() != null)
		throw new IllegalStateException
		    ("BusyAnimation.showPane: called while already showing");

	    // Only a JRootPane or PseudoRootPane gives a layered pane; any other root throws.
	    Container rootPane = VSwingUtilities.getRootPane(parentComponent);
	    JLayeredPane layeredPane;
	    if (rootPane instanceof PseudoRootPane) {
		layeredPane = ((PseudoRootPane)rootPane).getLayeredPane();
	    } else if (rootPane instanceof JRootPane) {
		layeredPane = ((JRootPane)rootPane).getLayeredPane();
	    } else
		throw new RuntimeException("BusyAnimation.showPane: parentComponent does not have a valid root parent");

	    // The top panel is hidden when the label text is null or blank, so no empty caption row
	    // takes space.
	    setTopPanelVisibility();

	    setBorder(new BevelBorder(BevelBorder.RAISED));

	    // validate and resize again because things may have
	    // changed (i.e. addition of progress bar or 
	    // interrupt button).
	    //
	    setSize(getPreferredSize());
	    validate();

	    showInLayeredPane(layeredPane, rootPane, this);

	    // arm interrupt button
	    
	    if (interruptible != null) {
		armInterruptButton(interruptible);
	    }
	}

	//--------------------------------------------------------
	// hidePane - remove busy pane from the layered pane where it had
	//		  been placed by showPane()
	//--------------------------------------------------------

	public void hidePane() {
	    // Hidden first so nothing is painted while the panel is being removed from its parent.
	    setVisible(false);
	    Container parent = getParent();
	    Container rootPane = VSwingUtilities.getRootPane(this);
	    // Only removed when showPane placed it in a layered pane; when shown in an internal frame
	    // the parent is a content pane and disposeInternalFrame does the removal.
	    if (parent instanceof JLayeredPane) {
		parent.remove(this);
		parent.validate();
		// Repainting the root pane clears the area the popup covered.
		if (rootPane != null)
		    rootPane.repaint();
	    }
	}

	private void setTopPanelVisibility() {
	    String caption = label.getText();
	    if (caption == null || caption.trim().length() == 0)
		topPanel.setVisible(false);
	    else
		topPanel.setVisible(true);
	}

	//--------------------------------------------------------
	// showInLayeredPane - show the given "component" within the
	//		center of the given "layeredPane" within
	//		the given "embeddingPane".
	//--------------------------------------------------------

       	private void showInLayeredPane(JLayeredPane layeredPane, 
				       final Container embeddingPane,
				       final JComponent component) {
	    // Hidden until positioned, so it never flashes at the origin before makeVisible centers
	    // it.
	    component.setVisible(false);
	    // Popup layer keeps the busy panel above ordinary content in the same layered pane.
	    layeredPane.setLayer(component, JLayeredPane.POPUP_LAYER.intValue());
	    layeredPane.add(component);

	    // Refresh - maybe we have to wait

	    Dimension panelSize = embeddingPane.getSize();
	    Dimension busySize = component.getPreferredSize();
	    // A root pane that has not been laid out yet reports zero size; centering must then wait
	    // for the first resize with a real size.
	    if (panelSize.width > 0 && panelSize.height > 0)
		makeVisible(panelSize, busySize, component);
	    else
		embeddingPane.addComponentListener(new ComponentAdapter() {
		    public void componentResized(ComponentEvent e)  {
			Dimension panelSize = embeddingPane.getSize();
			if (panelSize.width > 0 && panelSize.height > 0) {
			    makeVisible(panelSize, component.getPreferredSize(), component);
			    // The listener removes itself after the first usable size so later resizes do not
			    // move the panel again.
			    embeddingPane.removeComponentListener(this);
			}
		    }
		});
	}

    	//--------------------------------------------------------
	// makeVisible - set so that this component is visible
	//--------------------------------------------------------

	final void makeVisible(Dimension panelSize, Dimension busySize, JComponent component) {
	    // Centers the panel and clamps at zero, e.g. panel 300 wide, busy 400 wide gives x = -50,
	    // clamped to 0 so the left edge stays on screen.
	    int x = (panelSize.width - busySize.width) / 2;
	    if (x < 0) x = 0;
	    int y = (panelSize.height - busySize.height) / 2;
	    if (y < 0) y = 0;
	    component.setBounds(x, y, busySize.width, busySize.height);
	    component.setVisible(true);
	}

	//--------------------------------------------------------
	// showInInternalFrame() - show busy panel in internal frame
	//			   with the given parent comp.
	//--------------------------------------------------------

	public void showInInternalFrame(Component parentComponent) {
	    showInInternalFrame(parentComponent, null);
	}

	public void showInInternalFrame(Component parentComponent, Interruptible interruptible) {

	    // sanity check
	    if (internalFrame != null)
		throw new IllegalStateException
		    ("BusyAnimation.showInInternalFrame: called while already showing in an internal frame");
	    Container rootPane = VSwingUtilities.getRootPane(parentComponent);
	    JLayeredPane layeredPane;
	    if (rootPane instanceof PseudoRootPane) {
		layeredPane = ((PseudoRootPane)rootPane).getLayeredPane();
	    } else if (rootPane instanceof JRootPane) {
		layeredPane = ((JRootPane)rootPane).getLayeredPane();
	    } else
		throw new RuntimeException("BusyAnimation.showInInternalFrame: parentComponent does not have a valid parent");

	    // create and size internal frame, add busy panel into it; hidePane may have left the
	    // panel invisible.
	    setVisible(true);
	    internalFrame = new JInternalFrame( " ", true, false );
	    internalFrame.getContentPane().add(this);
	    internalFrame.pack();

	    // set title on internal frame if we have one
	    
	    if (userTitle != null)
		internalFrame.setTitle(userTitle);

	    // set visibility of top panel

	    setTopPanelVisibility();

	    // show it in layered pane
	    showInLayeredPane(layeredPane, rootPane, internalFrame);

	    // arm interrupt button

	    if (interruptible != null)
		armInterruptButton(interruptible);
	}

	public void disposeInternalFrame() {
	    if (internalFrame != null) {
		Container parent = internalFrame.getParent();
		internalFrame.dispose();
		// The parent is read before dispose so the frame can still be detached and the layout
		// refreshed.
		parent.remove(internalFrame);
		parent.validate();
		// Detaching this component lets it be placed in a new frame or pane later.
		internalFrame.getContentPane().remove(this);
		// Clearing the field allows showInInternalFrame to be called again; calling this when no
		// frame is shown throws.
		internalFrame = null;
	    } else
		throw new IllegalStateException
		    ("BusyAnimation.hideInternalFrame: internal frame is null");
	}

	//--------------------------------------------------------
	// getButton - return the interrupt button
	//--------------------------------------------------------

	public JVButton getButton() { return interruptButton; }

	//--------------------------------------------------------
	// setTitle - set the title of the callers choosing
	//--------------------------------------------------------

	public void setTitle(String title) {
	    // Kept so an internal frame created later still gets this title.
	    userTitle = title;
	    if (internalFrame != null)
		internalFrame.setTitle(userTitle);
	}


	//----------------------------------------------------------------------------------
	// Mutator methods for the BusyAnimation component. Methods defined below define
	// an implementation for the display and feedback of a ProgressProvider.
	//
	//=============================================

	//--------------------------------------------------------
	// setText - set the text displayed in the busy panel
	//--------------------------------------------------------

	public void setText(String s) {
	    label.setText(s);
	}

	//--------------------------------------------------------
	// setMinimum - set the min value of progress bar (if any)
	//--------------------------------------------------------

	public void setMinimum(int min) {
	    progressMin = min;
	    // Throws NullPointerException unless the panel was built with a progress bar; the same
	    // holds for setMaximum, setPercentComplete and setOperationTitle.
	    progressBar.setMinimum(min);
	}

	//--------------------------------------------------------
	// setMaximum - set the max value of progress bar (if any)
	//--------------------------------------------------------

	public void setMaximum(int max) {
	    progressMax = max;
	    progressBar.setMaximum(max);
	}

	//--------------------------------------------------------
	// setPercentComplete - set the percentage complete indicator
	//--------------------------------------------------------

	public void setPercentComplete(int percent) {
	    // Values above the maximum are capped; values below the minimum are passed on unchanged.
	    progressBar.setValue(Math.min(percent, progressMax));
	    // Painted at once because progress updates may arrive while the event thread is busy and a
	    // queued repaint could come late.
	    progressPanel.paintImmediately(progressBar.getBounds());
	}

	//--------------------------------------------------------
	// setOperationTitle - set the text of the "caption" string
	//--------------------------------------------------------

	public void setOperationTitle(String title) {
	    caption.setText(title);
	    progressPanel.paintImmediately(caption.getBounds());
	}
}
