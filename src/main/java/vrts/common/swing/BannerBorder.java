/*
 * Paints an image icon at the border's top-left corner and reserves the icon's height as the top
 * inset. The insets are cached and rebuilt after each banner change; a null URL leaves no image
 * and zero insets.
 */
package vrts.common.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.border.Border;

import vrts.common.utilities.Util;

public class BannerBorder
    implements Border
{
    ImageIcon banner;
    Insets insets;

    public BannerBorder(String banner)
    {
	setBanner(banner);
    }

    public void setBanner(String url)
    {
	if (url != null) {
	    banner = new ImageIcon(Util.getURL(url));
	} else {
	    banner = null;
	}
	// Clearing the cache makes the next getBorderInsets use the new icon's height.
	insets = null;
    }

    @Override
    public void paintBorder(Component c, java.awt.Graphics g, int x, int y, int width, int height)
    {
	// The graphics are translated to the border's starting
	// location while the banner is painted.
	if (banner != null) {
	    g.translate(x, y);
	    banner.paintIcon(c, g, 0, 0);
	    // Translating back leaves the Graphics origin as the caller passed it.
	    g.translate(-x, -y);
	}
    }

    @Override
    public Insets getBorderInsets(Component c)
    {
	if (insets == null) {
	    insets = new Insets(0,0,0,0);
	    if (banner != null) {
		insets.top = banner.getIconHeight();
	    }

	}
	return insets;
    }

    @Override
    public boolean isBorderOpaque()
    {
	return true;
    }
}
