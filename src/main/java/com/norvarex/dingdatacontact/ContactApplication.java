package com.norvarex.dingdatacontact;

import android.app.Application;

import app.bootstrap.core.AppInitializer;
import app.util.AppBootstrap;

/**
 * The application named in the manifest: sets up the context utilities, then the app.
 */
public class ContactApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first: it calls ComponentInitializer, which gives AppComponents its context before
        // AppInitializer runs.
        AppBootstrap.init(this);
        AppInitializer.getInstance().onCreate(this);
    }
}
