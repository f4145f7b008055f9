/*
 * Holds the translated texts and image locations shared across the vrts packages as interface
 * constants, each computed by ResourceTranslator.translateDefaultBundle from a bundle key and an
 * English text. Button, label and menu texts may carry the bar markup that AccessibilityHelper
 * splits into the shown text, one mnemonic letter and an optional accelerator, while image entries
 * pass the translated path to Util.getURL.
 */
package vrts;

import java.net.URL;

import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;

/**
 * LocalizedConstants shared by all the vrts packages: button labels, tooltips and the common
 * images. Each text is looked up once, when the interface is first initialized; the second
 * argument is the fallback used when the key has no translation. An image path is itself a
 * translatable entry, resolved on the class path.
 */
public interface LocalizedConstants {

    /**
     * OK and Cancel carry no bar, so a JV control finds no markup and shows them unchanged, with
     * no mnemonic.
     */
    String BT_OK = ResourceTranslator.translateDefaultBundle (
		"JjJvrtBT0000", "OK");
    /**
     * Keys count up within a group, JjJvrtBT0000 to JjJvrtBT0008 here; each key must differ from
     * every other, since two constants with one key would share a translation.
     */
    String BT_Cancel = ResourceTranslator.translateDefaultBundle (
		"JjJvrtBT0001", "Cancel");
    /**
     * Close|C shows as Close with C as its mnemonic; only a single letter after the bar becomes a
     * mnemonic, so a translation such as Close|Cl would lose it, and a second bar would start an
     * accelerator string.
     */
    String BT_Close = ResourceTranslator.translateDefaultBundle (
		"JjJvrtBT0002", "Close|C");
    String BT_Interrupt = ResourceTranslator.translateDefaultBundle (
		"JjJvrtBT0003", "Interrupt|I");
    String BT_Yes = ResourceTranslator.translateDefaultBundle (
		"JjJvrtBT0004", "Yes|Y");
    String BT_No = ResourceTranslator.translateDefaultBundle (
		"JjJvrtBT0005", "No|N");
    /**
     * Everything before the bar is shown as written, so the text keeps its angle bracket and
     * space: < Back.
     */
    String BT_Back = ResourceTranslator.translateDefaultBundle (
		"JjJvrtBT0006", "< Back|B");
    String BT_Next = ResourceTranslator.translateDefaultBundle (
		"JjJvrtBT0007", "Next >|N");
    String BT_Finish = ResourceTranslator.translateDefaultBundle (
		"JjJvrtBT0008", "Finish|F");

    String LB_Dont_show_again = ResourceTranslator.translateDefaultBundle (
		"JjJvrtLB0000", "Do not show this message again");
    /**
     * The LBc_ labels end in a colon; on a JVLabel the letter after the bar becomes the displayed
     * mnemonic, so User name:|U shows User name: and the U mnemonic moves the focus to the
     * component set by setLabelFor.
     */
    String LBc_User_name = ResourceTranslator.translateDefaultBundle (
		"JjJvrtL.0000", "User name:|U");
    String LBc_Password = ResourceTranslator.translateDefaultBundle (
		"JjJvrtL.0001", "Password:|P");

    /**
     * Menu texts named with the prefix MNe_ carry a trailing ellipsis, as the item opens a dialog.
     */
    String MN_Print_Preview = ResourceTranslator.translateDefaultBundle (
		"JjJvrtMN0000", "Print Preview|V");
    String MNe_Export = ResourceTranslator.translateDefaultBundle (
		"JjJvrtMN0001", "Export...|E");
    String MNe_PageSetup = ResourceTranslator.translateDefaultBundle (
		"JjJvrtMN0002", "Page Setup...|U");
    String MNe_Print = ResourceTranslator.translateDefaultBundle (
		"JjJvrtMN0003", "Print...|P");

    /**
     * Shown by a three-state text field when several values differ; compared after trimming, so
     * it has no surrounding blanks.
     */
    String SS_Multiple = ResourceTranslator.translateDefaultBundle (
		"JjJvrtSS0000", "<Multiple>");
    /**
     * The selection symbols carry no bar, so they are shown as written; a bar added by a
     * translation would leave only the text before it on screen.
     */
    String SYM_add_to_selection = ResourceTranslator.translateDefaultBundle (
		"JjJvrtSY0000", ">>");
    String SYM_remove_from_selection = ResourceTranslator.translateDefaultBundle (
		"JjJvrtSY0001", "<<");

    String TT_SetDateTime = ResourceTranslator.translateDefaultBundle (
		"JjJvrtTT0000", "Set Date and Time");
    String TT_Maximize = ResourceTranslator.translateDefaultBundle (
		"JjJvrtTT0001", "Maximize");
    String TT_Minimize = ResourceTranslator.translateDefaultBundle (
		"JjJvrtTT0002", "Minimize");
    String TT_Iconify = ResourceTranslator.translateDefaultBundle (
		"JjJvrtTT0003", "Iconify");
    String TT_Close = ResourceTranslator.translateDefaultBundle (
		"JjJvrtTT0004", "Close");
    String TT_Export = ResourceTranslator.translateDefaultBundle (
		"JjJvrtTT0005", "Export");
    String TT_PageSetup = ResourceTranslator.translateDefaultBundle (
		"JjJvrtTT0006", "Page Setup");
    String TT_Print = ResourceTranslator.translateDefaultBundle (
		"JjJvrtTT0007", "Print");
    String TT_Print_Preview = ResourceTranslator.translateDefaultBundle (
		"JjJvrtTT0008", "Print Preview");
    String TT_Next = ResourceTranslator.translateDefaultBundle (
		"JjJvrtTT0009", "Next Page");
    String TT_Previous = ResourceTranslator.translateDefaultBundle (
		"JjJvrtTT0010", "Previous Page");
    String TT_First = ResourceTranslator.translateDefaultBundle (
		"JjJvrtTT0011", "First Page");
    String TT_Last = ResourceTranslator.translateDefaultBundle (
		"JjJvrtTT0012", "Last Page");

    /**
     * The path is translated and then turned into a URL once, at initialization, so a translation
     * may point to a different image file.
     */
    URL URL_GF_OPEN_CAL = Util.getURL(ResourceTranslator.translateDefaultBundle (
		"JjJvrtGF0000", "vrts/images/open_calendar_16.gif"));
    URL URL_GF_warning = Util.getURL(ResourceTranslator.translateDefaultBundle (
		"JjJvrtGF0001", "vrts/images/warning_32.gif"));
    URL URL_GF_warnings = Util.getURL(ResourceTranslator.translateDefaultBundle (
		"JjJvrtGF0002", "vrts/images/warning_16.gif"));
    URL URL_GF_info = Util.getURL(ResourceTranslator.translateDefaultBundle (
		"JjJvrtGF0003", "vrts/images/info_16.gif"));
    URL URL_GF_large_info = Util.getURL(ResourceTranslator.translateDefaultBundle (
		"JjJvrtGF0004", "vrts/images/info_32.gif"));
    URL URL_GF_busy_animation = Util.getURL(ResourceTranslator.translateDefaultBundle (
		"JjJvrtGF0005", "vrts/images/busy_animation.gif"));
    URL URL_GF_export = Util.getURL(ResourceTranslator.translateDefaultBundle (
		"JjJvrtGF0006", "vrts/images/export_16.gif"));
    URL URL_GF_print = Util.getURL(ResourceTranslator.translateDefaultBundle (
		"JjJvrtGF0007", "vrts/images/print_16.gif"));
    URL URL_GF_print_preview = Util.getURL(ResourceTranslator.translateDefaultBundle (
		"JjJvrtGF0008", "vrts/images/print_preview_16.gif"));
    /**
     * The Gs group numbers its keys from 0000 apart from the GF group, so its four page-navigation
     * images take JjJvrtGs0000 to JjJvrtGs0003.
     */
    URL URL_Gs_next = Util.getURL(ResourceTranslator.translateDefaultBundle (
		"JjJvrtGs0000", "vrts/images/next_16.gif"));
    URL URL_Gs_prev = Util.getURL(ResourceTranslator.translateDefaultBundle (
		"JjJvrtGs0001", "vrts/images/prev_16.gif"));
    URL URL_Gs_first = Util.getURL(ResourceTranslator.translateDefaultBundle (
		"JjJvrtGs0002", "vrts/images/first_16.gif"));
    URL URL_Gs_last = Util.getURL(ResourceTranslator.translateDefaultBundle (
		"JjJvrtGs0003", "vrts/images/last_16.gif"));
}
