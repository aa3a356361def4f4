/*
 * Holds view identifiers as static ints; the ayat adapters and settings dialogs in this document
 * pass some of them to findViewById to reach row and dialog widgets.
 */
package app.quran;

public abstract class IdRes {
    public static int btnLayout = 2131230828;
    public static int btnWaqiahVirtues = 2131230838;
    public static int btnWaqiah = 2131230837;
    public static int dialogAdView = 2131230900;
    public static int buttonYes = 2131230843;
    public static int topTextView = 2131231235;
    public static int txtPrevious = 2131231248;
    public static int lay_english = 2131230986;
    public static int lay_button = 2131230985;
    public static int lay_urdu = 2131230988;
    /**
     * Looked up as the OK button of both settings dialogs, whose click refreshes the list and
     * closes the dialog.
     */
    public static int button_ok = 2131230844;
    /**
     * Checkbox in both settings dialogs that writes "1" or "0" under the englishcheck preference.
     */
    public static int checkbox_english = 2131230859;
    public static int buttonsLayout = 2131230845;
    public static int btnMuzzammil = 2131230831;
    public static int verticalStrip = 2131231258;
    public static int layayatno = 2131230989;
    public static int txtayatArabic = 2131231249;
    public static int ayatsListview = 2131230811;
    public static int imageIcon = 2131230973;
    public static int messageTextView = 2131231031;
    public static int mediaplayerLayout = 2131231029;
    public static int title_text = 2131231230;
    /**
     * Checkbox that writes "1" or "0" under the urducheck preference in both settings dialogs.
     */
    public static int checkbox_urdu = 2131230860;
    public static int btnVirtues = 2131230836;
    public static int txtNext = 2131231246;
    public static int btnYaseenVirtues = 2131230839;
    public static int txtName = 2131231245;
    public static int buttonNo = 2131230841;
    public static int lay_title = 2131230987;
    public static int btnMuzzammilVirtues = 2131230832;
    public static int surahVirtuesTitle = 2131231193;
    /**
     * Row text view for the English line, hidden when englishcheck is "0".
     */
    public static int txtayatEnglish = 2131231250;
    public static int detailScrollView = 2131230899;
    public static int btnSetting = 2131230835;
    public static int TitleLayout = 2131230734;
    public static int mainScrollView = 2131231003;
    public static int mainLinearLayout = 2131231002;
    public static int btnYasin = 2131230840;
    public static int topLayout = 2131231233;
    public static int btnMulkVirtues = 2131230830;
    public static int btnRehman = 2131230834;
    public static int exitCardViewWidget = 2131230931;
    /**
     * Row text view where the adapters put the one-based ayat number, so position 0 shows 1.
     */
    public static int txtayatNo = 2131231251;
    public static int adView = 2131230791;
    public static int dialogButtonsLayout = 2131230901;
    public static int txtPlayPause = 2131231247;
    public static int btnRahmanVirtues = 2131230833;
    public static int surahVirtuesDetail = 2131231192;
    public static int btnMulk = 2131230829;
    public static int textAppName = 2131231210;
    public static int textPrivacyPolicy = 2131231212;
    /**
     * Row container whose background the adapters set from position parity and the highlight flag.
     */
    public static int layayats = 2131230990;
    public static int txtayatUrdu = 2131231252;
}
