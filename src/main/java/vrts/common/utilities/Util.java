package vrts.common.utilities;

import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.net.URL;
import java.text.MessageFormat;

import javax.swing.SwingUtilities;

/**
 * Static helpers shared by the vrts packages: message formatting, class path resources, windows
 * and fonts.
 */
public class Util
{
	/**
	 * Formats a message as java.text.MessageFormat does, {0} taking the first argument. An array
	 * passed alone gives one argument per element.
	 */
	public static String format(String pattern, Object... args)
	{
		// A single quote starts quoted text in the pattern; two quotes give one.
		return MessageFormat.format(pattern, args);
	}

	/**
	 * Returns the URL of a class path resource such as "vrts/images/info_16.gif", or null when
	 * there is none.
	 */
	public static URL getURL(String path)
	{
		// The path is relative to the class path root, with no leading slash.
		return Util.class.getClassLoader().getResource(path);
	}

	/**
	 * Returns the image at the given URL; a null URL gives a null image.
	 */
	public static Image getImage(URL url)
	{
		if (url == null)
			return null;
		// Toolkit caches images by URL and loads them lazily, so the image may not be complete
		// yet.
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	/**
	 * Returns the component itself when it is a window, else the window that holds it.
	 */
	public static Window getWindow(Component component)
	{
		if (component instanceof Window)
			return (Window) component;
		// Null when the component is not yet in a window.
		return SwingUtilities.getWindowAncestor(component);
	}

	/**
	 * Describes a font for messages, as "Dialog, bold, 12".
	 */
	public static String getFontString(Font font)
	{
		String style = font.isBold() ? (font.isItalic() ? "bolditalic" : "bold")
									 : (font.isItalic() ? "italic" : "plain");
		return font.getFamily() + ", " + style + ", " + font.getSize();
	}

	public static Font deriveFont(Font font, int style)
	{
		// The int overload changes only the style; a float would change the size instead.
		return font.deriveFont(style);
	}
}
