package com.norvarex.dingdatacontact.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.nim.uikit.common.activity.UI;
import com.norvarex.dingdatacontact.ExploreContentFragment;
import com.norvarex.dingdatacontact.R;
import com.norvarex.dingdatacontact.login.LoginActivity;

import app.bootstrap.account.LogoutHelper;

/**
 * The main screen after login: hosts the discover tabs (ExploreContentFragment).
 */
public class MainActivity extends UI {

    /** Starts the main screen with the extras of the given intent (may be null). */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent(context, MainActivity.class);
        if (extras != null) {
            // Only the extras are copied; the given intent's component and action are not used.
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /** Logs out and opens the login screen; kickOut (logged out by the server) changes nothing here. */
    public static void launchLogin(Context context, boolean kickOut) {
        // Logout always runs before the login screen opens, whatever kickOut says.
        LogoutHelper.logout();
        LoginActivity.start(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start, so a recreated activity does not add a second
        // ExploreContentFragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().呉袙踤().賣燢黦镐悭哣囿鈧峘(R.id.main_fragment_content, new ExploreContentFragment()).揚悚礕哲受堛纈候箢捨黗();
        }
    }
}
