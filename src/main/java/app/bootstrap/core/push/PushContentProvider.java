package app.bootstrap.core.push;

import com.netease.nim.uikit.api.model.CustomPushContentProvider;

/**
 * The app's custom push text provider for the UI kit (type only).
 */
public class PushContentProvider implements CustomPushContentProvider {
}
