package app.bootstrap.core.location;

/**
 * The app's location provider for the UI kit (type only).
 */
public class LocationProvider implements com.netease.nim.uikit.api.model.location.LocationProvider {
}
