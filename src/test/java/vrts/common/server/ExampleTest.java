/*
 * Compiles examples/RunCommand.java with the system Java compiler into a temporary directory on
 * the test class path, loads it through a new class loader, and runs its main with the host, the
 * port and a shell command for an AdminServer from StandIn.start. The test then enters the
 * password in the LoginDlg that appears and presses OK. It polls for a JVTable in the dialog's
 * owner window and checks that the table holds the command's two output lines.
 */
package vrts.common.server;

import static org.junit.Assert.*;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import org.junit.Test;

import standin.AdminServer;
import vrts.common.swing.Gui;
import vrts.common.swing.JVTable;

/**
 * The README example, compiled and run as the README does, against the stand-in.
 */
public class ExampleTest
{
	@Test
	public void exampleLogsOnAndShowsTheOutput() throws Exception
	{
		AdminServer server = StandIn.start();
		File classes = Files.createTempDirectory("example").toFile();
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(),
			"-cp", System.getProperty("java.class.path"), "examples/RunCommand.java"));
		Class example = new URLClassLoader(new URL[] {classes.toURI().toURL()}).loadClass("RunCommand");
		example.getMethod("main", String[].class).invoke(null, (Object) new String[] {
			"localhost", String.valueOf(server.getPort()), "printf 'first\\nsecond\\n'"});

		LoginDlg login = Gui.showing(LoginDlg.class, d -> true);
		SwingUtilities.invokeAndWait(() -> {
			login.setPassword("secret");
			login.okButton.doClick();
		});
		JVTable[] table = new JVTable[1];
		// The one-element array lets the polled lambda keep the table it finds.
		Gui.waitFor(() -> (table[0] = (JVTable) Gui.find(login.getOwner(), c -> c instanceof JVTable)) != null);
		SwingUtilities.invokeAndWait(() -> {
			assertEquals(2, table[0].getRowCount());
			assertEquals("second", table[0].getValueAt(1, 0));
		});
		server.close();
	}

}
