/*
 * Holds two animation resource identifiers as public static int fields.
 */
package app.quran;

public abstract class AnimRes {
    public static int top_animation = 2130772013;
    public static int bottom_animation = 2130771980;
}
