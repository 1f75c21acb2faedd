// Stand-in for the UI kit's implementation holder: the custom jump provider and the picture
// like / unlike handlers the app registers.
package com.netease.nim.uikit.impl;

import android.content.Context;

import com.netease.nim.uikit.api.model.main.CustomJumpProvider;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class NimUIKitImpl {
    private static CustomJumpProvider customJumpProvider;

    /** Called when the user adds a picture message to the like list. */
    public static onAddPicToLike onAddPicToLike;
    /** Called when the user removes a liked picture. */
    public static onDeleteLike ondeletelike;

    public static void setCustomJumpProvider(CustomJumpProvider provider) {
        customJumpProvider = provider;
    }

    public interface onAddPicToLike {
        void onClick(IMMessage message, Context context);
    }

    public interface onDeleteLike {
        void onDelete(Context context, String like);
    }
}
