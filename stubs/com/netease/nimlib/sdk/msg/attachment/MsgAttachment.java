// Stand-in for the IM SDK's message attachment type (a cloud messaging service; plain stand-in).
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
}
