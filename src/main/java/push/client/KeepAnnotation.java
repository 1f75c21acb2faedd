/*
 * Marker annotation with no members or retention settings.
 */
package push.client;

public @interface KeepAnnotation {
}
