// Stand-in: an empty android.app.wallpaper.WallpaperDescription (an SDK 36 class), on the test
// classpath only, because Robolectric 4.18.1's WallpaperManager shadow names it and SDK 35 lacks it.
package android.app.wallpaper;

public class WallpaperDescription {
}
