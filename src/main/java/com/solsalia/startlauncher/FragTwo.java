/*
 * Shows the lay_frag_two layout and plays the sl_anim animation on its iv image. The animation is
 * loaded and started in onCreateView and again in each onResume, so it replays whenever the
 * fragment returns to the foreground and runs twice in a row on first display.
 */
package com.solsalia.startlauncher;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class FragTwo extends Fragment{

    View v;

    public static FragTwo newInstance(){
        FragTwo fragment = new FragTwo();
        return fragment;
    }
    @Override
    public void onResume() {
        super.onResume();
        ani = AnimationUtils.loadAnimation(getActivity(),R.anim.sl_anim);
        // Relies on v having been set by onCreateView, which the fragment lifecycle runs before
        // onResume.
        vw = (ImageView)v.findViewById(R.id.iv);
        vw.startAnimation(ani);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.lay_frag_two,container,false);
        ani = AnimationUtils.loadAnimation(getActivity(),R.anim.sl_anim);
        vw = (ImageView)v.findViewById(R.id.iv);
        vw.startAnimation(ani);
        return v;
    }

    Animation ani;
    ImageView vw;
}
