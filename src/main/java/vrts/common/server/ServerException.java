package vrts.common.server;

/**
 * A request to the server failed: the error code, one of the server error codes in Constants,
 * and its message.
 */
public class ServerException extends Exception
{
	private int errorCode;
	private String errorMsg;

	/**
	 * Leaves the error code 0 and the message null.
	 */
	public ServerException()
	{
		super();
	}

	public ServerException(int errorCode, String errorMsg)
	{
		// The message is also what getMessage returns.
		super(errorMsg);
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	public int getErrorCode()
	{
		return errorCode;
	}

	public String getErrorMsg()
	{
		return errorMsg;
	}
}
