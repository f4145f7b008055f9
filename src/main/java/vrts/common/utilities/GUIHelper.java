package vrts.common.utilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Adds components to a container laid out by a GridBagLayout, building the constraints from the
 * arguments.
 */
public class GUIHelper
{
	public static void addTo(Container container, Component component, int gridx, int gridy,
							 int anchor, int fill, Insets insets, double weightx, double weighty)
	{
		// No internal padding.
		addTo(container, component, gridx, gridy, anchor, fill, insets, 0, 0, weightx, weighty);
	}

	public static void addTo(Container container, Component component, int gridx, int gridy,
							 int anchor, int fill, Insets insets, int ipadx, int ipady,
							 double weightx, double weighty)
	{
		// Each component takes one cell; anchor and fill are GridBagConstraints values.
		container.add(component, new GridBagConstraints(gridx, gridy, 1, 1, weightx, weighty,
														anchor, fill, insets, ipadx, ipady));
	}

	/**
	 * The same with the grid position given last.
	 */
	public static void addTo(Container container, Component component, int anchor, int fill,
							 Insets insets, double weightx, double weighty, int gridx, int gridy)
	{
		// Only the order of the arguments differs; no internal padding.
		addTo(container, component, gridx, gridy, anchor, fill, insets, 0, 0, weightx, weighty);
	}
}
