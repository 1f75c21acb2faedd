// Stand-in for the UI kit's voice red packet message attachment.
package com.netease.nim.uikit.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class VoiceRedPacketAttachment implements MsgAttachment {
    private static final long serialVersionUID = 1L;

    /** The words the receiver must say. */
    private final String rpContent;

    public VoiceRedPacketAttachment(String rpContent) {
        this.rpContent = rpContent;
    }

    public String getRpContent() {
        return rpContent;
    }
}
