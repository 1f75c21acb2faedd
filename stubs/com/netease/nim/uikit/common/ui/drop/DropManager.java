// Stand-in for the UI kit's unread-badge drag manager.
package com.netease.nim.uikit.common.ui.drop;

public class DropManager {
    private static final DropManager INSTANCE = new DropManager();

    public static DropManager getInstance() {
        return INSTANCE;
    }

    /** No badge is being dragged here, so there is nothing to release. */
    public void destroy() {
    }
}
