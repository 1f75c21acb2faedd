// Stand-in for the IM SDK's attachment transfer states (a cloud messaging service; plain stand-in).
package com.netease.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    def, transferring, transferred, fail
}
