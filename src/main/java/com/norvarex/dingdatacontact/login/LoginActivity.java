package com.norvarex.dingdatacontact.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norvarex.dingdatacontact.R;
import com.norvarex.dingdatacontact.common.TextScreen;

/**
 * The login screen (a destination here: it shows its title).
 */
public class LoginActivity extends TextScreen {

    /** Opens the login screen; from a non-activity context it starts a new task that replaces the old one. */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            // CLEAR_TASK works only with NEW_TASK; it drops the old task so back cannot leave
            // login for it. From an activity, login is pushed onto the current task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    /** True for a CJK ideograph (CJK Unified Ideographs, Extension A, Compatibility Ideographs). */
    public static boolean isChineseChar(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        // A char cannot hold Extension B or later ideographs, so those never match.
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showText(getString(R.string.screen_login));
    }
}
