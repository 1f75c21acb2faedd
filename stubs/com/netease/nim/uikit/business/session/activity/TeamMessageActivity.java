// Stand-in for the UI kit's team chat screen: only the member count of the open team is used.
package com.netease.nim.uikit.business.session.activity;

public class TeamMessageActivity {
    /** Member count of the team whose chat is open. */
    public static int Team_Virtual_Total;
}
