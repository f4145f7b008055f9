package vrts.common.server;

/**
 * Shared protocol codes, server error codes, path fragments and OS names. Classes that implement
 * this interface use the names unqualified, so a value change reaches every implementer.
 */
public interface Constants
{

  // Command type constants to be sent with the ServerRequest command.
  final static int EXEC_NORETURN             = 0;
  final static int EXEC_RETURN               = 1;
  final static int DIR_LIST                  = 2;
  final static int DIR_AND_FILE_LIST         = 3;
  final static int READ_FILE                 = 4;
  final static int WRITE_FILE                = 5;
  final static int WRITE_NAMED_FILE          = 6;
  final static int FILE_DETAILS              = 7;
  final static int READ_PARTIAL_FILE         = 8;
  final static int EXEC_LIST_RETURN          = 9;
  final static int EXEC_BPDBJOBS             = 10;
  final static int WRITE_NAMED_FILE_CONDITIONALLY = 11;
  final static int DELETE_FILES              = 12;
  final static int EXEC_NOMONITOR            = 13; // exec, no monitoring, no wait
  /**
   * Session and local-config requests start at 100, clear of the 0-13 file and exec commands. Gaps
   * in the numbering are unassigned here, so a new code must avoid every value already listed.
   */
  final static int LOGON                     = 100;
  final static int LOGON_TO_MSERVER          = 101;
  final static int REALDIR                   = 115;
  final static int CONNECT_TO_BPJOBD         = 119;
  final static int DISCONNECT_FROM_BPJOBD    = 120;
  /**
   * Listed out of numeric order: 118 sits between 115 and 119. Check the whole block for clashes,
   * not just the neighbouring lines.
   */
  final static int RANDOM_KEY                = 118;
  final static int GET_LOCAL_HOST_CONFIG     = 122;
  final static int GET_LOCAL_USER_CONFIG     = 123;
  final static int UPDATE_LOCAL_HOST_CONFIG  = 124;
  final static int UPDATE_LOCAL_USER_CONFIG  = 125;


  // nb_browser command constants when sent to bpcd
  //
  final static int BPCD_GET_HOST_CONFIG               = 201;
  /**
   * Request codes sent to bpcd run from 201 to 231. Keep a new one from colliding with an existing
   * value in this block.
   */
  final static int BPCD_GET_USER_CONFIG               = 202;
  final static int BPCD_GET_FILE_CONTENTS             = 203;
  final static int BPCD_GET_DIR_AND_FILE_LIST         = 205;
  final static int BPCD_GET_DIR_ONLY_LIST             = 206;
  final static int BPCD_UPDATE_HOST_CONFIG            = 209;
  final static int BPCD_UPDATE_USER_CONFIG            = 210;
  /**
   * These two are small values, not 2xx request codes. They overlap EXEC_RETURN and DIR_LIST
   * numerically, so they must not be used as command types.
   */
  final static int BPCD_UPDATE_HOST_NON_CONFIG_DATA_NO    = 1;
  final static int BPCD_UPDATE_USER_NON_CONFIG_DATA_NO    = 2;
  final static int BPCD_GET_STUNIT_LIST               = 213;

  final static int BPCD_EXECUTE_CMD                  = 214;

  final static int BPCD_EXECUTE_CMD_W_LOG            = 215;

  final static int BPCD_EXECUTE_CMD_W_STAT           = 216;
  final static int BPCD_EXECUTE_CMD_IMMEDIATE        = 217;
  final static int BPCD_RENAME_FILE                  = 219;
  final static int BPCD_WRITE_FILE                   = 220;
  final static int BPCD_WRITE_FILE_W_MODE            = 221;
  /**
   * Numbered 231, after the 226-230 group, although it is declared here.
   */
  final static int BPCD_WRITE_FILE_W_MODE_FLAGS      = 231;
  final static int BPCD_GET_PROCESS_STATUS           = 222;

  // Constants related to bpcd_get_process_status.
  final static String BPCD_GET_PS_NB_PROCESSES       = "#NB";
  final static String BPCD_GET_PS_MM_PROCESSES       = "#MM";
  final static String BPCD_GET_PS_AR_PROCESSES       = "#AR";
  final static String BPCD_GET_PS_ALLBP_PROCESSES    = "#ALLBP";
  final static String BPCD_GET_PS_ANY_PROCESSES      = "#ANY";

  final static int BPCD_GET_STUNIT_GROUP_UNITS        = 226; // gets group list units
  final static int BPCD_GET_STUNIT_GROUP_NAMES        = 227;
  final static int BPCD_GET_STUNIT_GROUP_AND_UNIT_NAMES = 228;
  final static int BPCD_GET_STUNIT_AND_GROUP_LIST     = 229;
  final static int BPCD_GET_NB_HOST_INFO              = 230;  // get backup host information

  // Volume Manager bpjava-vmd requests
  final static int VM_GET_POOL_LIST                   = 500;
  final static int VM_GET_POOL_LIST_FROM_STUNIT       = 501;
  final static int VM_OPRD_EXTALL_RQST                = 502;
  final static int VM_OPRD_XDRAW_RQST                 = 503;
  final static int VM_OPRD_HOSTINFO_RQST              = 504;
  final static int VM_INITLIST_JAVALIST_B             = 505;
  final static int VLT_PROFILES_RQST                  = 506;
  final static int VM_QUERY_ALL_RQST                  = 507;
  final static int VM_QUERY_ROBOT_NUM_RQST            = 508;
  final static int VM_QUERY_ROBOT_TYPE_RQST           = 509;

  // always make this the last command number.
  final static int BAD_STATUS                        = 1000;


  // Characters that are used to delimit strings returned from the server to the
  // client via a ServerRequest command.
  final static String CMD_OUTPUT_DELIM = "###EnD";


  // Constants related to server side errors.
  // IMPORTANT!!
  //
  // All server side errors must be assigned a unique error code between 500 and
  // 599 (inclusive), as well as define the appropriate String error message
  // in LocalizedConstants.java.
  //
  final static int START_OF_ERROR_CODE_RANGE = 500;
  final static int NO_PORTS_AVAILABLE_CODE = 500;
  final static int UNAUTHORIZED_CODE = 501;
  final static int NO_AUTH_LEVEL_CODE = 502;
  final static int INVALID_USER_CODE = 503;
  final static int WRONG_PW_CODE = 504;
  final static int CANT_CONNECT_CODE = 505;
  final static int CANT_CONNECT_US_CODE = 506;
  final static int CONNECTION_BROKEN_CODE = 507;
  final static int CANT_WRITE_FILE_CODE = 508;
  final static int CANT_EXECUTE_PROG_CODE = 509;
  final static int FILE_ALREADY_EXISTS_CODE = 510;
  final static int JCAVA_INTERFACE_ERROR_CODE = 511;
  final static int JCAVA_NO_STATUS_CODE = 512;
  final static int JCAVA_VERSION_MISMATCH_CODE = 514;
  final static int INVALID_ARG_CODE = 515;
  final static int SETLOCALE_FAILED_CODE = 516;
  final static int CANT_CONNECT_VNETD_CODE = 517;
  final static int NO_LOCAL_PORTS_AVAILABLE_CODE = 518;
  final static int INVALID_NBJAVA_CLIENT_PORT_WIN_CODE = 519;
  final static int INVALID_CONFIG_VALUE_CODE  = 520;
  final static int CANT_READ_CONFIG_FILE_CODE = 522;
  final static int END_OF_ERROR_CODE_RANGE = 599;


  // Format for below constants should end in a "/" to read properly.
  final static String NB_LOCATION = "/usr/openv/netbackup/";
  final static String TMP_FILE_LOCATION = "logs/user_ops/";

  final static String NBVM_DIR_PRE = "/usr/openv/";
  
  // File name where authorization levels are stored.
  final static String AUTH_FILE = "auth.conf";


  // OS strings returned by System.getProperty("os.name").
  // Windows 95 and NT versions may include a version number at the end 
  // of these strings.
  final static String WIN95 = "Windows 95";
  final static String WINNT = "Windows NT";
  final static String OS2 = "OS/2";
  final static String SOLARIS = "Solaris";
  
  // Default user name reported on Windows 95.
  final static String WIN95_USER = "user";
  
  // Name of the windows env variable that returns the user's name.
  final static String WIN_USERNAME = "USERNAME";
  
  // Name of the HOME environment variable.
  final static String WIN_HOME = "HOME";
  
  // Names of windows environment variables.
  final static String WIN_WINNDIR = "WINDIR";
  final static String WIN_SYSROOT = "SYSTEMROOT";
  final static String WIN_HOMEDRIVE = "HOMEDRIVE";
  final static String WIN_HOMEPATH = "HOMEPATH";
  
  // OS name returned by System.getProperty("os.name") on some Java RT/JDK's.
  final static String UNKNOWN = "unknown";

  // System property name that should be set to true if we should log all cmd lines executed.
  final static String LOG_CMDLINES = "vrts.common.server.LOG_CMDLINES";

}
