package vrts.common.server;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonUtil;
import vrts.common.utilities.Debug;
import vrts.common.utilities.Util;

/**
 * The LoginDlg class presents a username/password logon dialog, with OK and Cancel buttons.
 *
 */
public class LoginDlg extends CommonDialog implements ActionListener, DocumentListener, LocalizedConstants, Constants{
    
    // constants for dialog exit 'status'
	
    public static final int OK = 0;
    /**
     * OK and CANCEL are the values left in result when the dialog hides; result starts as CANCEL,
     * so closing the window any other way reads as a cancel.
     */
    public static final int CANCEL = 1;

    
    // the components

    CommonLabel userLabel;
    JTextField userName;
    CommonLabel passwordLabel;
    JPasswordField passwordField;
    JPanel buttonPanel;
    CommonImageButton okButton;
    CommonImageButton cancelButton;

    /**
     * The result field is a flag set by the LoginDlg to let the caller know
     * whether the OK or cancel button was pressed. 
     */
    public int result = CANCEL;

    /**
     * Set again on every show and cleared by FocusRequestor, so the username field takes focus
     * once per showing, not on every later activation.
     */
    boolean requestFocusUponActivation_ = true;
    /**
     * Stays null unless the last OK press logged on with status zero; every button press clears it
     * first.
     */
    private ServerRequest serverRequest = null;
    private String serverName = null;
    private int port = -1; 
    private Frame parentFrame = null;

/**
 * LoginDlg constructor.
 * @param parent the parent frame
 * @param username default username
 * @param password default password
 * @param serverName the name of the VRTSnb server to be accessed
 * @param portNumber the port of the server
 */
public LoginDlg( Frame parent, String username, String password, String serverName , int portNumber ) {

    // Modal, so setVisible(true) blocks the caller until the dialog hides, after which the caller
    // reads result and getServerRequest().
    super( parent, true);
    this.parentFrame = parent;
    this.serverName = serverName;
    this.port = portNumber;
    
    // Sets the title as well as the field, so the title bar shows the server from the start.
    setServerName( serverName);

	// declare the content pane.

    GridBagLayout gb = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    getContentPane().setLayout( gb);

    // paint the main frame
    
    setSize( 324, 194);
    // Passes false, so the centering and focus setup in setVisible are skipped during
    // construction.
    setVisible( false);

 	// username label/field

    userLabel = new CommonLabel(vrts.LocalizedConstants.LBc_User_name);
    c = new GridBagConstraints();
    c.gridx = 0;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.fill = GridBagConstraints.NONE;
    c.insets = new Insets( 20, 20, 0, 0);
    gb.setConstraints( userLabel, c);
    getContentPane().add( userLabel);

    userName = new JTextField(username);
    userName.setBackground(Color.white);
    c = new GridBagConstraints();
    c.gridx = 0;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = new Insets( 0, 20, 0, 20);
    gb.setConstraints( userName, c);
    getContentPane().add( userName);
    userLabel.setLabelFor(userName);

 	// password label/field

    passwordLabel = new CommonLabel(vrts.LocalizedConstants.LBc_Password);
    c = new GridBagConstraints();
    c.gridx = 0;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.fill = GridBagConstraints.NONE;
    c.insets = new Insets( 10, 20, 0, 0);
    gb.setConstraints( passwordLabel, c);
    getContentPane().add( passwordLabel);

    passwordField = new JPasswordField(password);
    passwordField.setBackground(Color.white);
    c = new GridBagConstraints();
    c.gridx = 0;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    // The extra 250 pixels of width set how wide the dialog packs, and the other full-width fields
    // in the single column stretch to match.
    c.ipadx = 250;
    c.insets = new Insets( 0, 20, 0, 20);
    gb.setConstraints( passwordField, c);
    getContentPane().add( passwordField);
    passwordLabel.setLabelFor(passwordField);

    // the button panel attached to main frame

    buttonPanel = new JPanel( new BorderLayout( 0, 0));
    c = new GridBagConstraints();
    c.gridx = 0;
    c.anchor = GridBagConstraints.SOUTH;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = new Insets( 20, 20, 20, 20);
    gb.setConstraints( buttonPanel, c);
    getContentPane().add( buttonPanel);

    // the ok button

    okButton    = new CommonImageButton( vrts.LocalizedConstants.BT_OK);
    buttonPanel.add( BorderLayout.WEST,   okButton);
    // OK starts disabled; setOKButtonEnableState turns it on once both fields hold text, also
    // when both were given to the constructor.
    okButton.setEnabled( false);

    // the cancel button

    cancelButton    = new CommonImageButton( vrts.LocalizedConstants.BT_Cancel);
    buttonPanel.add( BorderLayout.EAST,   cancelButton);
    
    // add action listeners

    okButton.addActionListener( this);
    cancelButton.addActionListener( this);
    userName.getDocument().addDocumentListener( this);
    passwordField.getDocument().addDocumentListener( this);
    setOKButtonEnableState();
    
    // Focus is requested on window activation instead of here, because the dialog is not yet shown
    // at this point.
    addWindowListener( new FocusRequestor( this));

    // pack() recomputes the size, so the earlier setSize is overridden by the layout's preferred
    // size.
    pack();
}

    public void setVisible (boolean visible)
    {
      if (visible)
      {
        //
        // center dialog upon main frame
        //
        Rectangle frame = getParent().getBounds();
        Rectangle modal = getBounds();
        // Centers on the parent's bounds; a dialog larger than the parent gets a negative offset
        // and extends past the parent's edges.
        setLocation(frame.x + (frame.width - modal.width) / 2,
                    frame.y + (frame.height - modal.height) / 2);
	// Enter submits when both fields hold text, else it cancels.
        setOKButtonEnableState(); 
	// Re-arms the one-time focus request so every showing puts the cursor in the username field.
	requestFocusUponActivation_ = true;
      }
	super.setVisible (visible);
}
    
// need to make sure the focus request is done in the event thread

static class FocusRequestor extends WindowAdapter implements Runnable
{
    private final LoginDlg loginDlg;

    FocusRequestor( LoginDlg dlg)
    {
	loginDlg = dlg;
    }

    public void run()
    {
	loginDlg.userName.requestFocus();
    }
    
    public void windowActivated( WindowEvent e)
    {
	// Acts on the first activation after each show only, so switching back to the dialog later
	// does not pull focus away from the password field.
	if( loginDlg.isVisible() && loginDlg.requestFocusUponActivation_)
	{
	    loginDlg.requestFocusUponActivation_ = false;
	    // The focus request is queued on the event thread rather than made directly inside the
	    // activation callback.
	    CommonUtil.invokeLater( this);
	}
    }
}

    public void addNotify()
    {
	Insets ins;
	Dimension d = getSize();
	// The size must be read before the native peer exists, because after super.addNotify()
	// getInsets() returns the real border sizes.
	super.addNotify();
	if( frameSizeAdjusted)
	    return;
	
	// Guards against growing the dialog by its insets again if the peer is created a second time.
	frameSizeAdjusted = true;
	ins = getInsets();
	setSize( ins.left + ins.right + d.width, ins.top + ins.bottom + d.height);
    }
    
    boolean frameSizeAdjusted = false;
    public String getUsername( )
{
	return userName.getText();
}
    
    public void setUsername( String user )
    {
	userName.setText( user );
    }

    public String getPassword()
    {
	// The char array becomes a String, so the password stays in memory until garbage collection
	// and cannot be wiped.
	return new String(passwordField.getPassword());
    }
    
    public void setPassword( String passwd)
    {
	passwordField.setText( passwd);
    }

    public void setServerName( String serverName )
    {
	this.serverName = serverName;
	// set the title to display the server name in the title bar.
	setTitle(Util.format( DG_Login_Title_Fmt, this.serverName ));
    }
    
    public String getServerName() 
    {
	return serverName;
    }
    
    public ServerRequest getServerRequest( )
{
	return serverRequest;
    }

    public void actionPerformed(ActionEvent ae)
    {
	Object target = ae.getSource();
	ServerRequestPacket srp = null;
	String errorMsg = null;
	ServerRequest newSr=  null;
	
	//
	// clear out the previous serverRequest reference incase we fail this time
	//
	this.serverRequest = null;
	
	if (target == okButton)
	{
	  //
	  // username/password entered, lets see if it works
	  //
	  
	  //
	  // First, change to wait cursors
	  //
	  if (parentFrame !=null)
	  {
	    parentFrame.setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
	  }
	  setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
	  
	  
	  // A new ServerRequest is built for every attempt, and it is kept only when logon succeeds.
	  newSr = new ServerRequest( getUsername(),
	  getPassword(), 
	  getServerName(), this.port  );
	  try {
	    
	    // A nonzero debug mask takes precedence over the plain debug level.
	    if (Debug.debugMask > 0)
	    {
	      newSr.setDebugLevel(Debug.debugMask);
	    }
	    else
	    {
	      newSr.setDebugLevel(Debug.debugLevel);
	    }
	    
	    // Logon runs on the event thread, so the dialog stays unresponsive until the server
	    // answers or fails; the wait cursor shows this.
	    srp = newSr.Logon();
	    
	    if ( srp.statusCode == 0)
	    {
	      
	      this.serverRequest = newSr;  // success! we now have a valid serverRequest.
	      this.result = LoginDlg.OK;
	      setVisible( false );
	      // Force an immediate update
	      if (!(parentFrame == null) && parentFrame instanceof JFrame)
	      {
		// Repaints the parent at once so the area the dialog covered does not stay blank while the
		// caller begins other work.
		JComponent c = (JComponent)((JFrame)parentFrame).getContentPane();
		c.paintImmediately(c.getBounds());
	      }
	    }
	    else
	    {
	      errorMsg = getErrorMsg( srp );
	      // Focus moves to the field tied to the status code: 501, 502 and 503 go to the username,
	      // 504 to the password, and any other code goes to Cancel.
	      switch ( srp.statusCode ) {
		
		case UNAUTHORIZED_CODE  :
		case INVALID_USER_CODE  :
		case NO_AUTH_LEVEL_CODE  :
		  userName.requestFocus();
		  break;
		  
		case WRONG_PW_CODE    :
		  passwordField.requestFocus();
		  break;
		  
		default:
		  setDefaultButton(cancelButton);
		  cancelButton.requestFocus();
		  
	      }
	    }
	  }
	  catch (Exception e)
	  {
	    setDefaultButton(cancelButton);
	    cancelButton.requestFocus();
	    errorMsg = getErrorMsg(e);
	  }
	  if (errorMsg != null)
	  {
	    // The error dialog opens before the cursors are restored, so the wait cursor stays until
	    // the user dismisses it.
	    AttentionDialog ad = new AttentionDialog (parentFrame, errorMsg, "");
	    AttentionDialog.resizeDialog(ad);
	    ad.setVisible (true);
	  }
	  
	  //
	  // restore the cursor
	  //
	  setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
	  
	  // Both cursors are restored on success and on failure; an exception is caught above, so this
	  // step always runs.
	  if (parentFrame !=null)
	  {
	    parentFrame.setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
	  }
	  
	}
	else if ( target == cancelButton )
	{
	  //
	  // we've clicked the cancel button
	  //
	  this.result = LoginDlg.CANCEL;
	  setVisible( false );
        }
    }

private String getErrorMsg( ServerRequestPacket srp )
{
	String args[] = {
		String.valueOf( srp.statusCode ),
		srp.errorMessage
	};

	// The message is built from two arguments, the numeric status and the server's text.
	return Util.format( ERR_Unable_to_login, args );
}


private String getErrorMsg( Exception e )
{
	String msg; 
	String args[] = new String[2];

	if ( e instanceof ServerException )
	{
		ServerException serve = (ServerException) e;

		args[0] = String.valueOf( serve.getErrorCode() );
		args[1] = serve.getErrorMsg();
	
		msg = Util.format( ERR_Unable_to_login, args );
	}
	else
	{
		// Only ServerException carries a code and text; any other exception gets a generic
		// message, with its trace sent to stderr.
		e.printStackTrace();
		msg = ERR_Exception_Occurred;
	}

	return msg;
}

   
    /**
     * Enable or disable the OK button depending on whether or not both of 
     * the username and password text fields have some text in them.
     *
     * It is called in response to notification from the username or
     * password DocumentListeners defined herein.
     */
    private void setOKButtonEnableState()
    {
	// The username is trimmed, so whitespace alone does not count, but a password of only spaces
	// does.
	boolean enabled = userName.getText().trim().length() > 0 &&
	    (new String(passwordField.getPassword()).length() > 0 );

	okButton.setEnabled( enabled);
	// The default button tracks the OK state, so Enter only submits once both fields are filled.
	if ( enabled)
	    setDefaultButton( okButton);
	else
	    setDefaultButton( cancelButton);
    }

    /**
     * All three document events use the same check, so typing, deleting and attribute changes all
     * update the OK button.
     */
    public void changedUpdate(DocumentEvent de ) { setOKButtonEnableState(); }
    public void insertUpdate ( DocumentEvent de ) { setOKButtonEnableState(); } 
    public void removeUpdate ( DocumentEvent de ) { setOKButtonEnableState(); } 
}
