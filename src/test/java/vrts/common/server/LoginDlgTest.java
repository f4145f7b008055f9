/*
 * Drives LoginDlg against a fresh AdminServer per test, whose users file gives the password
 * secret. show replaces any previous dialog and waits until its activation focus has reached the
 * user field. refusedLogon presses OK, checks the server's message in the AttentionDialog that
 * follows, and reports which dialog field last held the focus.
 */
package vrts.common.server;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeListener;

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
		// Relies on a dialog existing, which holds because each test calls show first.
		SwingUtilities.invokeAndWait(dialog::dispose);
		server.close();
	}

	private void show(String user, String password) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			if (dialog != null)
				dialog.dispose();
			dialog = new LoginDlg(null, user, password, "localhost", server.getPort());
		});
		SwingUtilities.invokeLater(() -> dialog.setVisible(true));
		// Once active, the dialog puts the focus in the user field, later on the event thread.
		Gui.waitFor(() -> !dialog.requestFocusUponActivation_ && dialog.userName.isFocusOwner());
		// The empty task runs after everything already queued, so no focus event from showing is
		// still pending when show returns.
		SwingUtilities.invokeAndWait(() -> { });
	}

	/**
	 * Presses OK with a refused logon, reads and closes the message, and returns the field the
	 * dialog gave the focus to.
	 */
	private Component refusedLogon(String user, String password, String message) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			dialog.setUsername(user);
			dialog.setPassword(password);
		});
		// The field the dialog moves the focus to, last before the message takes it.
		Component[] focused = new Component[1];
		// Null and components outside the dialog are ignored, so the focus passing to the message
		// does not overwrite the last field inside the dialog.
		PropertyChangeListener focus = e -> {
			if (e.getNewValue() != null && SwingUtilities.isDescendingFrom((Component) e.getNewValue(), dialog))
				focused[0] = (Component) e.getNewValue();
		};
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("focusOwner", focus);
		// Posted rather than waited on, so this thread is free to wait for the message with
		// Gui.showing.
		SwingUtilities.invokeLater(dialog.okButton::doClick);
		AttentionDialog attention = Gui.showing(AttentionDialog.class, d -> true);
		String shown = ((JOptionPane) attention.getContentPane()).getMessage().toString();
		assertTrue(shown, shown.contains(message));
		SwingUtilities.invokeAndWait(attention::dispose);
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("focusOwner", focus);
		return focused[0];
	}

	@Test
	public void refusalsShowTheServerMessageThenALogonSucceeds() throws Exception
	{
		show("alice", "secret");
		assertTrue(dialog.okButton.isEnabled());
		assertSame(dialog.okButton, dialog.getRootPane().getDefaultButton());
		// A wrong password sends the focus to the password field.
		assertSame(dialog.passwordField, refusedLogon("alice", "wrong", LocalizedConstants.ERR_Incorrect_Password));
		// The message leaves the dialog without the focus; a new one is focused again.
		show("alice", "secret");
		// Starting in the password field shows that an unknown user moves the focus back to the
		// user field rather than leaving it where it was.
		SwingUtilities.invokeAndWait(dialog.passwordField::requestFocusInWindow);
		Gui.waitFor(dialog.passwordField::isFocusOwner);
		assertSame(dialog.userName, refusedLogon("mallory", "secret", LocalizedConstants.ERR_Invalid_User));
		// Refused logons leave the dialog without a server request.
		assertNull(dialog.getServerRequest());

		SwingUtilities.invokeAndWait(() -> {
			dialog.setUsername("alice");
			dialog.setPassword("secret");
			dialog.okButton.doClick();
		});
		assertEquals(LoginDlg.OK, dialog.result);
		assertFalse(dialog.isVisible());
		// The request the dialog holds after OK is logged on and runs commands.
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
			// A name of only spaces counts as empty and disables OK again.
			dialog.setUsername("  ");
			assertFalse(dialog.okButton.isEnabled());
		});
	}
}
