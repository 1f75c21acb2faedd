// Stand-in for the UI kit's custom jump provider (the team QR code page).
package com.netease.nim.uikit.api.model.main;

import android.content.Context;

public interface CustomJumpProvider {
    void JumpTeamQrCode(Context context, String teamId);
}
