package vrts.common.utilities;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up the translated text of a key in the default resource bundle. A key, or a bundle, that
 * cannot be found gives the untranslated default text; the lookup never throws, since the
 * LocalizedConstants interfaces call it while they initialize.
 */
public class ResourceTranslator
{
	/**
	 * Base name of the default resource bundle, looked up on the class path.
	 */
	public static final String DEFAULT_BUNDLE = "vrts.Resources";

	/**
	 * Date part of date and time patterns (java.text.SimpleDateFormat).
	 */
	public static final String DATE_FORMAT = translateDefaultBundle("JjJutiRT0000", "MM/dd/yyyy");

	/**
	 * Separators written after the hour, the minute and the second of time patterns; a separator
	 * that is a letter must be quoted, as 'h' is. The third is empty in English.
	 */
	public static final String FIRST_TIME_SEPARATOR = translateDefaultBundle("JjJutiRT0001", ":");
	public static final String SECOND_TIME_SEPARATOR = translateDefaultBundle("JjJutiRT0002", ":");
	public static final String THIRD_TIME_SEPARATOR = translateDefaultBundle("JjJutiRT0003", "");

	public static String translateDefaultBundle(String key, String defaultText)
	{
		// The default locale is read at each call.
		return translateDefaultBundle(key, defaultText, Locale.getDefault());
	}

	/**
	 * DEFAULT_BUNDLE is a compile-time constant, so it is set even while the static fields above
	 * are still initializing.
	 */
	public static String translateDefaultBundle(String key, String defaultText, Locale locale)
	{
		try
		{
			// getBundle throws MissingResourceException for a missing bundle and getString for a
			// missing key; both give the default text.
			return ResourceBundle.getBundle(DEFAULT_BUNDLE, locale).getString(key);
		}
		catch (MissingResourceException e)
		{
			return defaultText;
		}
	}
}
