package vrts.common.swing;

/**
 * A host window's Filter action, acting on the focused table among its delegates.
 */
public class FilterDelegatingAction extends DelegatingAction implements LocalizedConstants
{
	public FilterDelegatingAction()
	{
		// The Filter text comes from this package's LocalizedConstants; the action starts
		// disabled.
		super(MNe_Filter);
	}
}
