package vrts.common.utilities;

import javax.swing.DefaultListSelectionModel;

/**
 * A list selection model that ignores every selection, for lists that only display.
 */
public class ListNoSelectionModel extends DefaultListSelectionModel
{
	/**
	 * Empty, so every selection is dropped, from mouse, keyboard or code.
	 */
	public void setSelectionInterval(int index0, int index1)
	{
	}

	public void addSelectionInterval(int index0, int index1)
	{
	}
}
