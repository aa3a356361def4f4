/*
 * Holds layout resource identifiers as static ints, used to inflate list rows and to set dialog
 * content.
 */
package app.quran;

public abstract class LayoutRes {
    public static int waqiah_alert_dialog = 2131427449;
    public static int activity_rehman = 2131427360;
    public static int activity_main = 2131427357;
    /**
     * Content view of MulkSettingsDialog.
     */
    public static int mulk_rehman_alert_dialog = 2131427435;
    /**
     * Inflated by MulkAyatsAdapter when the list hands it no recycled row.
     */
    public static int mulk_rehman_ayats_items = 2131427436;
    public static int yasin_ayats_items = 2131427452;
    /**
     * Inflated by MuzzammilAyatsAdapter when the list hands it no recycled row.
     */
    public static int muzzammil_ayats_items = 2131427438;
    public static int yasin_alert_dialog = 2131427451;
    public static int activity_muzzammil = 2131427359;
    /**
     * Content view of MuzzammilSettingsDialog.
     */
    public static int muzzammil_alert_dialog = 2131427437;
    public static int waqiah_ayats_items = 2131427450;
    public static int activity_yaseen = 2131427364;
    public static int activity_launcher = 2131427356;
    public static int activity_mulk = 2131427358;
    public static int activity_waqiah = 2131427363;
    public static int activity_virtues_detail = 2131427362;
    public static int activity_virtues_button = 2131427361;
}
