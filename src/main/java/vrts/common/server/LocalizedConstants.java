/*
 * Holds the user-facing texts for this server package, each looked up once, when the interface is
 * first initialized, through ResourceTranslator.translateDefaultBundle with a resource key and an
 * English fallback text. Error texts whose key ends in _5xx pair with the error code of that
 * number in Constants. The other keys cover exception wording, socket and VNETD failures, and
 * login prompts.
 */
package vrts.common.server;

import vrts.common.utilities.ResourceTranslator;

public interface LocalizedConstants
	extends vrts.LocalizedConstants
{

	// Publicly available static objects or values.

	// Define various error messages.
	final static String ERR_Max_Connections_Exceeded =
		ResourceTranslator.translateDefaultBundle("JcMser00_500",
			        "NB-Java application server not accessible - maximum number of connections exceeded.");
	final static String ERR_Not_Authorized  =
		ResourceTranslator.translateDefaultBundle("JcMser00_501",
			        "You are not authorized to use this application.");
	/**
	 * The {0} slot takes the username, in the positional form java.text.MessageFormat uses, so the
	 * text reads properly only after a value is put in.
	 */
	final static String ERR_No_Auth_Level =
		ResourceTranslator.translateDefaultBundle("JcMser00_502",
			        "No authorization entry exists in the auth.conf file for username {0}.  None of the "+
			        "NB-Java applications are available to you." );
	final static String ERR_Invalid_User  =
		ResourceTranslator.translateDefaultBundle("JcMser00_503",
			        "Invalid username.");
	final static String ERR_Incorrect_Password  =
		ResourceTranslator.translateDefaultBundle("JcMser00_504",
			        "Incorrect password.");
	/**
	 * Per the wording, {0} is the host and {1} the port; this text is for the authentication
	 * service, while _506 and _517 report the user service.
	 */
	final static String ERR_Cannot_Connect_On_Port  =
		ResourceTranslator.translateDefaultBundle("JcMser00_505",
			        "Can not connect to the NB-Java authentication service on {0} on the configured port - {1}.");
	final static String ERR_User_Connection_Problem  =
		ResourceTranslator.translateDefaultBundle("JcMser00_506",
			        "Can not connect to the NB-Java user service on {0} on port {1}.  If successfully logged "
					+ "in prior to this, please retry "
					+ "your last operation." );
	final static String ERR_Socket_Connection_Broken =
		ResourceTranslator.translateDefaultBundle("JcMser00_507",
			        "Socket connection to the NB-Java user service has been broken.  Please retry "
			        + "your last operation." );
	final static String ERR_Cant_Write_File =
		ResourceTranslator.translateDefaultBundle("JcMser00_508",
			        "Can not write file.");
	final static String ERR_Cant_Execute_Program =
		ResourceTranslator.translateDefaultBundle("JcMser00_509",
			        "Can not execute program.");
	final static String ERR_File_Already_Exists =
		ResourceTranslator.translateDefaultBundle("JcMser00_510",
			        "File already exists:");
	/**
	 * The text ends in a colon and a space, so the detail it introduces is appended after it.
	 */
	final static String ERR_JCava_Interface_Error =
		ResourceTranslator.translateDefaultBundle("JcMser00_511",
			        "NB-Java application server interface error: " );
	final static String ERR_JCava_No_Status =
		ResourceTranslator.translateDefaultBundle("JcMser00_512",
			        "Internal error - a bad status packet was returned by NB-Java application server "
			        + "that did not contain an exit status code." );

	/**
	 * {0} takes this application's version, to be compared with the remote host's.
	 */
	final static String ERR_JCava_Version_Mismatch =
		ResourceTranslator.translateDefaultBundle("JcMser00_514",
			        "NB-Java: bpjava-msvc is not compatible with this application version ({0})."
					+  "  You may try login to a different NetBackup host or exit the application.  "
					+  "The remote NetBackup host will "
					+  "have to be configured with the same version of NetBackup as the host you started "
					+  "the application on." );

	final static String ERR_Setlocale_Failure  =
		ResourceTranslator.translateDefaultBundle("JcMser00_516",
			        "Could not recognize or initialize the requested locale - {0}." );
	/**
	 * This text and the next two start with line breaks, so each can be appended to another
	 * message and still begin on a new line.
	 */
	final static String ERR_Exception_Name =
		ResourceTranslator.translateDefaultBundle("JcMserExName",
			           "\n\nException: ");
	final static String ERR_Exception_Message =
		ResourceTranslator.translateDefaultBundle("JcMserExcMsg",
			           "\nException message: ");	
	final static String ERR_JCava_Unknown_Error_Code =
		ResourceTranslator.translateDefaultBundle("JcMserUnkErr",
			        "\nUnknown error code was returned by the NB-Java application server." );
	
	final static String ERR_VNETD_Connection_Problem =
		ResourceTranslator.translateDefaultBundle("JcMser00_517",
			        "Can not connect to the NB-Java user service via VNETD on {0} on port {1}.  If successfully logged "
					+ "in prior to this, please retry "
					+ "your last operation." );
	/**
	 * Keys without a numeric suffix, from here on, have no matching code in Constants.
	 */
	final static String ERR_NULL_Socket = 
		ResourceTranslator.translateDefaultBundle("JcMserNull_S",
			        "Null Socket instance." );
	final static String ERR_NULL_ServerRequest = 
		ResourceTranslator.translateDefaultBundle("JcMserNullSR",
			        "Null ServerRequest instance." );
	final static String ERR_VNETD_Incompatible = 
		ResourceTranslator.translateDefaultBundle("JcMserVnetdI",
			        "Incompatible VNETD version: {0}." );
	final static String ERR_VNETD_Unsuccessful = 
		ResourceTranslator.translateDefaultBundle("JcMserVnetdU",
			        "Connection to user service via VNETD is unsuccessful - status: {0}." );
	/**
	 * IllegalExecCommandException translates this same key with this same fallback for a non-null
	 * locale and uses this constant otherwise, so changing one text without the other makes the
	 * two paths disagree.
	 */
	final static String ERR_Exception_Occurred = 
		ResourceTranslator.translateDefaultBundle("JcMserXceptn",
			        "An Exception occurred. Please check the log file." );
	final static String ERR_Unsupported_Callback =
		ResourceTranslator.translateDefaultBundle("JcMserUnsCal",
			        "Error: {0} not available for gathering authentication information from the user.");
	final static String ERR_Login_Host_Required=
		ResourceTranslator.translateDefaultBundle("JcMserHstReq",
							"A NetBackup host is required.");
	final static String ERR_Login_Username_Required=
		ResourceTranslator.translateDefaultBundle("JcMserUsrReq",
							"A username is required.");

        final static String ERR_Login_Host_Invalid=
                ResourceTranslator.translateDefaultBundle("JcMserHstInv",
                        "The NetBackup host specified is invalid or does not exist.");
				
	/**
	 * {0} is the login status and {1}, on the next line, the detail that goes with it.
	 */
	final static String ERR_Unable_to_login =
		ResourceTranslator.translateDefaultBundle("JcMserLgFail",
			        "Unable to login, status: {0}\n{1}");
	final static String INFO_Login_in_progress =
		ResourceTranslator.translateDefaultBundle("JcMserLgInPg",
			        "Login in progress");
	/**
	 * The explicit public changes nothing, since every field of an interface is already public,
	 * static and final; {0} is the server name.
	 */
	public final static String DG_Login_Title_Fmt =
		ResourceTranslator.translateDefaultBundle("JcMserLogDlg" ,
				"Log on to server {0}" );
}
