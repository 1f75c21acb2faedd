// Stand-in for the IM SDK's message (a cloud messaging service; plain stand-in). Messages are made
// by MessageBuilder.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;

import java.io.Serializable;

public interface IMMessage extends Serializable {
    String getUuid();

    String getSessionId();

    String getFromAccount();

    /** null for an empty message. */
    MsgAttachment getAttachment();

    AttachStatusEnum getAttachStatus();

    /** True when both are the same message (same uuid). */
    boolean isTheSame(IMMessage message);
}
