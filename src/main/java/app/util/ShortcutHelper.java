/*
 * Asks the launcher to pin a home-screen shortcut that opens a given Activity with ACTION_VIEW,
 * going through ShortcutManagerCompat so one call covers all API levels. The simple variant reuses
 * the label as the shortcut id. Three private methods marked deprecated handle the same job by
 * other means: an INSTALL_SHORTCUT broadcast, a removal that disables shortcuts by id on API 25
 * and above or broadcasts UNINSTALL_SHORTCUT below it, and a direct ShortcutManager pin on API 26
 * and above.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import java.util.Collections;

public class ShortcutHelper
{
	private ShortcutHelper()
	{

	}
	
	private static Context getAppContext()
	{
		return AppContextUtils.requireContext();
	}

	
	/**
	 * Add a pinned shortcut.
	 * @return true if the request to pin shortcut is accepted. false if it's not supported.
	 */
	public static boolean requestPinnedShortcut(String id, String label, int drawableId, Class<? extends Activity> act)
	{
		Context c = getAppContext();
		// When the launcher cannot pin, no ShortcutInfo is built and false is returned; a true
		// result means the request went to the launcher, where the user may still decline it.
		if(ShortcutManagerCompat.isRequestPinShortcutSupported(c)) {
			// The null last argument means no IntentSender callback is delivered once the shortcut
			// is pinned.
			return ShortcutManagerCompat.requestPinShortcut(c,
					new ShortcutInfoCompat.Builder(c, id)
					.setIcon(IconCompat.createWithResource(c, drawableId))
					.setShortLabel(label)
					.setIntent(new Intent(c, act).setAction(Intent.ACTION_VIEW))
					.build(), null);
		}
		else {
			return false;
		}
	}
	
	/**
	 * Add a pinned shortcut with the same label and ID.
	 * @return true if the request to pin shortcut is accepted. false if it's not supported.
	 */
	public static boolean requestPinnedShortcutSimple(String label, int drawableId, Class<? extends Activity> act)
	{
		// Example: label "Notes" gives id "Notes", so a second request with the same label reuses
		// that shortcut id.
		return requestPinnedShortcut(label, label, drawableId, act);
	}
	
	@Deprecated
	private static void installShortcut(String label, int drawableId, Class<? extends Activity> act, boolean dup)
	{
		Context c = getAppContext();
		Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, 
				Intent.ShortcutIconResource.fromContext(c, drawableId));
		// The "duplicate" extra tells the launcher whether a second shortcut with the same name
		// may be created.
		shortcutIntent.putExtra("duplicate", dup);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(c, act));
		c.sendBroadcast(shortcutIntent);
	}
	
	@Deprecated
	private static void removeShortcut(String label)
	{
		Context c = getAppContext();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
			ShortcutManager sm = (ShortcutManager)c.getSystemService(Context.SHORTCUT_SERVICE);
			// disableShortcuts takes shortcut ids, so this only affects a shortcut whose id equals
			// the label, as requestPinnedShortcutSimple creates.
			sm.disableShortcuts(Collections.singletonList(label));
		}
		else {
			Intent shortcutIntent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
			c.sendBroadcast(shortcutIntent);
		}
	}
	
	@Deprecated
	@RequiresApi(api = Build.VERSION_CODES.O)
	private static boolean pinShortcutOreo(String id, String label, int drawableId, Class<? extends Activity> act)
	{
		Context c = getAppContext();
		ShortcutManager sm = (ShortcutManager)c.getSystemService(Context.SHORTCUT_SERVICE);
		if(sm.isRequestPinShortcutSupported()) {
			return sm.requestPinShortcut(
					new ShortcutInfo.Builder(c, id)
					.setIcon(Icon.createWithResource(c, drawableId))
					.setShortLabel(label)
					.setIntent(new Intent(c, act).setAction(Intent.ACTION_VIEW))
					.build(), null);
		}
		else {
			return false;
		}
	}
}
