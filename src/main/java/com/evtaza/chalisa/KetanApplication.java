/*
 * Sets up process-wide services once at startup and hands them out through getters: the API base
 * address, private shared preferences, a configured Universal Image Loader with one shared set of
 * display options, and a database helper whose file is created and then opened before any screen
 * runs. Adapters reach these by casting the application context to this class, so this class must
 * be the app's Application for those casts to succeed.
 */
package com.evtaza.chalisa;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.evtaza.chalisa.db.DBHelper;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.IOException;

public class KetanApplication extends Application {

    /**
     * API base address built in onCreate; it stays null until onCreate has run.
     */
    private String WebURl;
    private DisplayImageOptions imageOptions;
    private ImageLoader mLoader;
    private String rootPath;

    private SharedPreferences sharedPreferences;
    private DBHelper dbHelper;

    public String getWebURl() {
        return WebURl;
    }

    /**
     * Returns the library singleton on every call; it works only after initImageLoader has run,
     * which onCreate does before any screen is shown.
     */
    public ImageLoader getmLoader() {
        mLoader = ImageLoader.getInstance();
        return mLoader;
    }

    @Override
    public void onCreate() {
        // Installs the secondary dex files before super.onCreate and the setup below, so their
        // classes resolve.
        MultiDex.install(this);
        super.onCreate();
        // This is the database directory under the app's own package, e.g.
        // /data/data/com.evtaza.chalisa/databases/.
        rootPath = "/data/data/" + getPackageName() + "/databases/";
        sharedPreferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        // Appends /api/api to the web_Page_link resource value, so a resource value of host yields
        // host/api/api.
        WebURl = getResources().getString(R.string.web_Page_link) + "/api/api";
        initImageLoader(getApplicationContext());

        dbHelper = new DBHelper(this);
        // The app can't run without the aarti database, so a failed copy stops the start here.
        try {
            Log.e("Data created", "new DB created");

            dbHelper.createDataBase();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        // Opened only after createDataBase has returned, since opening needs the database file in
        // place.
        dbHelper.openDataBase();

    }


    public String getRootPath() {
        return rootPath;
    }

    public DBHelper getDbHelper() {
        return dbHelper;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (dbHelper != null) {
            dbHelper.close();
        }
    }


    public static void initImageLoader(Context context) {
        File cacheDir = new File(context.getCacheDir(), "Rangoli Designs");
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPoolSize(5);
        config.threadPriority(3);
        config.denyCacheImageMultipleSizesInMemory();
        config.memoryCache(new WeakMemoryCache());
        // 50 * 1024 * 1024 = 52,428,800 bytes; the weak memory cache also lets the garbage
        // collector drop bitmaps under memory pressure.
        config.memoryCacheSize(50 * 1024 * 1024);
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCache(new UnlimitedDiskCache(cacheDir));
        config.diskCacheSize(1000 * 1024 * 1024);
        // LIFO serves the newest display requests first, so rows just scrolled into view load
        // before rows already off screen.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        ImageLoader.getInstance().init(config.build());
    }

    public DisplayImageOptions getImageOptions() {
        // Built once on the first call and reused, so every caller shares one options object;
        // RGB_565 stores 2 bytes per pixel instead of 4.
        if (imageOptions == null) {
            imageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.bg_load)
                    .showImageForEmptyUri(R.drawable.bg_load)
                    .showImageOnFail(R.drawable.bg_load)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        return imageOptions;
    }


    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }
}
