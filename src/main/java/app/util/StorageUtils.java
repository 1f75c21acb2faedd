/*
 * Reports on the device's shared external storage: whether it is mounted, its root and public
 * download folders, and its free and total bytes. Both size methods return 0 when the storage is
 * not mounted. Otherwise they read a StatFs of the storage root and multiply a block count by the
 * block size. The format variants pass those byte counts and a digit count on to SizeFormatter.
 */
package app.util;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import app.util.common.format.SizeFormatter;

import java.io.File;

@Deprecated
public class StorageUtils {

    private StorageUtils() {
    }

    public static boolean isMounted() {
        // Only the exact MEDIA_MOUNTED state counts as mounted. A read-only mount reports a
        // different state and is treated as unmounted.
        return getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static long getAvailableSpace() {
        if (!isMounted()) {
            return 0;
        }
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        // The long-returning StatFs getters exist from API 18. Older releases use the int getters
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        } else {
            // The count is cast to long before the multiply so the product cannot overflow int.
            // For example, 3,000,000 blocks × 4096 bytes is 12,288,000,000, far above
            // 2,147,483,647.
            return (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
        }
    }

    private static boolean isStorageReady() {
        return isMounted();
    }

    public static File getExternalStorageDir() {
        // Returns null when the storage is not mounted, so callers must check the result.
        return isMounted() ? Environment.getExternalStorageDirectory() : null;
    }

    public static String getExternalStorageState() {
        return Environment.getExternalStorageState();
    }

    public static float formatAvailableSpace(int decimalDigits) {
        return SizeFormatter.formatSize(getAvailableSpace(), decimalDigits);
    }

    public static File getDownloadDir() {
        // Unlike getExternalStorageDir, this path is returned without a mount check.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    public static long getTotalSpace() {
        if (!isMounted()) {
            return 0;
        }
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return statFs.getBlockCountLong() * statFs.getBlockSizeLong();
        } else {
            return (long) statFs.getBlockCount() * statFs.getBlockSize();
        }
    }

    public static float formatTotalSpace(int decimalDigits) {
        return SizeFormatter.formatSize(getTotalSpace(), decimalDigits);
    }
}
