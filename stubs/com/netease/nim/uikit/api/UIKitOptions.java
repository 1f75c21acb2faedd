// Stand-in for the UI kit's init options.
package com.netease.nim.uikit.api;

public class UIKitOptions {
    /** Folder for the kit's pictures, audio and logs. */
    public String appCacheDir;
}
