// Stand-in for the UI kit's app data provider (the chat colour the app configures).
package com.netease.nim.uikit.api.model;

public interface AppDataProvider {
    String getChatColor();
}
