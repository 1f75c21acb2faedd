/*
 * Reports whether this app's accessibility service is switched on in the secure system settings,
 * and opens the system accessibility settings screen. Both methods use the context from
 * AppContextUtils.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class AccessibilityHelper
{
	private AccessibilityHelper()
	{

	}
	
	private static Context getAppContext()
	{
		return AppContextUtils.requireContext();
	}
	
	/**
	 * Check if the app accessibility service is enabled in Settings.
	 */
	public static boolean isServiceEnabled()
	{
		Context c = getAppContext();
		try {
			int accessibilityEnabled = Settings.Secure.getInt(c.getContentResolver(),
				Settings.Secure.ACCESSIBILITY_ENABLED);
			// The enabled-services list is read only when the global accessibility switch is on;
			// any other value falls through to false.
			if(accessibilityEnabled == 1) {
				String settingValue = Settings.Secure.getString(
					c.getContentResolver(),
					Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
				if(settingValue == null) return false;
				
				// Matches case-insensitively against the whole colon-separated service list, so
				// any entry containing this package name counts as enabled.
				return settingValue.toLowerCase().contains(c.getPackageName().toLowerCase());
			}
		} catch (Settings.SettingNotFoundException e) { e.printStackTrace(); }
		return false;
	}
	
	/**
	 * Open the Settings to the Accessibility Services screen.
	 */
	public static void openAccessibilitySettings()
	{
		Context c = getAppContext();
		// The new-task flag lets startActivity run from a context that is not an Activity.
		c.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
			.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
