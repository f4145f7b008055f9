package vrts.common.utilities;

import vrts.common.swing.JVAnimationPane;

/**
 * An animation of an image strip: the strip's frames are shown one after the other between start()
 * and stop(), and the animation stops when the component leaves its window.
 */
public class CommonAnimateImageButton extends JVAnimationPane
{
	/**
	 * @param baseFileName class path of the image strip
	 * @param refresh frames a second
	 */
	public CommonAnimateImageButton(String baseFileName, String text, int height, int width, int numFrames,
									int refresh)
	{
		// This constructor takes height before width; the superclass takes width first.
		super(baseFileName, text, width, height, numFrames, refresh);
	}

	public void removeNotify()
	{
		// Stopped before leaving so the animation does not keep running unseen.
		stop();
		super.removeNotify();
	}
}
