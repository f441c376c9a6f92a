// Stand-in for the device's wallpaper service under Robolectric, whose WallpaperManager gives no
// drawable: getDrawable returns the system wallpaper bitmap set through setBitmap, or null.
package com.solsalia.startlauncher;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

@Implements(WallpaperManager.class)
public class ShadowSystemWallpaper extends ShadowWallpaperManager {

    @Implementation
    protected Drawable getDrawable() {
        Bitmap wall = getBitmap(WallpaperManager.FLAG_SYSTEM);
        return wall == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), wall);
    }
}
