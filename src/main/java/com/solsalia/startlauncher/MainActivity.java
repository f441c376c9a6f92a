/*
 * Hosts the launcher's ViewPager, whose pages come from FragAdapter, over an ImageView that shows
 * the current system wallpaper. Three buttons launch fixed system packages through their launch
 * intents, and a fourth jumps the pager to index 2. Back returns the pager to index 0 instead of
 * finishing the activity. The wallpaper is copied into the image on create and on each resume,
 * which also toasts the plugged-in state, and the options menu opens system settings or the
 * wallpaper picker.
 */
package com.solsalia.startlauncher;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

public class MainActivity extends FragmentActivity {

    ImageView back;
    FragAdapter adap;
    ImageButton sett, show_apps, mess, call;
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pager = (ViewPager) findViewById(R.id.pager);

        mess = (ImageButton)findViewById(R.id.fab_mess);
        show_apps = (ImageButton) findViewById(R.id.fab_show_apps);
        call = (ImageButton) findViewById(R.id.fab_call);
        sett = (ImageButton) findViewById(R.id.fab_sett);
        adap = new FragAdapter(getSupportFragmentManager());
        pager.setAdapter(adap);
        // Shows the wallpaper at once; onResume repeats this so later changes appear too.
        changeWallpaper();

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLaunchIntentForPackage returns null when the package is absent; startActivity
                // then throws, and the failure ends up as a toast.
                try {
                    Intent LaunchApp = getPackageManager().getLaunchIntentForPackage("com.android.mms");
                    startActivity(LaunchApp);
                }catch (Exception e){
                    Toast.makeText(MainActivity.this,""+e,Toast.LENGTH_SHORT).show();
                }
            }
        });

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent LaunchApp = getPackageManager().getLaunchIntentForPackage("com.android.dialer");
                    startActivity(LaunchApp);
                }catch (Exception e){
                    Toast.makeText(MainActivity.this,""+e,Toast.LENGTH_SHORT).show();
                }
            }
        });

        sett.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent LaunchApp = getPackageManager().getLaunchIntentForPackage("com.android.settings");
                    startActivity(LaunchApp);
                }catch (Exception e){
                    Toast.makeText(MainActivity.this,""+e,Toast.LENGTH_SHORT).show();
                }
            }
        });


        show_apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the third page.
                pager.setCurrentItem(2);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        changeWallpaper();
        // The toast text is "true" or "false", the result of isPluggedIn.
        Toast.makeText(this,""+isPluggedIn(this),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes this activity; it only returns the pager to
        // its first page.
        pager.setCurrentItem(0);
    }

    public void changeWallpaper() {
        // Reads the wallpaper afresh on each call, so a change made in the wallpaper picker shows
        // up when this activity resumes.
        Drawable wall = WallpaperManager.getInstance(this).getDrawable();
        back = (ImageView) findViewById(R.id.back);
        back.setImageDrawable(wall);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.laucher_sett) {
            // Opens the system settings screen with request code 0.
            startActivityForResult(new Intent(Settings.ACTION_SETTINGS),0);
        }
        if(id == R.id.wall_change){
            startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
        }
        // Every item, handled or not, is also passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    // True when the device is plugged into a power source
    public static boolean isPluggedIn(Context cont) {
        // Registering a null receiver for the sticky battery broadcast returns its last value
        // without subscribing to later ones.
        Intent intent = cont.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // -1 is returned when the extra is missing and 0 when running on battery; neither matches
        // the three plug types, so both give false.
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        return plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;
    }

}
