package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Static-only reader for manifest application meta-data; every lookup queries the PackageManager
 * again.
 */
public class AppMetaData
{
	private AppMetaData()
	{

	}
	
	private static Context getAppContext()
	{
		return AppContextUtils.requireContext();
	}

	
	/**
	 * Get integer meta-data from android manifest with default value.
	 */
	public static int getIntMeta(String key, int defValue)
	{
		Object v = getMetaValue(key);
		// A value of another type, such as a string, returns the default; no conversion is done.
		return v instanceof Integer ? (Integer)v : defValue;
	}
	
	/**
	 * Get integer meta-data from android manifest, returns zero if not found or not integer type.
	 */
	public static int getIntMetaOrZero(String key)
	{
		return getIntMeta(key, 0);
	}
	
	/**
	 * Get boolean meta-data from android manifest with default value.
	 */
	public static boolean getBooleanMeta(String key, boolean defValue)
	{
		Object v = getMetaValue(key);
		// Only a real Boolean counts; a string "true" yields defValue.
		return v instanceof Boolean ? (Boolean)v : defValue;
	}
	
	/**
	 * Get string meta-data from android manifest.
	 * @return null if not found or not string type.
	 */
	public static String getStringMeta(String key) {
		Object v = getMetaValue(key);
		return v instanceof String ? (String)v : null;
	}


	/**
	 * Get meta-data from android manifest or null if not found. You need to check
	 * the type using 'instanceof'.
	 */
	public static Object getMetaValue(String key)
	{
		Context c = getAppContext();
		try {
			// GET_META_DATA is required; without it ai.metaData is null.
			ApplicationInfo ai = c.getPackageManager().getApplicationInfo(c.getPackageName(),
					PackageManager.GET_META_DATA);
			if(ai != null) {
				Bundle metaData = ai.metaData;
				// metaData is null when the manifest declares no meta-data, and that case returns
				// null.
				if(metaData != null) {
					return metaData.get(key);
				}
			}
		} catch(PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/** Same as getBooleanMeta(String, false) */
	public static boolean isMetaTrue(String key)
	{
		return getBooleanMeta(key, false);
	}
			   
}
