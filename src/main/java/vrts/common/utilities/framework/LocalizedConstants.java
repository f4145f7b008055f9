/*
 * Holds the framework's user-visible text as interface constants. Each one is looked up once, when
 * the interface is first initialized, by ResourceTranslator.translateDefaultBundle from a resource
 * key and a default English text. Classes such as HeaderFooterPageFormat implement the interface
 * so they can use these names unqualified. Fields declared without modifiers are still public,
 * static and final, as for any interface field, so both declaration styles here behave the same.
 */
package vrts.common.utilities.framework;

import vrts.common.utilities.ResourceTranslator;

/*
 * This interface contains localized resources used by framework package.
 */
public interface LocalizedConstants {

    /* Error messages */
    String DG_Error_Message = ResourceTranslator.translateDefaultBundle("JcMfraDG0000", "Error Message");
    /**
     * Dialog titles share the DG key prefix. Error texts below use ER, status text uses ST, export
     * texts use EXP, and print and preview texts use PRN and PPR.
     */
    String DG_Print_Error_Message = ResourceTranslator.translateDefaultBundle("JcMfraDG0001", "Print Error Message");
    
    String ERRORMSG_DEFAULT = ResourceTranslator.translateDefaultBundle("JcMfraER0000", "Miscellaneous failure.");
    String ERR_No_Print_Service = ResourceTranslator.translateDefaultBundle("JcMfraER0001", "Could not find suitable print service to print this data.");    

    /* Status messages */
    String ST_Operation_in_progress = ResourceTranslator.translateDefaultBundle("JcMfraST0000", "Operation in progress...");

    // Export, filter dialog

    public static final String EXP_LIST_FILTER_EDITOR_TITLE
				= ResourceTranslator.translateDefaultBundle("JcMfraEXP000", "Items to Export");

    public static final String EXP_LIST_ALL_ITEMS_BUTTON
				= ResourceTranslator.translateDefaultBundle("JcMfraEXP001", "All items");

    public static final String EXP_LIST_SELECTED_ITEMS_BUTTON
				= ResourceTranslator.translateDefaultBundle("JcMfraEXP002", "Selected items");

    public static final String EXP_TABLE_FILTER_EDITOR_TITLE
				= ResourceTranslator.translateDefaultBundle("JcMfraEXP003", "Rows to Export");

    public static final String EXP_TABLE_ALL_ITEMS_BUTTON
				= ResourceTranslator.translateDefaultBundle("JcMfraEXP004", "All rows");

    public static final String EXP_TABLE_SELECTED_ITEMS_BUTTON
				= ResourceTranslator.translateDefaultBundle("JcMfraEXP005", "Selected rows");

    /**
     * Texts containing {0} are format patterns, not finished messages. The caller must supply the
     * value for {0} before the text is shown.
     */
    public static final String EXP_DEFAULT_PATH_FMT
				= ResourceTranslator.translateDefaultBundle("JcMfraEXP006", "Export{0}.txt");

    public static final String EXP_PATH_IS_DIR_ERR_FMT
				= ResourceTranslator.translateDefaultBundle("JcMfraEXP010", "The path you specified, {0}, is the name of a directory and may not be used.");
    public static final String EXP_NOT_A_FULL_PATHNAME_ERR
				= ResourceTranslator.translateDefaultBundle("JcMfraEXP011", "You must specify a full path name.");
    public static final String EXP_CANT_WRITE_ERR_FMT
				= ResourceTranslator.translateDefaultBundle("JcMfraEXP012", "Error saving file: {0}");
    public static final String EXP_DIR_DOESNT_EXIST_ERR_FMT
				= ResourceTranslator.translateDefaultBundle("JcMfraEXP013", "The directory you specified, {0}, does not exist. Would you like to create it?");
    public static final String EXP_PATH_ALREADY_EXISTS_ERR_FMT
				= ResourceTranslator.translateDefaultBundle("JcMfraEXP014", "The file you specified, {0}, already exists. Do you want to replace it?");

	// Printing
    public static final String PRINT_PAGE_NO
				= ResourceTranslator.translateDefaultBundle("JcMfraPRN_PG", "{0} of {1}");

	/**
	 * HeaderFooterPageFormat.printFooter draws this at the left edge of the footer on each page.
	 * It shares that line with the centered page number built from PRINT_PAGE_NO, which reads 3 of
	 * 5 with the default text for page index 2 of 5 pages.
	 */
	public static final String LB_Veritas_NetBackup 
				= ResourceTranslator.translateDefaultBundle("JcMfraPRN001", "VERITAS NetBackup");

    public static final String EXP_UNABLE_TO_CREATE_DIR_ERR
				= ResourceTranslator.translateDefaultBundle("JcMfraEXP015", "An error occurred while creating the directory {0}.");
    public static final String EXP_IO_EXCEPTION_ERR
				= ResourceTranslator.translateDefaultBundle("JcMfraEXP016", "An IOException occurred while attempting to save the file:\n{0}");
    public static final String EXP_UNSUPPORTED_FLAVOR_ERR
				= ResourceTranslator.translateDefaultBundle("JcMfraEXP017", "Programming Logig Error: An UnsupportedFlavorException occurred while attempting to save the file.");

    String SS_PAGE = ResourceTranslator.translateDefaultBundle("JcMfraPPR001", "Page: ");
    /**
     * The leading and trailing spaces are part of the text, so trimming or reformatting it changes
     * the spacing of what is displayed.
     */
    String FMT_OF_PAGE = ResourceTranslator.translateDefaultBundle("JcMfraPPR002", " of {0} ");
    String SS_ZOOM = ResourceTranslator.translateDefaultBundle("JcMfraPPR003", "Zoom: ");
    public static final String ST_PrintPreview = ResourceTranslator.translateDefaultBundle("JcMfraPPR004", "Print Preview");
}
