// Stand-in for the UI kit's location provider (no members are called).
package com.netease.nim.uikit.api.model.location;

public interface LocationProvider {
}
