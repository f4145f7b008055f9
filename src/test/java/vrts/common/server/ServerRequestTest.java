/*
 * Tests ServerRequest and its helpers against one AdminServer shared by the class, started before
 * the first test and closed after the last. Most tests log on through StandIn.logOn, which throws
 * unless the logon status is 0.
 */
package vrts.common.server;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import javax.security.auth.Subject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.AdminServer;

public class ServerRequestTest
{
	private static AdminServer server;

	@BeforeClass
	public static void startServer() throws Exception
	{
		server = StandIn.start();
	}

	@AfterClass
	public static void stopServer() throws Exception
	{
		server.close();
	}

	@Test
	public void logonRefusalsComeBackInThePacket() throws Exception
	{
		ServerRequestPacket srp = new ServerRequest("alice", "wrong", "localhost", server.getPort()).Logon();
		// A wrong password comes back as a status and message in the packet, not as an exception.
		assertEquals(Constants.WRONG_PW_CODE, srp.statusCode);
		assertEquals(LocalizedConstants.ERR_Incorrect_Password, srp.errorMessage);
		try
		{
			// Nothing is expected to listen on port 1, so this failure is thrown, with the host in
			// its message.
			new ServerRequest("alice", "secret", "localhost", 1).Logon();
			fail();
		}
		catch (ServerException e)
		{
			assertEquals(Constants.CANT_CONNECT_CODE, e.getErrorCode());
			assertTrue(e.getErrorMsg(), e.getErrorMsg().contains("localhost"));
		}
	}

	@Test
	public void execCommandReturnsStatusErrorAndLines() throws Exception
	{
		ServerRequest sr = StandIn.logOn(server);
		// The command writes two lines to standard output and one to standard error, then exits 4.
		// That gives statusCode 4, errorMessage "oops" and one data entry per output line.
		ServerRequestPacket srp = sr.execCommand("printf 'a\\nb\\n'; echo oops >&2; exit 4", true);
		assertEquals(4, srp.statusCode);
		assertEquals("oops", srp.errorMessage);
		assertArrayEquals(new String[] {"a", "b"}, srp.dataFromServer);
		sr.StopServerIntf();
		// A second stop on a stopped request must not throw.
		sr.StopServerIntf();
	}

	/**
	 * Records each report of a background request.
	 */
	static class Calls implements RequestCallbackIntf
	{
		final Vector calls = new Vector();

		public synchronized void returnSRPacket(ServerRequestPacket srp, Object o)
		{
			calls.add(o + ":" + srp.dataFromServer[0]);
			notifyAll();
		}

		public synchronized void returnException(Exception e, Object o)
		{
			calls.add(o + ":" + e.getClass().getSimpleName());
			notifyAll();
		}

		public synchronized void returnInterrupted(InterruptedException ie, Object o)
		{
			calls.add(o + ":interrupted");
			notifyAll();
		}

		/**
		 * Waits up to 10 seconds for a first report, then 300 ms more, and requires exactly one,
		 * so a request that reports twice fails here. A report reads like "first:one": the object
		 * passed to execCommand, then the first data line or the outcome.
		 */
		synchronized String next() throws InterruptedException
		{
			long end = System.currentTimeMillis() + 10000;
			while (calls.isEmpty() && System.currentTimeMillis() < end)
				wait(100);
			Thread.sleep(300);
			assertEquals(calls.toString(), 1, calls.size());
			return (String) calls.remove(0);
		}
	}

	@Test
	public void backgroundRequestsReportOnceEach() throws Exception
	{
		ServerRequest sr = StandIn.logOn(server);
		Calls calls = new Calls();
		sr.execCommand("echo one", true, calls, "first", false);
		assertEquals("first:one", calls.next());
		// The thread is interrupted during sleep 1, so the report comes from returnInterrupted
		// rather than carrying the late output.
		sr.execCommand("sleep 1; echo late", true, calls, "second", false).interrupt();
		assertEquals("second:interrupted", calls.next());
		sr.execCommand("echo three", true, calls, "third", true);
		assertEquals("third:three", calls.next());

		// Once stopped, background requests report a ServerException through returnException,
		// whether the last argument is true or false.
		sr.StopServerIntf();
		sr.execCommand("echo four", true, calls, "fourth", true);
		assertEquals("fourth:ServerException", calls.next());
		sr.execCommand("echo five", true, calls, "fifth", false);
		assertEquals("fifth:ServerException", calls.next());
		assertFalse(sr.backgroundRequestInProgress);
	}

	@Test
	public void poolHandsOutClonesAndKeepsSeven() throws Exception
	{
		ServerRequest sr = StandIn.logOn(server);
		// The pool is seeded with a logged-on request and hands out copies of it, not the request
		// itself.
		ServerRequestPool.initialize(sr);
		ServerRequestPool pool = ServerRequestPool.getInstance();

		ServerRequest[] clones = new ServerRequest[8];
		for (int i = 0; i < clones.length; i++)
		{
			clones[i] = pool.popServerRequest();
			assertNotSame(sr, clones[i]);
		}
		assertEquals("x", clones[0].execCommand("echo x", true).dataFromServer[0]);
		try
		{
			pool.pushServerRequest(sr);
			fail("original pushed");
		}
		catch (IllegalArgumentException e)
		{
		}
		// Eight clones are pushed back but only seven are kept: the eighth push stops clones[7],
		// and the next pop gives clones[6], the last one kept, so the most recently kept comes out
		// first.
		for (int i = 0; i < clones.length; i++)
			pool.pushServerRequest(clones[i]);
		try
		{
			pool.pushServerRequest(clones[3]);
			fail("duplicate pushed");
		}
		catch (IllegalArgumentException e)
		{
		}
		try
		{
			clones[7].execCommand("echo x", true);
			fail("the eighth was not stopped");
		}
		catch (ServerException e)
		{
		}
		assertSame(clones[6], pool.popServerRequest());
	}

	@Test
	public void eachHostAndUserHasItsOwnConnection()
	{
		HostConnectionsMgr mgr = HostConnectionsMgr.getInstance();
		// "ab" + "c" and "a" + "bc" share the concatenation "abc" yet get separate connections,
		// and a null third argument finds the same connection, so only host and user select it.
		HostConnection first = mgr.getHostConnection("ab", "c", "one");
		assertSame(first, mgr.getHostConnection("ab", "c", null));
		assertNotSame(first, mgr.getHostConnection("a", "bc", "two"));
	}

	@Test
	public void subjectGivesSessionHostAndUser() throws Exception
	{
		ServerRequest sr = StandIn.logOn(server);
		Subject subject = new Subject();
		subject.getPrincipals().add(new ServerRequestPrincipal(sr));
		subject.getPrincipals().add(new UsernamePrincipal("alice"));
		assertSame(sr, ServerRequestPrincipal.getServerRequestFromSubject(subject));
		ConnectionPrincipal principal = vrts.common.utilities.AuthenticationUtil.getConnectionPrincipal(subject);
		assertEquals("localhost", principal.getLoginHostName());
		assertEquals("alice", UsernamePrincipal.getUsernameFromSubject(subject));
	}

	@Test
	public void mangleMainAndUnmangle() throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// main prints to standard output, so the output is captured here and System.out is
		// restored in finally even if main throws.
		System.setOut(new PrintStream(printed));
		try
		{
			VMangle.main(new String[] {"1234", "abcd", "pass word"});
		}
		finally
		{
			System.setOut(out);
		}
		String mangled = printed.toString().trim();
		assertEquals(VMangle.mangle("1234", "abcd", "pass word"), mangled);
		assertTrue(mangled, mangled.matches("[0-9a-f]+"));
		// unmangle takes the mangled text between the two keys, unlike the argument order of
		// mangle; changing either key changes the mangled text.
		assertEquals("pass word", VMangle.unmangle("1234", mangled, "abcd"));
		assertNotEquals(mangled, VMangle.mangle("1235", "abcd", "pass word"));
		assertNotEquals(mangled, VMangle.mangle("1234", "abce", "pass word"));
	}
}
