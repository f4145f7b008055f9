package vrts.common.utilities.framework;

public interface FrameworkConstants  {

	// DEBUG Level for use within the UI
	public static final int DEBUG_LEVEL_LOW					= 4;
	/**
	 * Debug levels are single bits (4, 8, 16), so they can be combined as flags.
	 */
	public static final int DEBUG_LEVEL_MEDIUM				= 8;
	public static final int DEBUG_LEVEL_HIGH				= 0x10;

	//
	// These debug flags are used only for the CommonTable class.
	//
	public static final int DEBUG_TABLE_CONTENTS 			= 0x08;
	/**
	 * Shares its value 0x10 with DEBUG_TABLE_OPERATIONS and with DEBUG_LEVEL_HIGH, so these flags
	 * cannot be told apart.
	 */
	public static final int DEBUG_TABLE_OPERATIONS_DETAILS	= 0x10;
	public static final int DEBUG_TABLE_OPERATIONS			= 0x10;
	
	
	public static final boolean USE_WORKAROUND_FOR_COMMONTABLE_BUG2 = true;

	//
	// DEFINITIONS for Insets (all around)
	//
	public static final int INSET1 	= 5;
	public static final int INSET2 	= 8;
	public static final int INSET3 	= 2;
	public static final int INSET4 	= 12;
	public static final int INSET5 	= 20;
	//
	// DEFINITIONS for Actions 
	// 
	public static final String OK		="OK";
	public static final String APPLY		="APPLY";
	public static final String CANCEL 	= "CANCEL";	
	public static final String NEW 		= "new";
	public static final String DELETE 	= "delete";
	public static final String CHANGE 	= "change";
	public static final String COPY 	= "copy";
	public static final String MOVE 	= "move";
	public static final String YES		= "yes";
	public static final String NO		= "no";
	public static final String NEXT		= "next";
	public static final String BACK		= "back";
	public static final String FINISH	= "finish";
	public static final String CONTINUE	= "continue";
	public static final String HELP 	= "help";
	public static final String HELP_TOPICS = "help-topics";
	public static final String REFRESH 	= "refresh";
	public static final String PREFERENCES ="preferences";
	public static final String VIEW_SPC 	= "view-SPC";
	public static final String ANALYZE_CONFIGURATION 	= "analyze-config";
	public static final String START_STOP_DAEMON 		= "start-stop-daemon";
	
	/**
	 * Tell the framework whether to call dispose on the frame on close.
	*/
	public static final boolean USE_DISPOSE_METHOD = true;

    /**
	 * Commands used for tree updates.
	*/
	public static final String GET_MENU			= "get_menu";
	public static final String RELOAD_CHILDREN	= "reload_children";
	public static final String ADD_CHILDREN	= "add_children";
	public static final String DELETE_CHILDREN	= "delete_children";
	public static final String UPDATE_INTERNAL_STATE 	= "update_internal_state";
	
	//
	// String contants
	//
	
	/** blank String
	*/
	public static final String BLANK_STRING = "";	
	
	
	/**
    	 * Possible refresh reasons. First, what to refresh.
    	*/
	public final static int BIT_ALL_DATA = 1;
	/**
	 * Refresh bits start at 1; bit 0 is never used.
	 */
	public final static int BIT_DRIVES = 2;

	public final static int BIT_ROBOTS = 3;
	public final static int BIT_MEDIA = 4;
	public final static int BIT_HOSTS = 5;
	public final static int BIT_STANDALONES = 6;
	public final static int BIT_MEDIA_GROUP = 7;
	public final static int BIT_MEDIA_POOL = 8;

	/*
	 * Next indicate why the refresh is being performed.
	 */
	public final static int BIT_SELECT_NODE = 9;
	/**
	 * This is the highest bit, yet NUM_REFRESH_BITS is also 10, so a set holding it needs 11 bits;
	 * the count is only a sizing hint for BitSet.
	 */
	public final static int BIT_INITIALIZE = 10;

	public static final int NUM_REFRESH_BITS = 10;

	/**
	 * Event types: a refresh (double-click) or a selection (select).
	*/
	public static final int DOUBLE_CLICK = 0;
	/**
	 * Event type values used by callers to tell a double-click refresh from a plain selection.
	 */
	public static final int SELECTED = 1;

} //FrameworkConstants
