/*
 * Holds five raw resource identifiers, one per named field, as public static int values.
 */
package app.quran;

public abstract class RawRes {
    public static int waqiah_audio = 2131689475;
    public static int yasin_audio = 2131689476;
    public static int mulk_audio = 2131689472;
    public static int rehman_audio = 2131689474;
    public static int muzzammil_audio = 2131689473;
}
