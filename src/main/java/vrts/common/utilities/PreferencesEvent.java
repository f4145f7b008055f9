/*
 * Carries the source object of a change to the user's preferences.
 */
package vrts.common.utilities;

import java.util.EventObject;

/**
 * The user's preferences changed.
 */
public class PreferencesEvent extends EventObject
{
	public PreferencesEvent(Object source)
	{
		super(source);
	}
}
