package vrts.common.server;

import java.io.File;
import java.nio.file.Files;

import standin.AdminServer;

/**
 * Starts the admin server stand-in on a free loopback port, with the users alice (password
 * "secret") and the user running the tests (password "secret" too).
 */
class StandIn
{
	static AdminServer start() throws Exception
	{
		// One "name password" per line; the file is deleted when the JVM exits.
		File users = File.createTempFile("users", ".txt");
		users.deleteOnExit();
		Files.write(users.toPath(), ("alice secret\n" + System.getProperty("user.name") + " secret\n").getBytes());
		// Port 0 lets a free port be chosen; getPort gives the real one.
		AdminServer server = new AdminServer(0, users);
		new Thread(server).start();
		return server;
	}

	static ServerRequest logOn(AdminServer server) throws Exception
	{
		ServerRequest sr = new ServerRequest("alice", "secret", "localhost", server.getPort());
		// Any non-zero status means the logon was refused.
		if (sr.Logon().statusCode != 0)
			throw new IllegalStateException("logon refused");
		return sr;
	}
}
