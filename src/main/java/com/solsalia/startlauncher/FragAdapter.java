/*
 * Supplies the pager with its three pages by position: 0 is a new FragOne, 1 a FragTwo, and any
 * other position an AppFrag. FragmentPagerAdapter calls getItem only when it holds no fragment for
 * that position yet.
 */
package com.solsalia.startlauncher;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The home screen's pages: 0 the home screen, 1 the animated page, 2 the app drawer.
 */
public class FragAdapter extends FragmentPagerAdapter{

    public FragAdapter(FragmentManager fm){
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return FragOne.newInstance();
            case 1:
                return FragTwo.newInstance();
            // Every position other than 0 or 1 lands here, so this switch and getCount must change
            // together.
            default:
                return AppFrag.newInstance();
        }
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem. The pager then asks only for positions 0 to 2.
        return 3;
    }
}
