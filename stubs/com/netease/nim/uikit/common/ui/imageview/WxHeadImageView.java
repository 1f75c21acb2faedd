// Stand-in for the UI kit's avatar view: an ImageView that shows a plain placeholder.
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class WxHeadImageView extends ImageView {
    private static final int PLACEHOLDER_COLOR = 0xFFCCCCCC;

    public WxHeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No avatar store here: every account gets the grey placeholder. */
    public void loadBuddyAvatar(String account) {
        setImageDrawable(new ColorDrawable(PLACEHOLDER_COLOR));
    }
}
