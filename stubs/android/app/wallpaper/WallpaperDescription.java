/*
 * Stand-in for a class of the host, Android 16 (SDK 36), that Robolectric's WallpaperManager shadow
 * refers to; at SDK 35 it is missing, and WallpaperManager.getInstance fails without it.
 */
package android.app.wallpaper;

public class WallpaperDescription {
}
