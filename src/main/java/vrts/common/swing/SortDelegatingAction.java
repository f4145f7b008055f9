package vrts.common.swing;

/**
 * A host window's Sort action, acting on the focused table among its delegates.
 */
public class SortDelegatingAction extends DelegatingAction implements LocalizedConstants
{
	public SortDelegatingAction()
	{
		// The Sort text comes from this package's LocalizedConstants; the action starts disabled.
		super(MNe_Sort);
	}
}
