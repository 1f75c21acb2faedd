// Stand-in for the UI kit's message list adapter (used as a type only).
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

public class BaseMultiItemFetchLoadAdapter {
}
