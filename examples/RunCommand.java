/*
 * Opens a frame titled with the command, logs on to the host and port from the arguments through
 * LoginDlg, then runs the command on that session in the background. The reply comes back through
 * the RequestCallbackIntf methods: returnSRPacket fills a one-column table with the output lines
 * under the exit status, and returnException shows the error in a dialog.
 */
import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import vrts.common.server.LoginDlg;
import vrts.common.server.RequestCallbackIntf;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.server.ServerRequestPool;
import vrts.common.swing.JVTablePane;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonFrame;

/**
 * Logs on to the admin server of a host, runs one command there in the background and shows its
 * output lines in a table.
 *
 * Arguments: host port command
 */
public class RunCommand implements RequestCallbackIntf
{
	private final CommonFrame frame;

	public static void main(final String[] args)
	{
		// The window is built on the event dispatch thread; fewer than three arguments, or a port
		// that is not a number, fail here before anything is shown.
		SwingUtilities.invokeLater(() -> new RunCommand(args[0], Integer.parseInt(args[1]), args[2]));
	}

	RunCommand(String host, int port, String command)
	{
		frame = new CommonFrame(command);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(500, 350);
		frame.setVisible(true);

		LoginDlg login = new LoginDlg(frame, System.getProperty("user.name"), "", host, port);
		login.setVisible(true);
		if (login.result != LoginDlg.OK)
			System.exit(1);
		ServerRequest session = login.getServerRequest();
		ServerRequestPool.initialize(session);
		// True asks for the output lines back; false for the last flag delivers the reply on the
		// event dispatch thread, so the callbacks below may touch Swing components.
		session.execCommand(command, true, this, null, false);
	}

	public void returnSRPacket(ServerRequestPacket srp, Object callersPrivateObj)
	{
		DefaultTableModel output = new DefaultTableModel(new Object[] {"Output"}, 0);
		for (int i = 0; i < srp.dataFromServer.length; i++)
			output.addRow(new Object[] {srp.dataFromServer[i]});
		JVTablePane pane = new JVTablePane(output);
		pane.setTableTitleText("Exit status " + srp.statusCode);
		frame.getContentPane().add(pane, BorderLayout.CENTER);
		// The pane is added after the frame is already visible, so the layout must be redone to
		// show it.
		frame.validate();
	}

	public void returnException(Exception e, Object callersPrivateObj)
	{
		AttentionDialog.showMessageDialog(frame, e.toString(), frame.getTitle(), JOptionPane.ERROR_MESSAGE);
	}

	public void returnInterrupted(InterruptedException ie, Object callersPrivateObj)
	{
	}
}
