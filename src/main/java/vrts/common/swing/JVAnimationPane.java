package vrts.common.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.Timer;

import vrts.common.utilities.Util;

/**
 * A <code>JVAnimationPane</code> animates an image strip.
 * It shows the frames of the strip one by one to give an animation effect.
 *
 * This JVAnimationPane is a JLabel (so you can add text to it.)
 * The size of the animationPane is set according to the entered height and width size.
 *
 * If there is no text, then the icon is centered horizontally.
 * If the 'text' or 'imageFile' are 'null', then respective aspects of the label are not set.
 *
 * When the refreshRate is set to a positive value greater than 0, it determines the refresh rate of the animationObject.
 * Otherwise the animation is refreshed with a default refresh rate of 10 times a second.
 *
 */


public class 
JVAnimationPane extends JLabel implements ActionListener {
    private int imageNumber = 0;
    private int imageWidth;
    private int stripHeight;
    private int yOffset = 0;
    private Timer timer = null;
    private int delay = 100;
    private int vertAlign = 0;

    private int numFrames;

    /**
     * Constructs a <code>JVAnimationPane</code> animation component.
     * <p>
     *
     * When the refreshRate is set to a positive value greater than 0, it determines the refresh rate of the animationObject.
     * Otherwise the animation is refreshed with a default refresh rate of 10 times a second.
     * 
     * @param imageFile  : String indicating location of image file with the file name.
     * @param text       : Text on the panel
     * @param width      : width of the label
     * @param height     : height of the label 
     * @param numFrames  : Number of frames used to animate the label
     * @param refreshRate: refresh Rate of the animation
     */
    public JVAnimationPane(String imageFile,String text, int width, int height, int numFrames, int refreshRate) {
        this(imageFile, text, width, height, numFrames, refreshRate, 0);
    }

    /**
     * Constructs a <code>JVAnimationPane</code> animation component.
     * <p>
     *
     * When the refreshRate is set to a positive value greater than 0, it determines the refresh rate of the animationObject.
     * Otherwise the animation is refreshed with a default refresh rate of 10 times a second.
     * 
     * @param imageFile  : String indicating location of image file with the file name.
     * @param text       : Text on the panel
     * @param width      : width of the label
     * @param height     : height of the label 
     * @param numFrames  : Number of frames used to animate the label
     * @param refreshRate: refresh Rate of the animation
     * @param vertAlign  : JLabel.TOP or JLabel.BOTTOM. Actually, this parameter can be anything accepted by setVerticalAlignment.
     */
    public JVAnimationPane(String imageFile,String text, int width, int height, int numFrames, int refreshRate, int vertAlign) {
	super();

	// Fixes minimum and preferred size to the given box, whatever the frame size of the strip.
	setMinimumSize(new Dimension(width, height));
	setPreferredSize(new Dimension(width, height));
	    
	// Store the image parameters.
	this.numFrames = numFrames;

	// Start initializing setting the text.
	setText(text);


	AnimatedImageIcon icon = null;
			    
	// Set the icon if one was specified.
	if (imageFile != null) {
	    // Only this icon type is animated; the frame geometry stays zero until initialize() runs.
	    icon = new AnimatedImageIcon(this, Util.getURL(imageFile));
	    setBorder(null);
			
	    // if no text, then always center the icon symmetrically.
	    if (text == null || text.trim().length() == 0) {
		setHorizontalAlignment(JLabel.CENTER);
	    }

	    setVerticalAlignment(vertAlign);

	    setIcon(icon);

	    this.vertAlign = vertAlign;
	}

	// Applies the refresh timer.  
	// A non-positive value for the refreshRate enforces some default refresh rate.
	// A positive value set the refresh rate to the number entered.
	delay = (refreshRate > 0) ? (1000/refreshRate) : 100;
	// Example: refreshRate 25 gives 1000/25 = 40 ms; a rate above 1000 gives 0 ms. Nothing runs
	// until start().
	timer = new Timer(delay, this);
	// First tick fires at once; coalescing drops queued ticks when painting falls behind.
	timer.setInitialDelay(0);
	timer.setCoalesce(true);
    }

    /**
     * Animate the label
     */
    public void start() {
	// Initialize the icon image and related values.
	initialize();

	// Start the animation!
	if(timer.isRunning() == false) {
	    timer.start();
	}

    }

    public void initialize() {
	// Any failure, including a zero numFrames, is swallowed and the previous geometry is kept.
	try {

	    Icon icon = getIcon();
	    if(icon instanceof AnimatedImageIcon) {

		Image img = ((AnimatedImageIcon) icon).imageStrip;
		// Returns -1 if the image has not finished loading, which would give negative frame sizes.
		int w = img.getWidth(this);
		stripHeight = img.getHeight(this);
				
		// Find the size of the image.
		imageWidth = w / numFrames;
	    
		// Determines the Y offset of the image. This will center the image 
		yOffset = ((int) getSize().getHeight() - stripHeight) / 2;
		yOffset = (yOffset > 0) ? yOffset : 0;

		if(vertAlign == JLabel.TOP) {
		    yOffset = 0;
		}
		else if(vertAlign == JLabel.BOTTOM) {
		    yOffset = 2 * yOffset;
		}

	    }

	    // Initialize the timer to set off once a percievable beat
	    // defaults to 1 time every 100 ms
            if(timer == null) {

                // Creates the timer need to refresh the animation
                timer = new Timer(delay, this);
                timer.setInitialDelay(0);
                timer.setCoalesce(true);
            }
	}
	catch(Exception ex) {}
    }
	

    /**
     * The method to animate the JVAnimationPane and change its imageNumber.
     */
    public void actionPerformed(ActionEvent e) {
	// Increment the animation counters.
	imageNumber++;

	// Reset the number to 0 to start over from the first Image.
	if(imageNumber >= numFrames) {
	    // Wraps round so the frame index stays within 0..numFrames-1.
	    imageNumber = 0;
	}

	// Animate one image at a time.
	try {
	    repaint();
	}
	catch(Exception ex) {}
    }

    /**
     * Stops the animation.
     */
    public void stop() {
	if(timer.isRunning()) {
	    timer.stop();
	}
    }

    /**
     * Sets the refresh rate of the current JVAnimationPane.
     *
     * @param refreshRate : int value to set the refresh param.
     */
    public void setRefresh(int refreshRate) {
	int newDelay = (refreshRate > 0) ? (1000 / refreshRate) : 100;
	// Takes effect on the next tick; a non-positive rate falls back to 100 ms.
	timer.setDelay(newDelay);
    }

				
    /** 
     * This class extends the javax.swing.ImageIcon class. ImageIcon.paintIcon()
     * is overridden to paint only the current frame of the image strip. The surface
     * (java.awt.Component) passed to paintIcon is not used; the pane is the image observer.
     * 
     */
    static class AnimatedImageIcon extends ImageIcon {
	Image imageStrip;
	private final JVAnimationPane pane;
	

	AnimatedImageIcon(JVAnimationPane pane, URL url) {
	    super(url);
            this.pane = pane;
	    imageStrip = getImage();
	}
			

	/**
	 * Returns the width of the icon.
	 */
	public int getIconWidth() {
	    // Reports a single frame's width, not the width of the whole strip.
	    return pane.imageWidth;
	}

	/**
	 * Returns the height of the icon.
	 */
	public int getIconHeight() {
	    return pane.stripHeight;
	}

	public synchronized void paintIcon(Component c, Graphics g, int x, int y) {
	    // Painted at the x the label gives; the strip is shifted left so only the current frame
	    // falls inside the clip, which a copy of the graphics holds so the label's text is not cut.
	    Graphics frame = g.create();
	    frame.clipRect(x, pane.yOffset, pane.imageWidth, pane.stripHeight);
	    frame.drawImage(imageStrip, x - pane.imageNumber * pane.imageWidth, pane.yOffset, pane);    
	    frame.dispose();
	}	
    }
}
