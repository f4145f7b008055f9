package vrts.common.server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.Locale;

import vrts.common.utilities.Debug;
import vrts.common.utilities.SwingWorker;
import vrts.common.utilities.Util;

/**
 * A session with the admin server of a host, over one TCP connection: Logon() opens it, the
 * execCommand forms run commands on the server's machine, cloneMe opens another session for the
 * same host and user, and StopServerIntf closes it.
 *
 * The wire format: each request gets one reply, both packets written by writePacket: the
 * protocol code, the status, the error text, the number of data strings, then the strings.
 * <ul>
 * <li>RANDOM_KEY: the client's random key in; the server's random key out.
 * <li>LOGON: the user, the host, the client's locale, the password mangled by VMangle with both
 *     keys (data slot 3), and the token of an earlier logon instead of a password (slot 4). Status
 *     0 gives the token, the server's OS name, file separator, and its bin, admincmd and volume
 *     manager bin paths; 501-504 a refusal with its text.
 * <li>EXEC_RETURN, EXEC_NORETURN: a command line in; its exit status, its error text and, for
 *     EXEC_RETURN, its output lines out.
 * </ul>
 */
public class ServerRequest implements Constants, LocalizedConstants
{
	private final String user;
	private final String password;
	private final String host;
	private final int port;
	private Socket socket;
	private DataInputStream in;
	private DataOutputStream out;
	private boolean loggedOn = false;
	private String clientRandomKey;
	private String serverRandomKey;
	private String osName;
	private String fileSeparator;
	private String nbBinPath;
	private String nbAdmincmdPath;
	private String volmgrBinPath;
	private boolean dc;
	private boolean bs;
	private int debugLevel;

	/**
	 * Set while a background request runs; another is refused until it is reported.
	 */
	volatile boolean backgroundRequestInProgress = false;

	public ServerRequest(String user, String password, String host, int port)
	{
		this.user = user;
		this.password = password;
		this.host = host;
		this.port = port;
	}

	/**
	 * Connects, exchanges random keys and logs on with the password. A refused logon comes back
	 * in the packet's status and error text, and closes the connection.
	 *
	 * @throws ServerException when the server cannot be reached
	 */
	public ServerRequestPacket Logon() throws ServerException
	{
		// The token is empty, so the password is mangled and sent.
		ServerRequestPacket srp = logon(password, "");
		// Only a successful logon is recorded. Its count is raised once here and lowered once by
		// close(), since logon() has set loggedOn.
		if (srp.statusCode == 0)
		{
			HostConnectionsMgr mgr = HostConnectionsMgr.getInstance();
			HostConnection hc = mgr.getHostConnection(host, user, password);
			mgr.populateHostConnection(hc, host, user, password, srp.dataFromServer[0], null, null,
									   port, socket.getLocalAddress().getHostAddress(), osName, null, null);
			mgr.updateHostConnectionCount(hc, true);
		}
		return srp;
	}

	private ServerRequestPacket logon(String pwd, String authToken) throws ServerException
	{
		try
		{
			socket = new Socket(host, port);
			in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			// The streams are buffered, so writePacket's flush sends a whole packet at once.
			out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		}
		catch (IOException e)
		{
			// A failure to connect is reported with the host and the port in the message.
			throw new ServerException(CANT_CONNECT_CODE,
									  Util.format(ERR_Cannot_Connect_On_Port, host, String.valueOf(port)));
		}
		// The client key is 8 random bytes written as 16 lowercase hex digits. OR-ing 0x100 and
		// dropping the first digit keeps the leading zero: 0x0a gives "10a", then "0a".
		byte[] key = new byte[8];
		new SecureRandom().nextBytes(key);
		clientRandomKey = "";
		for (int i = 0; i < key.length; i++)
			clientRandomKey += Integer.toHexString((key[i] & 0xff) | 0x100).substring(1);
		// The key exchange must come before LOGON, because the mangling uses both keys.
		serverRandomKey = request(RANDOM_KEY, new String[] {clientRandomKey}).dataFromServer[0];
		// With a token, no password is sent and the mangled slot stays empty.
		String mangled = authToken.length() > 0 ? "" : VMangle.mangle(clientRandomKey, serverRandomKey, pwd);
		ServerRequestPacket srp = request(LOGON, new String[] {
			user, host, Locale.getDefault().toString(), mangled, authToken});
		// The session is not logged on yet, so close() here leaves the host's count alone.
		if (srp.statusCode != 0)
		{
			close();
			return srp;
		}
		// Reply slot 0, the token, is read by Logon. Slots 1 to 5 are read here.
		loggedOn = true;
		osName = srp.dataFromServer[1];
		fileSeparator = srp.dataFromServer[2];
		nbBinPath = srp.dataFromServer[3];
		nbAdmincmdPath = srp.dataFromServer[4];
		volmgrBinPath = srp.dataFromServer[5];
		return srp;
	}

	/**
	 * Runs a command line on the server's machine and waits for it.
	 *
	 * @param returnDataExpected whether the output lines are wanted back
	 * @return the exit status, the error text and the output lines
	 * @throws ServerException when the session is closed or its connection breaks
	 */
	public ServerRequestPacket execCommand(String cmd, boolean returnDataExpected) throws ServerException
	{
		// Command lines are logged only while the system property named by LOG_CMDLINES is "true".
		if (Boolean.getBoolean(LOG_CMDLINES))
			Debug.println("ServerRequest.execCommand: " + cmd);
		// The socket is null after close(), after a broken connection and after a refused logon.
		if (socket == null)
			throw new ServerException(CONNECTION_BROKEN_CODE, ERR_NULL_Socket);
		return request(returnDataExpected ? EXEC_RETURN : EXEC_NORETURN, new String[] {cmd});
	}

	/**
	 * Runs a command line on the server's machine without waiting: the callback gets the result
	 * on the worker thread when returnInBackgroundThread is set, else on the event dispatch
	 * thread. One background request runs at a time.
	 *
	 * @return the running request, which interrupt() reports as interrupted
	 * @throws IllegalStateException while another background request runs
	 */
	public ServerWorker execCommand(String cmd, boolean returnDataExpected, RequestCallbackIntf callback,
									Object callersPrivateObj, boolean returnInBackgroundThread)
	{
		if (backgroundRequestInProgress)
			throw new IllegalStateException("ServerRequest: a background request is in progress");
		// The flag is set before the task starts, so it is already up when the worker runs.
		backgroundRequestInProgress = true;
		ServerRequestTask task = new ServerRequestTask(this, cmd, returnDataExpected, callback,
													   callersPrivateObj, returnInBackgroundThread);
		task.start();
		return task;
	}

	/**
	 * Synchronized so that each request's write and its reply's read stay paired on the one stream
	 * when several threads share the session.
	 */
	private synchronized ServerRequestPacket request(int pCode, String[] data) throws ServerException
	{
		try
		{
			writePacket(out, pCode, 0, "", data);
			ServerRequestPacket srp = readPacket(in);
			srp.dataToServer = data;
			return srp;
		}
		catch (IOException e)
		{
			// Any I/O failure closes the session, so later calls fail at the null-socket check.
			close();
			throw new ServerException(CONNECTION_BROKEN_CODE, ERR_Socket_Connection_Broken);
		}
	}

	/**
	 * Writes one packet of the wire format.
	 */
	public static void writePacket(DataOutputStream out, int pCode, int statusCode, String errorMessage,
								   String[] data) throws IOException
	{
		// The field order must match readPacket.
		out.writeInt(pCode);
		out.writeInt(statusCode);
		// writeUTF sends a 2-byte length, so a string whose encoded form is longer than 65535
		// bytes throws UTFDataFormatException. A null string throws NullPointerException.
		out.writeUTF(errorMessage);
		out.writeInt(data.length);
		for (int i = 0; i < data.length; i++)
			out.writeUTF(data[i]);
		out.flush();
	}

	/**
	 * Reads one packet of the wire format; its strings go to dataFromServer.
	 */
	public static ServerRequestPacket readPacket(DataInputStream in) throws IOException
	{
		ServerRequestPacket srp = new ServerRequestPacket();
		srp.pCode = in.readInt();
		srp.statusCode = in.readInt();
		srp.errorMessage = in.readUTF();
		// A negative count throws NegativeArraySizeException, not IOException, so request() does
		// not close the session for it.
		srp.dataFromServer = new String[in.readInt()];
		for (int i = 0; i < srp.dataFromServer.length; i++)
			srp.dataFromServer[i] = in.readUTF();
		return srp;
	}

	/**
	 * Opens another session for the same host and user, logged on with the token of this
	 * session's logon rather than the password.
	 */
	public ServerRequest cloneMe() throws ServerException
	{
		// The clone gets no password. It logs on with the token that Logon recorded for this host
		// and user.
		HostConnection hc = HostConnectionsMgr.getInstance().getHostConnection(host, user, null);
		ServerRequest clone = new ServerRequest(user, null, host, port);
		clone.debugLevel = debugLevel;
		clone.dc = dc;
		clone.bs = bs;
		ServerRequestPacket srp = clone.logon(null, hc.authToken);
		if (srp.statusCode != 0)
			throw new ServerException(srp.statusCode, srp.errorMessage);
		// The count is raised only after a successful logon. The clone's close() lowers it again.
		HostConnectionsMgr.getInstance().updateHostConnectionCount(hc, true);
		return clone;
	}

	/**
	 * Closes the session; closing it again does nothing.
	 */
	public void StopServerIntf()
	{
		close();
	}

	private void close()
	{
		// Clearing the socket and loggedOn makes a second close do nothing.
		if (socket != null)
		{
			try
			{
				socket.close();
			}
			catch (IOException e)
			{
			}
			socket = null;
		}
		if (loggedOn)
		{
			loggedOn = false;
			HostConnectionsMgr.getInstance().updateHostConnectionCount(host, user, false);
		}
	}

	public String getHost()
	{
		return host;
	}

	public String getClientRandomKey()
	{
		return clientRandomKey;
	}

	public String getServerRandomKey()
	{
		return serverRandomKey;
	}

	public String getFileSeparator()
	{
		return fileSeparator;
	}

	public String getNBBinPath()
	{
		return nbBinPath;
	}

	public String getNBAdmincmdPath()
	{
		return nbAdmincmdPath;
	}

	public String getVolmgrBinPath()
	{
		return volmgrBinPath;
	}

	/**
	 * Tells whether the server runs on a PC (Windows).
	 */
	public boolean getPC()
	{
		// False before logon, while osName is still null.
		return osName != null && osName.startsWith("Windows");
	}

	public boolean getDC()
	{
		return dc;
	}

	public void setDC(boolean dc)
	{
		this.dc = dc;
	}

	public void setBS(boolean bs)
	{
		this.bs = bs;
	}

	/**
	 * Sets the debug bits: 0x2 prints the failures of background requests.
	 */
	public void setDebugLevel(int debugLevel)
	{
		this.debugLevel = debugLevel;
	}

	public int getDebugLevel()
	{
		return debugLevel;
	}

	/**
	 * Work on a request done on a thread of its own: construct() runs there, then finished() on
	 * the event dispatch thread. interrupt() sets requestInterrupted, which the work reads once
	 * the request returns.
	 */
	public abstract class ServerWorker extends SwingWorker
	{
		/**
		 * Volatile because it is set by the caller's thread and read by the worker thread.
		 */
		volatile boolean requestInterrupted = false;

		public void interrupt()
		{
			requestInterrupted = true;
			super.interrupt();
		}
	}
}
