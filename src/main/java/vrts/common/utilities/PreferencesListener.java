package vrts.common.utilities;

import java.util.EventListener;

/**
 * Hears when the user's preferences change.
 */
public interface PreferencesListener extends EventListener
{
	/**
	 * Called after the preferences change; evt gives their source.
	 */
	void preferencesChanged(PreferencesEvent evt);
}
