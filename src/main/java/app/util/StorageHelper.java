/*
 * Returns the app's private cache and files directories, the shared external storage root and its
 * public media folders, and total and free byte counts for any path through StatFs, optionally
 * formatted as readable sizes. It also checks for and requests storage permissions.
 * ensureStoragePermission combines the check and the request, so a false result must be handled in
 * the Activity's permission callback with the same request code.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;

public class StorageHelper
{
	private StorageHelper()
	{

	}
	
	private static Context getAppContext()
	{
		return AppContextUtils.requireContext();
	}
	
	  
	public static File getCacheDir() { return getAppContext().getCacheDir(); }
	public static File getExternalCacheDir() { return getAppContext().getExternalCacheDir(); }
	public static File getFilesDir() { return getAppContext().getFilesDir(); }
	/**
	 * Passing null gives the root of the app's external files directory rather than a typed
	 * subfolder.
	 */
	public static File getAppExternalFilesDir() { return getAppContext().getExternalFilesDir(null); }
	
	@NonNull
	public static String getExternalStorageState() { return Environment.getExternalStorageState(); }
		
	/**
	 * These return shared public folders on external storage, not app-specific ones.
	 */
	public static File getDownloadsDir() { return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS); } // "Download" folder
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	public static File getDocumentsDir() { return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS); } // "Documents" folder
	public static File getDcimDir() { return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM); } // "DCIM" folder
	public static File getPicturesDir() { return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES); } // "Pictures" folder
	public static File getMusicDir() { return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC); } // "Music" folder
	public static File getMoviesDir() { return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES); } // "Movies" folder


	public static File getExternalStorageRoot() { return Environment.getExternalStorageDirectory(); }
	
	public static long getExternalTotalBytes() {
		return getTotalBytes(getExternalStorageRoot().getPath());
	}
	public static String formatTotalSize(String path) {
		return Formatter.formatFileSize(getAppContext(), getTotalBytes(path));
	}
	public static long getExternalAvailableBytes() {
		return getAvailableBytes(getExternalStorageRoot().getPath());
	}
	public static String formatAvailableSize(String path) {
		return Formatter.formatFileSize(getAppContext(), getAvailableBytes(path));
	}

	public static long	getAvailableBytes(String path)
	{
		StatFs st = new StatFs(path);
		// Available blocks times block size. The long getters exist from API 18; the older getters
		// return int, so the cast to long before multiplying avoids int overflow. Example:
		// 2,000,000 blocks of 4096 bytes is 8,192,000,000, above the int maximum.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
			return st.getAvailableBlocksLong() * st.getBlockSizeLong();
		else
			return (long) st.getAvailableBlocks() * st.getBlockSize();
	}
	
	public static long getTotalBytes(String path)
	{
		StatFs st = new StatFs(path);
		// Same computation as getAvailableBytes, using the total block count instead of the
		// available count.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) // 4.3
			return st.getBlockCountLong() * st.getBlockSizeLong();
		else
			return (long) st.getBlockCount() * st.getBlockSize();
	}

	public static boolean isExternalStorageMounted()
	{
		// Only MEDIA_MOUNTED counts; a read-only mount reports MEDIA_MOUNTED_READ_ONLY and gives
		// false.
		return getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	public static boolean hasStoragePermission()
	{
		// Below API 16 the permission is treated as held, with no check made.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			return true;
		}
		else {
			// Reported as missing only when neither permission is granted
			if(ContextCompat.checkSelfPermission(getAppContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
				 && ContextCompat.checkSelfPermission(getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
		
	}
	
	public static void requestStoragePermissions(Activity act, int requestCode)
	{
		// Runtime requests are made only on API 23 and above; below that nothing is requested and
		// no callback arrives.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ActivityCompat.requestPermissions(act, new String[] {
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE },
				requestCode);
		}
	}
	
	
	/**
	 * Check if we have storage permission, and request if not.
	 * @return true if we already have the permission (request not made), false if it's requested.
	 */
	public static boolean ensureStoragePermission(Activity act, int requestCode)
	{
		if(hasStoragePermission()) {
			return true;
		}
		else {
			// Returns false right after requesting, so the outcome arrives later through the
			// Activity's permission callback with this requestCode.
			requestStoragePermissions(act, requestCode);
			return false;
		}
	}
}
