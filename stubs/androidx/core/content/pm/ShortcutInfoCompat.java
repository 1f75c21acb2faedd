// Stand-in for androidx.core.content.pm.ShortcutInfoCompat (AndroidX Core library): wraps the framework's ShortcutInfo.
package androidx.core.content.pm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;

import androidx.core.graphics.drawable.IconCompat;

public class ShortcutInfoCompat {

    private final ShortcutInfo info;

    ShortcutInfoCompat(ShortcutInfo info) {
        this.info = info;
    }

    public ShortcutInfo toShortcutInfo() {
        return info;
    }

    public static class Builder {

        private final ShortcutInfo.Builder builder;

        /**
         * Builds on the framework ShortcutInfo.Builder, so this stub needs API 25, while the
         * library builder keeps its own fields and runs on older releases.
         */
        public Builder(Context context, String id) {
            builder = new ShortcutInfo.Builder(context, id);
        }

        public Builder setIcon(IconCompat icon) {
            builder.setIcon(icon.toIcon());
            return this;
        }

        public Builder setShortLabel(CharSequence shortLabel) {
            builder.setShortLabel(shortLabel);
            return this;
        }

        public Builder setIntent(Intent intent) {
            builder.setIntent(intent);
            return this;
        }

        public ShortcutInfoCompat build() {
            return new ShortcutInfoCompat(builder.build());
        }
    }
}
