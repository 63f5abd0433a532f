/*
 * Holds a theme color and a wallpaper as static ints with plain getters and setters; the values
 * live only in process memory and read as 0 until they are set.
 */
package galrito.mediaplayer.musicplayer.tiktikvideo.inviteloop.Pojo;

public final class ThemePreference {

    private static int ThemeColor;
    private static int ThemeWallpaper;

    public static int getThemeColor() {
        return ThemeColor;
    }

    public static void setThemeColor(int themeColor) {
        ThemeColor = themeColor;
    }

    public static int getThemeWallpaper() {
        return ThemeWallpaper;
    }

    public static void setThemeWallpaper(int themeWallpaper) {
        ThemeWallpaper = themeWallpaper;
    }



}
