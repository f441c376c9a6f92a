/*
 * Holds one launcher entry's title, icon and package name, set through plain setters and read back
 * by the grids and launch code; no value is checked, and each stays null until its setter runs.
 */
package com.solsalia.startlauncher;

import android.graphics.drawable.Drawable;

public class InstalledApp {
    Drawable appIcon;
    String packName;
    String appTitle;

    public void setAppTitle(String appTitle){
        this.appTitle = appTitle;
    }

    public void setAppIcon(Drawable appIcon){
        this.appIcon = appIcon;
    }

    public void setAppPack(String packName){
        this.packName = packName;
    }

    public String getAppTitle(){
        return this.appTitle;
    }

    public Drawable getAppIcon(){
        return this.appIcon;
    }

    public String getAppPack(){
        return this.packName;
    }
}
