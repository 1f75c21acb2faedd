// Stand-in for the UI kit's custom push text provider (no members are called).
package com.netease.nim.uikit.api.model;

public interface CustomPushContentProvider {
}
