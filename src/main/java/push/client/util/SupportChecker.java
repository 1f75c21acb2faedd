package push.client.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Push is supported when the app holds the INTERNET permission.
 */
public final class SupportChecker {

    private SupportChecker() {
    }

    public static boolean isSupported(Context context) {
        // Only the permission granted to this package is checked; nothing else decides support.
        return context.getPackageManager().checkPermission(Manifest.permission.INTERNET,
                context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }
}
