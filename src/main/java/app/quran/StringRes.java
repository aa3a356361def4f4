/*
 * Holds string resource identifiers as public static int fields; each value is an identifier to
 * resolve through the Android resources, not the text itself.
 */
package app.quran;

public abstract class StringRes {
    public static int btnnext = 2131755047;
    public static int dialog_no = 2131755075;
    public static int settings = 2131755228;
    public static int bannerunitid = 2131755039;
    public static int btnplay = 2131755049;
    public static int muzzammil = 2131755192;
    public static int app_name = 2131755037;
    public static int rehman = 2131755216;
    public static int waqiahvirtues = 2131755237;
    public static int dialog_message = 2131755074;
    public static int title_text = 2131755233;
    public static int interstitialunitid = 2131755088;
    public static int dialog_yes = 2131755076;
    public static int mulk = 2131755190;
    public static int mulkvirtues = 2131755191;
    public static int rahmanvirtues = 2131755215;
    public static int btnpause = 2131755048;
    public static int ok = 2131755207;
    public static int privacypolicylink = 2131755214;
    public static int surahvirtues = 2131755232;
    public static int btnexit = 2131755046;
    public static int yaseenvirtues = 2131755239;
    public static int waqiah = 2131755236;
    public static int muzzammilvirtues = 2131755193;
    public static int privacypolicy = 2131755213;
    public static int admob_application_id = 2131755035;
    public static int yasin = 2131755240;
    public static int english = 2131755077;
    public static int virtues = 2131755235;
    public static int btnprevious = 2131755050;
    public static int urdu = 2131755234;
}
