/*
 * Binds each InstalledApp to a cell inflated from the layout passed to the constructor, reusing a
 * recycled cell whenever the grid offers one. Any layout used with it must contain app_icon and
 * app_title views.
 */
package com.solsalia.startlauncher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Grid cells from the given layout, each showing an app's icon and title.
 */
public class ListAdapter extends ArrayAdapter<InstalledApp>{

    /**
     * Layout id that getView inflates for each new cell.
     */
    int resource;

    public ListAdapter(Context context, int resource, List<InstalledApp> apps){
        super(context, resource, apps);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // convertView is null only when there is no old cell to recycle. A recycled cell keeps its
        // views, and both of them are overwritten below.
        if (v == null) {
            v = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        InstalledApp app = getItem(position);
        ((ImageView) v.findViewById(R.id.app_icon)).setImageDrawable(app.getAppIcon());
        ((TextView) v.findViewById(R.id.app_title)).setText(app.getAppTitle());
        return v;
    }
}
