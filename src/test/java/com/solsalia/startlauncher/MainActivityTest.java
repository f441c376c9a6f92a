/*
 * Robolectric tests of the launcher's main screen, plus static helpers that AppDrawerTest also
 * imports. Each test calls start, which clears the shared home list, sets an unplugged battery and
 * builds a resumed activity. Fake packages come from install, pages are fetched by the pager's
 * fragment tags once the looper is idle, and launches are read back from the activity's record of
 * started intents. The tests check the three pages, the shortcut buttons, back from the drawer,
 * the options menu, the wallpaper, the charging toast and the animation on page 1.
 */
package com.solsalia.startlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Replaces the sticky battery intent that a device always holds; -1 leaves the extra out. */
    static void battery(int plugged) {
        // A sticky broadcast stays registered, so later reads of the battery state get this intent
        // until the next call.
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // Any negative value leaves EXTRA_PLUGGED out entirely, which
        // everyResumeToastsChargingState expects to read as "false".
        if (plugged >= 0) intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
    }

    /** Installs a package with one launcher activity, as on a device. */
    static void install(String pack, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pack;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pack;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        // The activity is named pack plus ".Main", the same name AppDrawerTest builds when it
        // removes the Camera activity.
        ComponentName main = new ComponentName(pack, pack + ".Main");
        pm.addActivityIfNotPresent(main);
        // The MAIN/LAUNCHER filter is what lets the package manager report this activity as the
        // package's launch entry.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** Starts MainActivity unplugged, with an empty home screen list (static, so shared by tests). */
    static ActivityController<MainActivity> start() {
        FragOne.cust_apps_list.clear();
        // 0 in EXTRA_PLUGGED means unplugged, so the toast from the first resume reads "false".
        battery(0);
        // setup drives the activity through create, start, postCreate, resume and visible, so
        // onResume has already run once when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static Fragment page(MainActivity activity, int position) {
        // Idling runs the fragment transactions the pager has posted, so the page exists before
        // the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags each fragment with "android:switcher:", the pager id and the
        // item id, which by default is the position. This returns the instance the pager shows, or
        // null if that page was never created.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    static String started(MainActivity activity) {
        // Removes one entry from the started-activity record on each call. It fails with a
        // NullPointerException if nothing was started or the intent has no component.
        return shadowOf(activity).getNextStartedActivity().getComponent().getPackageName();
    }

    @Test
    public void startsWithThreePagesHomeFirst() {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(page(activity, 0) instanceof FragOne);
        assertTrue(page(activity, 1) instanceof FragTwo);
        // The controller is run through pause, stop and destroy to check the activity shuts down
        // without error.
        controller.pause().stop().destroy();
    }

    @Test
    public void shortcutButtonsLaunchTheirApps() {
        MainActivity activity = start().get();
        // With none of the three packages installed, each button must start nothing and show a
        // toast containing "Exception".
        activity.findViewById(R.id.fab_mess).performClick();
        activity.findViewById(R.id.fab_call).performClick();
        activity.findViewById(R.id.fab_sett).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Exception"));

        // After installing, each button must open its own package, checked one click at a time.
        install("com.android.mms", "Messaging");
        install("com.android.dialer", "Phone");
        install("com.android.settings", "Settings");
        activity.findViewById(R.id.fab_mess).performClick();
        assertEquals("com.android.mms", started(activity));
        activity.findViewById(R.id.fab_call).performClick();
        assertEquals("com.android.dialer", started(activity));
        activity.findViewById(R.id.fab_sett).performClick();
        assertEquals("com.android.settings", started(activity));
    }

    @Test
    public void appsButtonOpensDrawerAndBackReturnsHome() {
        MainActivity activity = start().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        activity.findViewById(R.id.fab_show_apps).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(page(activity, 2) instanceof AppFrag);
        // Back on the drawer must return to page 0 instead of finishing the activity.
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void menuOpensSettingsAndWallpaperPicker() {
        MainActivity activity = start().get();
        // A PopupMenu supplies an empty real Menu for onCreateOptionsMenu to fill.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.pager)).getMenu();
        assertTrue(activity.onCreateOptionsMenu(menu));
        activity.onOptionsItemSelected(menu.findItem(R.id.laucher_sett));
        // The settings screen is read from the for-result record, so it is expected to start with
        // startActivityForResult. The wallpaper picker below is read from the plain record.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        activity.onOptionsItemSelected(menu.findItem(R.id.wall_change));
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void wallpaperIsShownAgainOnResume() throws Exception {
        ActivityController<MainActivity> controller = start();
        ImageView back = (ImageView) controller.get().findViewById(R.id.back);
        // The image is empty while no wallpaper bitmap is set. After setBitmap, one pause and
        // resume must show the same pixels.
        assertNull(back.getDrawable());
        // A 4 by 4 bitmap is enough for sameAs to compare the pixels.
        Bitmap wall = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        WallpaperManager.getInstance(controller.get()).setBitmap(wall);
        controller.pause().resume();
        assertTrue(((BitmapDrawable) back.getDrawable()).getBitmap().sameAs(wall));
    }

    @Test
    public void everyResumeToastsChargingState() {
        ActivityController<MainActivity> controller = start();
        assertEquals("false", ShadowToast.getTextOfLatestToast());
        // The readings go unplugged (0) to "false", USB to "true", and a missing extra to "false"
        // again, one toast per resume.
        battery(BatteryManager.BATTERY_PLUGGED_USB);
        controller.pause().resume();
        assertEquals("true", ShadowToast.getTextOfLatestToast());
        battery(-1);
        controller.pause().resume();
        assertEquals("false", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void animatedPageRestartsOnResume() {
        ActivityController<MainActivity> controller = start();
        // Page 1 must already hold an animation on its image after the first resume.
        ImageView iv = (ImageView) page(controller.get(), 1).getView().findViewById(R.id.iv);
        Animation first = iv.getAnimation();
        assertNotNull(first);
        controller.pause().resume();
        // A different Animation object after pause and resume shows that onResume starts the
        // animation anew instead of keeping the first one.
        assertNotSame(first, iv.getAnimation());
    }
}
