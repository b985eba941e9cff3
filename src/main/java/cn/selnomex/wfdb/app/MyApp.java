/*
 * Starts the shared image loader once per process, before any activity or adapter calls
 * displayImage, and keeps the signed-in user's uid and code in static fields that every screen
 * reads.
 */
package cn.selnomex.wfdb.app;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application. uid and code hold the signed-in user and are null while signed out.
 */
public class MyApp extends Application {
    public static String uid;
    public static String code;

    @Override
    public void onCreate() {
        super.onCreate();
        // displayImage throws until the loader has a configuration.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
