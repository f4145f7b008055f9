/*
 * Holds the user-visible texts for the column layout, find, filter and sort features of a table,
 * along with menu entries, tab titles and message prompts. Every field is implicitly public static
 * final and is filled in once, when a field of this interface is first used, by passing a key and
 * an English text to ResourceTranslator.translateDefaultBundle. Because it extends
 * vrts.LocalizedConstants, code that implements this interface sees both sets of names
 * unqualified.
 */
package vrts.common.swing;

import java.net.URL;

import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;

/**
 * LocalizedConstants remove all hard coded String .
 */

public interface LocalizedConstants extends vrts.LocalizedConstants{

    /**
     * The English texts of the BT_, CB_, LBc_, RB_ and MNe_ fields end in a bar and one letter, as
     * in Move Up|U. The field stores the returned string as is, so any splitting on the bar is
     * left to the code that shows it.
     */
    String BT_COL_Move_Up = ResourceTranslator.translateDefaultBundle (
		"JjJswiBTCL00", "Move Up|U");
    String BT_COL_Move_Down = ResourceTranslator.translateDefaultBundle (
		"JjJswiBTCL01", "Move Down|D");
    String BT_COL_Show = ResourceTranslator.translateDefaultBundle (
		"JjJswiBTCL02", "Show|S");
    String BT_COL_Hide = ResourceTranslator.translateDefaultBundle (
		"JjJswiBTCL03", "Hide|I");

    String BT_FI_Add_to_List = ResourceTranslator.translateDefaultBundle (
		"JjJswiBTFI00", "Add to List|L");
    String BT_FI_Find_Next = ResourceTranslator.translateDefaultBundle (
		"JjJswiBTFI01", "Find Next|N");
    String BT_FI_Find_All = ResourceTranslator.translateDefaultBundle (
		"JjJswiBTFI02", "Find All|A");
    
    String CB_Match_case = ResourceTranslator.translateDefaultBundle (
		"JjJswiCB0000", "Match case|M");

    /**
     * The CH_ texts carry neither a colon nor a bar suffix, while the LBc_FI_ texts for the same
     * three words below carry both.
     */
    String CH_Field = ResourceTranslator.translateDefaultBundle (
		"JjJswiCH0000", "Field");
    String CH_Comparison = ResourceTranslator.translateDefaultBundle (
		"JjJswiCH0001", "Comparison");
    String CH_Value = ResourceTranslator.translateDefaultBundle (
		"JjJswiCH0002", "Value");
	
	// Icon for column layout
	String GF_column_layout = ResourceTranslator.translateDefaultBundle("JjJswiGF0000", "vrts/images/column_layout_16.gif");
	/**
	 * Declared after GF_column_layout because interface fields are initialized in textual order.
	 * Util.getURL receives whatever path the translation returned for the image, not necessarily
	 * the English one.
	 */
	URL URL_GF_column_layout = Util.getURL(GF_column_layout);	

    /**
     * The (s) is literal text; the same wording is used whether one column or several are
     * selected.
     */
    String LBc_Width_of_selected_columns = ResourceTranslator.translateDefaultBundle (
		"JjJswiL.0000", "Width of selected column(s):|W");
    String LBc_Find_text_in_table = ResourceTranslator.translateDefaultBundle (
		"JjJswiL.0001", "Find text in table:|T");

    String LBc_FI_Field =ResourceTranslator.translateDefaultBundle (
		"JjJswiFIL000", "Field:|D");
    String LBc_FI_Comparison = ResourceTranslator.translateDefaultBundle (
		"JjJswiFIL001", "Comparison:|P");
    String LBc_FI_Value = ResourceTranslator.translateDefaultBundle (
		"JjJswiFIL002", "Value:|V");
    String LBc_FI_Selected_criteria = ResourceTranslator.translateDefaultBundle (
		"JjJswiFIL003", "Selected Criteria:|E");
    
    String RB_Starts_with = ResourceTranslator.translateDefaultBundle (
		"JjJswiRB0000", "Starts with|W");
    String RB_Contains = ResourceTranslator.translateDefaultBundle (
		"JjJswiRB0001", "Contains|S");
    String RB_Is_exactly = ResourceTranslator.translateDefaultBundle (
		"JjJswiRB0002", "Is exactly|I");
    String RB_Match_items_AND = ResourceTranslator.translateDefaultBundle (
		"JjJswiRB0003", "Match items that contain ALL of the criteria (AND)|I");
    String RB_Match_items_OR = ResourceTranslator.translateDefaultBundle (
		"JjJswiRB0004", "Match items that contain at least one of the criteria (OR)|T");

    String ST_Sort_items_by = ResourceTranslator.translateDefaultBundle (
		"JjJswiST0000", "Sort items by");
    String ST_Then_by = ResourceTranslator.translateDefaultBundle (
		"JjJswiST0001", "Then by");
    String STc_Define_criteria = ResourceTranslator.translateDefaultBundle (
		"JjJswiST0002", "Define criteria:");
    /**
     * From here to ST_do_you_want_to_delete the texts have no bar suffix. The lowercase ones name
     * comparisons, so ST_starts_with and ST_contains repeat RB_Starts_with and RB_Contains without
     * the letter.
     */
    String ST_equal_to = ResourceTranslator.translateDefaultBundle (
		"JjJswiST0003", "equal to");
	String ST_not_equal_to = ResourceTranslator.translateDefaultBundle (
		"JjJswiST0004", "not equal to");
	String ST_contains = ResourceTranslator.translateDefaultBundle (
		"JjJswiST0005", "contains");
	String ST_starts_with = ResourceTranslator.translateDefaultBundle (
		"JjJswiST0006", "starts with");
	String ST_Do_you_want_to_add_criteria = ResourceTranslator.translateDefaultBundle (
		"JjJswiST0007", "Do you want to add the criteria you entered to the list of selected criteria?");
	String ST_less_than = ResourceTranslator.translateDefaultBundle (
		"JjJswiST0009", "less than");
	String ST_more_than = ResourceTranslator.translateDefaultBundle (
		"JjJswiST0010", "more than");
	String ST_before = ResourceTranslator.translateDefaultBundle (
		"JjJswiST0011", "before");
	String ST_after = ResourceTranslator.translateDefaultBundle (
		"JjJswiST0012", "after");
	String ST_ends_with = ResourceTranslator.translateDefaultBundle (
		"JjJswiST0013", "ends with");
	String ST_regular_expression = ResourceTranslator.translateDefaultBundle (
		"JjJswiST0014", "regular expression");
	String ST_do_you_want_to_delete = ResourceTranslator.translateDefaultBundle (
		"JjJswiST0015", "Are you sure you want to delete the following?");

    /**
     * The meaning of format string.
     * FMT__Match_Case_ : [string] (match case)
     * FMT__Table_Title_SubTitle_ : [string1] [string2]
     * FMT__Filter_Applied_ : (Filter Applied [[string]])
     */

    String FMT_You_are_already_sorting = ResourceTranslator.translateDefaultBundle (
		"JjJswiSS0000", "You are already sorting by the field \"{0}\".");

    /**
     * With java.text.MessageFormat the argument Name gives Name  (match case), keeping the two
     * spaces of the pattern.
     */
    String FMT__Match_Case_ = ResourceTranslator.translateDefaultBundle (
		"JjJswiSS0001", "{0}  (match case)");
    /**
     * Title Jobs and subtitle Active give Jobs Active, joined by the single space in the pattern.
     */
    String FMT__Table_Title_SubTitle_ = ResourceTranslator.translateDefaultBundle (
		"JjJswiSS0002", "{0} {1}");

    /**
     * Formatted by MessageFormat with Integer 1 and 1000, the numbers get locale grouping, giving
     * Valid range is 1 to 1,000 in an English locale.
     */
    String TT_Spinner_Range_ToolTip = ResourceTranslator.translateDefaultBundle (
		"JjJswiSS0003", "Valid range is {0} to {1}");
    /**
     * The argument is wrapped in square brackets inside the parentheses: Owner gives (Filter
     * Applied [Owner]).
     */
    String FMT__Filter_Applied_ = ResourceTranslator.translateDefaultBundle (
		"JjJswiSS0004", "(Filter Applied [{0}])");


    String TI_Column_Layout = ResourceTranslator.translateDefaultBundle (
		"JjJswiTI0000", "Column Layout");
    String TI_Filter = ResourceTranslator.translateDefaultBundle (
		"JjJswiTI0001", "Filter");
    String TI_Find = ResourceTranslator.translateDefaultBundle (
		"JjJswiTI0002", "Find");

    String TI_Delete_Confirm = ResourceTranslator.translateDefaultBundle (
		"JjJswiTI0003", "Delete Confirmation");
    String TI_Sort = ResourceTranslator.translateDefaultBundle (
		"JjJswiTI0004", "Sort");
    /**
     * Menu texts put the ellipsis before the bar, so in Sort...|S the dots stay with the label.
     */
    String MNe_Sort = ResourceTranslator.translateDefaultBundle (
		"JjJswiMN0000", "Sort...|S");
    String MNe_Find = ResourceTranslator.translateDefaultBundle (
		"JjJswiMN0001", "Find...|F");
    String MNe_Filter = ResourceTranslator.translateDefaultBundle (
		"JjJswiMN0002", "Filter...|T");
    String MNe_Column_Layout = ResourceTranslator.translateDefaultBundle (
		"JjJswiMN0003", "Column Layout...|L");

    
    //caption for messages region
   String LB_Messages=ResourceTranslator.translateDefaultBundle (
		"JjJswiLB0000", "Messages");
   
   
   //tab titles
   String TP_Basic=ResourceTranslator.translateDefaultBundle (
	        "JjJswiTP0000", "Basic");
   String TP_Advanced=ResourceTranslator.translateDefaultBundle (
	        "JjJswiTP0001", "Advanced");

   /**
    * Sorting order texts.
    */
    String SORT_CB_Ascending = ResourceTranslator.translateDefaultBundle (
    		"JjJswiSCB000", "Ascending");

    /**
     * Pairs with SORT_CB_Ascending; neither text has a bar suffix.
     */
    String SORT_CB_Descending = ResourceTranslator.translateDefaultBundle (
    		"JjJswiSCB001", "Descending");
    
    /**
     * Column layout caption, row 1
     */
    String COLLAYOUT_Caption1 = ResourceTranslator.translateDefaultBundle (
		"JjJswiCOL001", "Check the columns that you would like to view in this table.");

    /**
     * Column layout caption, row 2
     */
    String COLLAYOUT_Caption2 = ResourceTranslator.translateDefaultBundle (
		"JjJswiCOL002", "Use the Move Up and Move Down buttons to change the order of the columns.");


}
