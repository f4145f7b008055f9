package vrts.common.swing;

import javax.swing.JList;
import javax.swing.ListModel;

/**
 * List of the V-style controls.
 */
public class JVList extends JList
{
	public JVList(ListModel model)
	{
		// Keeps JList's default selection model and renderer.
		super(model);
	}
}
