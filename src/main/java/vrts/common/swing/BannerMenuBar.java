/*
 * Menu bar whose banner image is drawn outside its usual border; setBanner swaps the image in
 * place.
 */
package vrts.common.swing;

import javax.swing.JMenuBar;
import javax.swing.border.CompoundBorder;

public class BannerMenuBar
    extends JMenuBar
{
    private BannerBorder bannerBorder;

    public BannerMenuBar(String banner)
    {
	bannerBorder = new BannerBorder(banner);
	// The banner border is outside, wrapping the bar's existing default border.
	setBorder(new CompoundBorder(bannerBorder, getBorder()));
    }

    public void setBanner(String url)
    {
	bannerBorder.setBanner(url);
    }
}
