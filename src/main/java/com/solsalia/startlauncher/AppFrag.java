/*
 * Shows a grid of every launcher entry the package manager reports, with a text box that narrows
 * it by title. displayInstalledApps rebuilds the static apps_list and binds it to the main grid.
 * Typing copies matches into search_apps_list, which backs a second grid stacked on the first, and
 * each visibility change sets one grid VISIBLE and the other INVISIBLE. A tap in either grid
 * launches that entry's package and resets the search, and a long press in the main grid copies
 * the entry into FragOne.cust_apps_list.
 */
package com.solsalia.startlauncher;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class AppFrag extends Fragment{

    GridView mDrawerList, mSrchDrawerList;
    ImageView back;
    EditText search;
    Button searchClear;
    ActionBar actionBar;
    /**
     * Static, so every AppFrag instance reads and refills this one list; the main grid's click
     * handler indexes it by position, so it must keep the order it was bound to the adapter with.
     */
    static ArrayList<InstalledApp> apps_list = new ArrayList<InstalledApp>();
    /**
     * Per-instance match list, emptied at the start of each text change so results never pile up
     * across keystrokes.
     */
    ArrayList<InstalledApp> search_apps_list = new ArrayList<InstalledApp>();
    PackageManager packManager;
    LayoutInflater inflater;
    View actionBarView = null;
    View v;

    public  static AppFrag newInstance(){
        AppFrag fragment = new AppFrag();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the action bar on every resume as well as in onCreateView, so it stays hidden when
        // the fragment comes back to the front.
        getActivity().getActionBar().hide();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.lay_apps, container, false);
        mDrawerList = (GridView) v.findViewById(R.id.drawer_list);
        mSrchDrawerList = (GridView) v.findViewById(R.id.drawer_srh_list);
        search = (EditText)v.findViewById(R.id.srch);
        searchClear = (Button)v.findViewById(R.id.srchClear);
        search.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"gothic.TTF"));
        getActivity().getActionBar().hide();
        // Fills apps_list and binds the main grid before any listener is attached, so grid
        // positions already line up with list indexes.
        displayInstalledApps();
        mDrawerList.setVisibility(View.VISIBLE);
        mSrchDrawerList.setVisibility(View.INVISIBLE);

        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The position indexes apps_list, the list bound to this grid; a missing
                    // package gives a null intent, startActivity throws, and the exception text is
                    // shown as a toast.
                    Intent LaunchApp = getActivity().getPackageManager().getLaunchIntentForPackage(apps_list.get(position).getAppPack());
                    startActivity(LaunchApp);
                    // Reloading after a launch picks up installs and removals; the setText("")
                    // that follows also fires the watcher's empty branch, which shows the main
                    // grid and reloads once more.
                    displayInstalledApps();
                    search.setText("");
                }catch (Exception e){
                    Toast.makeText(getActivity(),""+e,Toast.LENGTH_SHORT).show();
                }
            }
        });

        mSrchDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Here the position indexes search_apps_list, the list bound to the search
                    // grid, not apps_list.
                    Intent LaunchApp = getActivity().getPackageManager().getLaunchIntentForPackage(search_apps_list.get(position).getAppPack());
                    startActivity(LaunchApp);
                    displayInstalledApps();
                    search.setText("");
                }catch (Exception e){
                    Toast.makeText(getActivity(),""+e,Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Long press copies the app onto the home screen list
        mDrawerList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    InstalledApp app = new InstalledApp();
                    app.setAppTitle(apps_list.get(position).getAppTitle());
                    app.setAppIcon(apps_list.get(position).getAppIcon());
                    app.setAppPack(apps_list.get(position).getAppPack());
                    // No duplicate check: long pressing the same app twice adds two entries to the
                    // home list.
                    FragOne.cust_apps_list.add(app);
                    Toast.makeText(getActivity(), "Added to Home Screen", Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    Toast.makeText(getActivity(),""+e,Toast.LENGTH_SHORT).show();
                }

                // Returning true consumes the long press, so no ordinary click is delivered for
                // it.
                return true;
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                search_apps_list.clear();
                if(s.length() < 1){
                    mDrawerList.setVisibility(View.VISIBLE);
                    mSrchDrawerList.setVisibility(View.INVISIBLE);
                    displayInstalledApps();
                }else {
                    for (InstalledApp ia : apps_list) {
                        // Case-sensitive substring match on the title: typing "Ma" matches "Maps"
                        // but "map" does not.
                        if (ia.getAppTitle().contains(s)) {
                            InstalledApp app = new InstalledApp();
                            app.setAppTitle(ia.getAppTitle());
                            app.setAppIcon(ia.getAppIcon());
                            app.setAppPack(ia.getAppPack());
                            search_apps_list.add(app);
                        }
                    }
                    // With no matches the visible grid stays as it was, but the search grid still
                    // gets the new (empty) results, so it shows nothing stale.
                    if (!search_apps_list.isEmpty()) {
                        mDrawerList.setVisibility(View.INVISIBLE);
                        mSrchDrawerList.setVisibility(View.VISIBLE);
                    }
                    // A fresh adapter is built on every keystroke from the current matches.
                    ListAdapter adapter = new ListAdapter(getActivity(), R.layout.list_item, search_apps_list);
                    mSrchDrawerList.setAdapter(adapter);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInstalledApps();
                mDrawerList.setVisibility(View.VISIBLE);
                mSrchDrawerList.setVisibility(View.INVISIBLE);
                InputMethodManager man = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The search box's window token, as nothing may hold focus.
                man.hideSoftInputFromWindow(search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Clearing the text fires the watcher's empty branch, which repeats the reload and
                // visibility reset above.
                search.setText("");
                search.clearFocus();
            }
        });
        return v;
    }



    public void displayInstalledApps() {
        // Asks for activities that handle ACTION_MAIN with CATEGORY_LAUNCHER, i.e. the entries a
        // home screen lists.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        packManager = getActivity().getPackageManager();
        // Cleared before the query so repeated calls replace the list rather than append to it.
        apps_list.clear();
        List<ResolveInfo> appsList = packManager.queryIntentActivities(mainIntent, 0);

        // One entry per launcher activity: an app with two such activities appears twice with the
        // same package, and tapping either launches the package's default launch intent.
        for (ResolveInfo x : appsList) {
            // Icon and label come from the owning application, not the individual activity.
            Drawable icon = packManager.getApplicationIcon(x.activityInfo.applicationInfo);
            String appTitle = packManager.getApplicationLabel(x.activityInfo.applicationInfo).toString();
            String appPack = x.activityInfo.applicationInfo.packageName;

            InstalledApp app = new InstalledApp();
            app.setAppTitle(appTitle);
            app.setAppIcon(icon);
            app.setAppPack(appPack);
            apps_list.add(app);
        }

        ListAdapter adapter = new ListAdapter(getActivity(), R.layout.list_item, apps_list);
        mDrawerList.setAdapter(adapter);
    }

}
