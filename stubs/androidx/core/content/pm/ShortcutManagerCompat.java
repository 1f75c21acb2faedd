// Stand-in for androidx.core.content.pm.ShortcutManagerCompat (AndroidX Core library): pinned shortcuts through the framework's ShortcutManager.
package androidx.core.content.pm;

import android.content.Context;
import android.content.IntentSender;
import android.content.pm.ShortcutManager;

public class ShortcutManagerCompat {

    public static boolean isRequestPinShortcutSupported(Context context) {
        // Always asks the framework ShortcutManager in this stub; the library does so only from
        // API 26 and otherwise checks for install-shortcut receivers.
        return context.getSystemService(ShortcutManager.class).isRequestPinShortcutSupported();
    }

    public static boolean requestPinShortcut(Context context, ShortcutInfoCompat shortcut, IntentSender callback) {
        return context.getSystemService(ShortcutManager.class).requestPinShortcut(shortcut.toShortcutInfo(), callback);
    }
}
