/*
 * Shows a grid built over the shared static app list and launches the app in the tapped cell. The
 * adapter wraps that same list object, so the grid shows whatever the list holds each time the
 * adapter draws. The click handler indexes the list by grid position, which only works because the
 * grid and the list share one order.
 */
package com.solsalia.startlauncher;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Home screen page: a grid of the apps copied here from the drawer by a long press.
 */
public class FragOne extends Fragment{

    /**
     * Static, so the apps added from AppFrag stay while the pages come and go.
     */
    static ArrayList<InstalledApp> cust_apps_list = new ArrayList<InstalledApp>();
    GridView mHomeList;
    View v;

    public static FragOne newInstance(){
        FragOne fragment = new FragOne();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.lay_frag_one, container, false);
        mHomeList = (GridView) v.findViewById(R.id.home_list);
        // The adapter is given cust_apps_list itself, so a grid position and a list index always
        // name the same app.
        ListAdapter adapter = new ListAdapter(getActivity(), R.layout.list_item, cust_apps_list);
        mHomeList.setAdapter(adapter);

        mHomeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any exception from looking up or starting the launch intent, for example for an
                // entry whose package is gone, is caught below and shown as a toast instead of
                // crashing the home page.
                try {
                    Intent LaunchApp = getActivity().getPackageManager().getLaunchIntentForPackage(cust_apps_list.get(position).getAppPack());
                    startActivity(LaunchApp);
                }catch (Exception e){
                    // String concatenation uses the exception's toString, so the toast shows its
                    // class name and message.
                    Toast.makeText(getActivity(),""+e,Toast.LENGTH_SHORT).show();
                }
            }
        });
        return v;
    }
}
