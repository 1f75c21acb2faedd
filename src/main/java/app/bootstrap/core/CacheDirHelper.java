package app.bootstrap.core;

import android.content.Context;

import java.io.File;

/**
 * Cache folders of the app and of the IM SDK, under the external files dir (the cache dir when
 * there is no external storage). Both are created when asked for.
 */
public class CacheDirHelper {

    public static String getAppCacheDir(Context context) {
        File base = context.getExternalFilesDir(null);
        // getExternalFilesDir gives null when external storage is unavailable, so the internal
        // cache dir is used instead.
        if (base == null) {
            base = context.getCacheDir();
        }
        base.mkdirs();
        return base.getAbsolutePath();
    }

    public static String getSdkCacheDir(Context context) {
        // A "nim" subfolder of the app folder, so it follows the same fallback.
        File dir = new File(getAppCacheDir(context), "nim");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
