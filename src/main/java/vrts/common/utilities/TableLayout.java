package vrts.common.utilities;

/**
 * The table layout: column widths and row heights, FILL and PREFERRED among them, and constraint
 * strings such as "0,0,l,t" or "0,2,2,2".
 */
public class TableLayout extends info.clearthought.layout.TableLayout
{
	/**
	 * @param size the column sizes, then the row sizes
	 */
	public TableLayout(double[][] size)
	{
		// size[0] holds the column sizes and size[1] the row sizes.
		super(size);
	}
}
