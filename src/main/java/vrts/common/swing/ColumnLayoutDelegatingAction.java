package vrts.common.swing;

/**
 * A host window's Column Layout action, acting on the focused table among its delegates.
 */
public class ColumnLayoutDelegatingAction extends DelegatingAction implements LocalizedConstants
{
	public ColumnLayoutDelegatingAction()
	{
		// The text comes from this package's LocalizedConstants. The action starts disabled until
		// a delegate holds the focus.
		super(MNe_Column_Layout);
	}
}
