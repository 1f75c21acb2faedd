// Stand-in for the IM SDK's session types (a cloud messaging service; plain stand-in).
package com.netease.nimlib.sdk.msg.constant;

/**
 * Only P2P and Team here; the SDK's enum also has other types, such as ChatRoom.
 */
public enum SessionTypeEnum {
    P2P(0), Team(1);

    private final int value;

    SessionTypeEnum(int value) {
        this.value = value;
    }

    /** The type with this value, or null for an unknown one. */
    public static SessionTypeEnum typeOfValue(int value) {
        for (SessionTypeEnum type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
