// Stand-in for the UI kit's online state text provider (no members are called).
package com.netease.nim.uikit.api.model;

public interface OnlineStateContentProvider {
}
