package vrts.common.utilities;

/**
 * Implemented by windows that can select their own default button.
 */
public interface DefaultButtonWindow {
	//
	//Do the default sequence of commands/calls to set the default button on the window.
	//
	public void setDefaultButton();

}
