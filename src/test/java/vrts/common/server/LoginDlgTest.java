package vrts.common.server;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.AdminServer;
import vrts.common.swing.Gui;
import vrts.common.utilities.AttentionDialog;

public class LoginDlgTest
{
	private AdminServer server;
	private LoginDlg dialog;

	@Before
	public void startServer() throws Exception
	{
		server = StandIn.start();
	}

	@After
	public void stop() throws Exception
	{
		SwingUtilities.invokeAndWait(dialog::dispose);
		server.close();
	}

	private void show(String user, String password) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> dialog = new LoginDlg(null, user, password, "localhost", server.getPort()));
		SwingUtilities.invokeLater(() -> dialog.setVisible(true));
		// Once shown, the dialog puts the focus in the user field.
		Gui.waitFor(() -> dialog.userName.isFocusOwner());
	}

	/**
	 * Presses OK with a refused logon, reads and closes the message, and returns the field that
	 * has the focus then.
	 */
	private Component refusedLogon(String user, String password, String message) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			dialog.setUsername(user);
			dialog.setPassword(password);
			dialog.toFront();
		});
		Gui.waitFor(dialog::isFocused);
		SwingUtilities.invokeLater(dialog.okButton::doClick);
		AttentionDialog[] attention = new AttentionDialog[1];
		Gui.waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof AttentionDialog && w.isShowing())
					attention[0] = (AttentionDialog) w;
			return attention[0] != null;
		});
		String shown = ((JOptionPane) attention[0].getContentPane()).getMessage().toString();
		assertTrue(shown, shown.contains(message));
		SwingUtilities.invokeAndWait(attention[0]::dispose);
		SwingUtilities.invokeAndWait(() -> { });
		return dialog.getMostRecentFocusOwner();
	}

	@Test
	public void refusalsShowTheServerMessageThenALogonSucceeds() throws Exception
	{
		show("alice", "secret");
		assertTrue(dialog.okButton.isEnabled());
		assertSame(dialog.passwordField, refusedLogon("alice", "wrong", LocalizedConstants.ERR_Incorrect_Password));
		assertSame(dialog.userName, refusedLogon("mallory", "secret", LocalizedConstants.ERR_Invalid_User));
		assertNull(dialog.getServerRequest());

		SwingUtilities.invokeAndWait(() -> {
			dialog.setUsername("alice");
			dialog.setPassword("secret");
			dialog.okButton.doClick();
		});
		assertEquals(LoginDlg.OK, dialog.result);
		assertFalse(dialog.isVisible());
		assertEquals("ok", dialog.getServerRequest().execCommand("echo ok", true).dataFromServer[0]);
	}

	@Test
	public void okFollowsBothFields() throws Exception
	{
		show("alice", "");
		SwingUtilities.invokeAndWait(() -> {
			assertFalse(dialog.okButton.isEnabled());
			dialog.setPassword("x");
			assertTrue(dialog.okButton.isEnabled());
			dialog.setUsername("  ");
			assertFalse(dialog.okButton.isEnabled());
		});
	}
}
