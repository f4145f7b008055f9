package vrts.common.utilities;

/**
 * Checks names against a set of valid characters, and a set of characters valid first.
 */
public class CharValidator
{
	private final String validChars;
	private final String validFirstChars;

	public CharValidator(String validChars, String validFirstChars)
	{
		this.validChars = validChars;
		this.validFirstChars = validFirstChars;
	}

	/**
	 * Tells whether a name is not empty, starts with a valid first character and holds only valid
	 * characters.
	 */
	public boolean isValid(String name)
	{
		// The first character is checked only against validFirstChars; an empty name is invalid,
		// and a null one throws NullPointerException.
		if (name.length() == 0 || validFirstChars.indexOf(name.charAt(0)) < 0)
			return false;
		for (int i = 1; i < name.length(); i++)
		{
			if (validChars.indexOf(name.charAt(i)) < 0)
				return false;
		}
		return true;
	}
}
