/*
 * Maps style and theme names to fixed integer identifiers, held as public compile-time constants,
 * with no methods or state. Every value has the 0x7f11 high half, so none can equal an identifier
 * from the text-entry table, whose values all start with 0x7f10.
 */
package app.resources;

public final class StyleResources {
    public static final int EditTextStyle = 0x7f1100f3;
    public static final int TextAppearance_Compat_Notification = 0x7f110197;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f110198;
    public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f110199;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f11019a;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f11019b;
    public static final int TextAppearance_Compat_Notification_Media = 0x7f11019c;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f11019d;
    public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f11019e;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f11019f;
    public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f1101a0;
    public static final int Theme_IAPTheme = 0x7f1101f0;
    public static final int Widget_Compat_NotificationActionContainer = 0x7f1102bc;
    public static final int Widget_Compat_NotificationActionText = 0x7f1102bd;
    public static final int Widget_Support_CoordinatorLayout = 0x7f11033b;
    /**
     * Listing order does not follow value here. Theme_Dialog_TTDownload is 0x7f1101ee, just below
     * Theme_IAPTheme at 0x7f1101f0, so 0x7f1101ee, 0x7f1101ef and 0x7f1101f0 are consecutive even
     * though they sit far apart in the list.
     */
    public static final int Theme_Dialog_TTDownload = 0x7f1101ee;
    public static final int Theme_Dialog_TTDownloadOld = 0x7f1101ef;
    /**
     * From quick_option_dialog at 0x7f110362 to tt_widget_gifView at 0x7f11036d, the twelve fields
     * take consecutive values, 0x36d - 0x362 + 1 = 12.
     */
    public static final int quick_option_dialog = 0x7f110362;
    public static final int tt_Widget_ProgressBar_Horizontal = 0x7f110363;
    public static final int tt_back_view = 0x7f110364;
    public static final int tt_custom_dialog = 0x7f110365;
    public static final int tt_dislikeDialog = 0x7f110366;
    public static final int tt_dislikeDialogAnimation = 0x7f110367;
    public static final int tt_dislikeDialog_new = 0x7f110368;
    public static final int tt_full_screen = 0x7f110369;
    public static final int tt_privacy_dialogTheme = 0x7f11036a;
    public static final int tt_ss_popup_toast_anim = 0x7f11036b;
    public static final int tt_wg_insert_dialog = 0x7f11036c;
    public static final int tt_widget_gifView = 0x7f11036d;
}
