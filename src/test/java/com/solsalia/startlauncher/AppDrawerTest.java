/*
 * Robolectric tests of the app drawer page. Before each test, three launchable apps are installed,
 * the activity is started, the drawer is opened with the apps button, and the page-2 fragment is
 * kept. The tests cover the grid cells, launching by tap, search that swaps the full grid for a
 * filtered one, the clear button, and adding an app to the home page by long press.
 */
package com.solsalia.startlauncher;

import static com.solsalia.startlauncher.MainActivityTest.install;
import static com.solsalia.startlauncher.MainActivityTest.page;
import static com.solsalia.startlauncher.MainActivityTest.start;
import static com.solsalia.startlauncher.MainActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDrawerTest {

    MainActivity activity;
    AppFrag drawer;

    /**
     * Installing before start means the apps already exist when the activity and its drawer are
     * created. start also empties the static home list.
     */
    @Before
    public void openDrawer() {
        install("com.example.camera", "Camera");
        install("com.example.calculator", "Calculator");
        install("com.example.clock", "Clock");
        activity = start().get();
        activity.findViewById(R.id.fab_show_apps).performClick();
        // page idles the main looper first, so the pager has added the drawer fragment before it
        // is looked up.
        drawer = (AppFrag) page(activity, 2);
    }

    /**
     * Reads titles through the adapter rather than from views, so cells that were never laid out
     * still count. The list order equals grid positions.
     */
    static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            titles.add(((InstalledApp) grid.getAdapter().getItem(i)).getAppTitle());
        }
        return titles;
    }

    /**
     * Builds the cell and clicks it the way the grid would. The title must be present, since
     * indexOf gives -1 otherwise.
     */
    static void tap(GridView grid, String title) {
        int position = titles(grid).indexOf(title);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void listsEveryLaunchableAppWithIconAndTitle() {
        List<String> titles = titles(drawer.mDrawerList);
        // containsAll, not equality, leaves room for any other launchable entries the package
        // manager reports.
        assertTrue(titles.containsAll(List.of("Camera", "Calculator", "Clock")));
        View cell = drawer.mDrawerList.getAdapter().getView(titles.indexOf("Clock"), null, drawer.mDrawerList);
        assertEquals("Clock", ((TextView) cell.findViewById(R.id.app_title)).getText().toString());
        assertNotNull(((ImageView) cell.findViewById(R.id.app_icon)).getDrawable());
    }

    @Test
    public void tapLaunchesAppAndResetsDrawer() {
        // Text is set first, so the tap is also shown to clear the search and bring back the full
        // grid.
        drawer.search.setText("zzz");
        tap(drawer.mDrawerList, "Clock");
        assertEquals("com.example.clock", started(activity));
        assertEquals("", drawer.search.getText().toString());
        assertEquals(View.VISIBLE, drawer.mDrawerList.getVisibility());

        // With both the activity and the package removed, Camera stays listed but cannot be
        // launched, and the drawer must report this with a toast containing "Exception".
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeActivity(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.example.camera");
        tap(drawer.mDrawerList, "Camera");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Exception"));
    }

    @Test
    public void searchShowsOnlyMatchingTitles() {
        // Lowercase "cal" keeps the full grid while "Cal" below switches to the filtered one, so
        // matching here depends on letter case.
        drawer.search.setText("cal");
        assertEquals(View.VISIBLE, drawer.mDrawerList.getVisibility());
        assertEquals(View.INVISIBLE, drawer.mSrchDrawerList.getVisibility());

        drawer.search.setText("Cal");
        assertEquals(View.INVISIBLE, drawer.mDrawerList.getVisibility());
        assertEquals(View.VISIBLE, drawer.mSrchDrawerList.getVisibility());
        assertEquals(List.of("Calculator"), titles(drawer.mSrchDrawerList));
        // The tap goes to the filtered grid's own positions, where Calculator is at 0, and must
        // still start the right package.
        tap(drawer.mSrchDrawerList, "Calculator");
        assertEquals("com.example.calculator", started(activity));
        // A term that matches nothing leaves the filtered grid with no items.
        drawer.search.setText("Calx");
        assertEquals(0, drawer.mSrchDrawerList.getCount());

        // Going through a non-empty term first checks that clearing the text, not only the
        // starting state, restores the full grid.
        drawer.search.setText("Cl");
        drawer.search.setText("");
        assertEquals(View.VISIBLE, drawer.mDrawerList.getVisibility());
        assertEquals(View.INVISIBLE, drawer.mSrchDrawerList.getVisibility());
    }

    @Test
    public void clearButtonEmptiesSearchAndShowsFullGrid() {
        drawer.search.setText("Cam");
        drawer.searchClear.performClick();
        assertEquals("", drawer.search.getText().toString());
        assertEquals(View.VISIBLE, drawer.mDrawerList.getVisibility());
        assertEquals(View.INVISIBLE, drawer.mSrchDrawerList.getVisibility());
        assertTrue(titles(drawer.mDrawerList).contains("Camera"));
    }

    @Test
    public void longPressAddsAppToHomeScreen() {
        GridView grid = drawer.mDrawerList;
        int position = titles(grid).indexOf("Clock");
        // The listener is called directly with a null view, so the drawer must not need the cell
        // view. Returning true means the press was consumed.
        assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, null, position, position));
        assertEquals("Added to Home Screen", ShadowToast.getTextOfLatestToast());

        // Back returns the pager to page 0, whose grid must then list only the added app, and
        // tapping it must launch Clock.
        activity.onBackPressed();
        GridView home = ((FragOne) page(activity, 0)).mHomeList;
        assertEquals(List.of("Clock"), titles(home));
        tap(home, "Clock");
        assertEquals("com.example.clock", started(activity));
    }
}
