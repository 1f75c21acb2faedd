/*
 * Wraps one private SharedPreferences file named config with typed get, put, contains and remove
 * calls keyed by name. Every call goes through getPrefs, which caches the preferences object
 * behind a soft reference and loads it again from the application context once that reference is
 * cleared. Writes use apply, so they return at once and are committed asynchronously.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.SoftReference;

public class PreferenceStore
{
	private PreferenceStore()
	{

	}
	
	private static Context getAppContext()
	{
		return AppContextUtils.requireContext();
	}
	
	
	
	public static boolean contains(String name)
	{
		return getPrefs().contains(name);
	}
	
	public static String getString(String name, String def)
	{
		return getPrefs().getString(name, def);
	}
	
	public static String getStringOrNull(String name)
	{
		return getPrefs().getString(name, null);
	}
	
	public static void putString(String name, String v)
	{
		// Per SharedPreferences.Editor, putting a null string removes the key.
		getPrefs().edit().putString(name, v).apply();
	}
	
	public static int getInt(String name, int def)
	{
		return getPrefs().getInt(name, def);
	}
	
	public static int getIntDefaultZero(String name)
	{
		return getPrefs().getInt(name, 0);
	}
	
	public static void putInt(String name, int v)
	{
		getPrefs().edit().putInt(name, v).apply();
	}

	public static long getLong(String name, long def)
	{
		return getPrefs().getLong(name, def);
	}
	
	public static long getLongDefaultZero(String name)
	{
		return getPrefs().getLong(name, 0);
	}
	
	public static void putLong(String name, long v)
	{
		getPrefs().edit().putLong(name, v).apply();
	}

	public static boolean getBoolean(String name, boolean def)
	{
		return getPrefs().getBoolean(name, def);
	}
	
	public static boolean getBooleanDefaultFalse(String name)
	{
		return getPrefs().getBoolean(name, false);
	}
	
	public static void putBoolean(String name, boolean v)
	{
		getPrefs().edit().putBoolean(name, v).apply();
	}
	
	public static void remove(String name)
	{
		getPrefs().edit().remove(name).apply();
	}
	
	
	/**
	 * Starts empty so the first getPrefs call loads the file; if the garbage collector clears it
	 * later, the next call only repeats the lookup.
	 */
	private static SoftReference<SharedPreferences> cachedPrefs = new SoftReference<SharedPreferences>(null);
	
	public static SharedPreferences getPrefs()
	{
		SharedPreferences sp = cachedPrefs.get();
		if(sp == null) {
			sp = getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
			cachedPrefs = new SoftReference<SharedPreferences>(sp);
		}
		return sp;
	}
	
}
