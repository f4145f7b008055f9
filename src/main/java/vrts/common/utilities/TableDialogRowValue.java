package vrts.common.utilities;

/**
 * A row of a TableDialog that gives the value of each of its columns.
 */
public interface TableDialogRowValue
{
	/**
	 * @param column 0-based column number
	 */
	Object getTableDialogColumnValue(int column);
}
