// Stand-in for the IM SDK's message builder (a cloud messaging service; plain stand-in). Each
// message gets a new random uuid and the signed-in account (NIMClient's LoginInfo, "" when none)
// as its sender.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {

    /**
     * A message without content that only names a session; sessionType and time are not kept
     * (nothing reads them).
     */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return new MessageImpl(sessionId, NIMClient.getCurrentAccount(), null);
    }

    public static IMMessage createFileMessage(String sessionId, SessionTypeEnum sessionType, FileAttachment attachment) {
        return new MessageImpl(sessionId, NIMClient.getCurrentAccount(), attachment);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return new MessageImpl(sessionId, NIMClient.getCurrentAccount(), attachment);
    }
}
