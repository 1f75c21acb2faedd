package app.bootstrap.core.online;

import com.netease.nim.uikit.api.model.OnlineStateContentProvider;

/**
 * The app's online-state text provider for the UI kit (type only).
 */
public class OnlineStateProvider implements OnlineStateContentProvider {
}
