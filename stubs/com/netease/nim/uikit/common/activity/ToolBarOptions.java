// Stand-in for the UI kit's tool bar options: the title as a string resource or as text.
package com.netease.nim.uikit.common.activity;

public class ToolBarOptions {
    /** String resource of the title; used when not 0. */
    public int titleId;
    /** Title text, used when titleId is 0. */
    public String titleString;
}
