package com.norvarex.dingdatacontact.redpacket;

import android.os.Bundle;

import com.netease.nim.uikit.common.activity.UI;
import com.norvarex.dingdatacontact.R;

import app.bootstrap.redpacket.page.CommonRedPacketPage;
import app.bootstrap.redpacket.page.GroupRedPacketFragment;
import app.bootstrap.redpacket.page.NormalRedPacketPage;
import app.bootstrap.redpacket.page.PasswordRedPacketPage;
import app.bootstrap.redpacket.page.VoicePasswordPage;

/**
 * Hosts the send red packet page chosen by the int extra "redType" (0 normal, 1 common, 2 password,
 * 3 voice password, absent: the plain GroupRedPacketFragment). The page sends the packet, sets the
 * result and finishes this activity; the pay password keyboard attaches to root_rl.
 */
public class GroupRedPacketActivity extends UI {

    /** Receiver of the packet being sent, from the extra "receiverId". */
    public static String receiverId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_red_packet);
        // Static, so the latest created instance's value wins; null when the extra is missing.
        receiverId = getIntent().getStringExtra("receiverId");
        // Only on first creation, so recreation does not add a second page.
        if (savedInstanceState == null) {
            // -1 when the extra is absent, which selects the default page.
            getSupportFragmentManager().呉袙踤().賣燢黦镐悭哣囿鈧峘(R.id.group_red_packet_container, newPage(getIntent().getIntExtra("redType", -1))).揚悚礕哲受堛纈候箢捨黗();
        }
    }

    private static GroupRedPacketFragment newPage(int redType) {
        switch (redType) {
            case 0:
                return new NormalRedPacketPage();
            case 1:
                return new CommonRedPacketPage();
            case 2:
                return new PasswordRedPacketPage();
            case 3:
                return new VoicePasswordPage();
            // Any unknown type, not only a missing one, gets the plain fragment.
            default:
                return new GroupRedPacketFragment();
        }
    }
}
