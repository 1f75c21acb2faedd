/*
 * Tests the app's context-bound helpers against the Robolectric application. It covers context
 * lookup and bootstrap, manifest meta-data, accessibility settings, camera checks, main-thread
 * checks, storage sizes and permission, pinned shortcuts, preferences, EditText focus,
 * GradientDrawable builders and debug logging. Most helpers shown take no context argument and act
 * on the application. Tests that clear the static appContext field by reflection rely on
 * requireContext still finding the current application.
 */
package app.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.widget.EditText;

import com.norvarex.dingdatacontact.R;
import com.norvarex.dingdatacontact.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppContextUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void j20_helpersReachTheAppSetUpAtStart() {
        assertSame(app, AppContextUtils.requireContext());
        // The expected package name comes from the app's own manifest.
        assertEquals("com.norvarex.dingdatacontact", AppContextUtils.getPackageName());
        assertEquals(app.getCacheDir(), StorageHelper.getCacheDir());
        assertTrue(ThreadUtils.isMainThread());
        PreferenceStore.putString("k", "v");
        assertEquals("v", PreferenceStore.getString("k", null));
    }

    @Test
    public void contextFallsBackToTheGivenOneThenToTheCurrentApplication() throws Exception {
        // After a bootstrap with null, getContext still gives the application.
        AppBootstrap.init(null);
        assertSame(app, AppContextUtils.getContext());
        // Clearing the field makes getContext return null, but requireContext still finds the
        // application.
        ReflectUtils.setFieldValue(AppContextUtils.class, null, "appContext", null, true);
        assertNull(AppContextUtils.getContext());
        assertSame(app, AppContextUtils.requireContext());
        // with no context yet, one whose getApplicationContext() throws is kept itself
        ReflectUtils.setFieldValue(AppContextUtils.class, null, "appContext", null, true);
        ContextWrapper noApp = new ContextWrapper(null);
        AppContextUtils.init(noApp);
        assertSame(noApp, AppContextUtils.getContext());
        // An activity passed to init is replaced by its application context.
        AppContextUtils.init(Robolectric.buildActivity(Activity.class).get());
        assertSame(app, AppContextUtils.getContext());
        AppContextUtils.startActivity(new Intent(app, LoginActivity.class));
        // startActivity adds FLAG_ACTIVITY_NEW_TASK, which a start from an application context
        // needs.
        assertNotEquals(0, shadowOf(app).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void metaDataNeedsTheExactType() {
        // Before any meta-data is set, the default 4 and null come back.
        assertEquals(4, AppMetaData.getIntMeta("n", 4));
        assertNull(AppMetaData.getStringMeta("s"));
        Bundle meta = new Bundle();
        meta.putInt("n", 5);
        meta.putString("s", "true");
        meta.putBoolean("b", true);
        meta.putLong("l", 6L);
        // This writes meta-data directly into the package info that the shadow package manager
        // returns.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        assertEquals(5, AppMetaData.getIntMetaOrZero("n"));
        // A stored type other than int gives the default, for both the string "s" and the long
        // "l".
        assertEquals(9, AppMetaData.getIntMeta("s", 9));
        assertEquals(9, AppMetaData.getIntMeta("l", 9));
        assertEquals("true", AppMetaData.getStringMeta("s"));
        // The string "true" is not a boolean, so the default false comes back.
        assertFalse(AppMetaData.getBooleanMeta("s", false));
        assertTrue(AppMetaData.isMetaTrue("b"));
        // An int under "n" is not a string, so the result is null.
        assertNull(AppMetaData.getStringMeta("n"));
    }

    @Test
    public void accessibilityNeedsTheSwitchAndThisPackageInTheList() {
        // The uppercase package entry matches, so the comparison ignores case. The global switch
        // still decides, as the next lines show.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "other/.S:COM.NORVAREX.DINGDATACONTACT/.Svc");
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        assertFalse(AccessibilityHelper.isServiceEnabled());
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        assertTrue(AccessibilityHelper.isServiceEnabled());
        // With the switch on but the package absent from the list, the result is false.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "other/.S");
        assertFalse(AccessibilityHelper.isServiceEnabled());
        AccessibilityHelper.openAccessibilitySettings();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, i.getAction());
        // The settings screen is opened from the application, so the new-task flag is set.
        assertNotEquals(0, i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void camerasByFeatureAndFacing() {
        // With no camera feature and no cameras registered, the answer is false.
        assertFalse(CameraHelper.hasBackCamera());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        assertTrue(CameraHelper.hasCameraFeature());
        assertTrue(CameraHelper.hasFrontCamera());
        // Only a front camera is registered, so there is still no back camera.
        assertFalse(CameraHelper.hasBackCamera());
    }

    @Test
    public void threadChecksCompareWithTheMainLooper() throws Exception {
        boolean[] onOther = {true};
        // The worker thread stores false, since its looper is not the main one.
        Thread t = new Thread(() -> onOther[0] = ThreadUtils.isMainThread(), "worker");
        t.start();
        t.join();
        assertFalse(onOther[0]);
        assertFalse(ThreadUtils.isMainThread(t.getId()));
        // Robolectric runs tests on the main thread, so the test's own id matches.
        assertTrue(ThreadUtils.isMainThread(Thread.currentThread().getId()));
    }

    @Test
    public void storageSizesNeedAMountedVolumeAndPermissionNeedsEitherOne() {
        // A read-only mount counts as not mounted, so the size queries give null or zero.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertFalse(StorageHelper.isExternalStorageMounted());
        assertNull(StorageUtils.getExternalStorageDir());
        assertEquals(0, StorageUtils.getTotalSpace());
        assertEquals(0f, StorageUtils.formatAvailableSpace(2), 0);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 3,000,000 blocks of 4096 bytes overflow an int
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 3_000_000, 0, 1_000_000);
        // 3,000,000 × 4096 = 12,288,000,000 bytes, kept as a long.
        assertEquals(12_288_000_000L, StorageHelper.getExternalTotalBytes());
        // 1,000,000 available blocks × 4096 = 4,096,000,000 bytes.
        assertEquals(4_096_000_000L, StorageUtils.getAvailableSpace());
        // 12,288,000,000 / 1024³ ≈ 11.444 is given with two decimals, and 4,096,000,000 / 1024³ ≈
        // 3.81 with one.
        assertEquals(11.44f, StorageUtils.formatTotalSpace(2), 0);
        assertEquals(3.8f, StorageUtils.formatAvailableSpace(1), 0);
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // With both permissions denied, the helper requests them with code 5 and returns false.
        assertFalse(StorageHelper.ensureStoragePermission(activity, 5));
        assertEquals(5, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Write permission alone is enough.
        assertTrue(StorageHelper.ensureStoragePermission(activity, 6));
    }

    @Test
    public void pinnedShortcutUsesTheLabelAsIdWhenSupported() {
        ShortcutManager sm = app.getSystemService(ShortcutManager.class);
        // When pinning is unsupported, the request returns false.
        shadowOf(sm).setIsRequestPinShortcutSupported(false);
        assertFalse(ShortcutHelper.requestPinnedShortcutSimple("Chat", R.drawable.logo, LoginActivity.class));
        shadowOf(sm).setIsRequestPinShortcutSupported(true);
        assertTrue(ShortcutHelper.requestPinnedShortcutSimple("Chat", R.drawable.logo, LoginActivity.class));
        List<ShortcutInfo> pinned = sm.getPinnedShortcuts();
        // The label serves as the shortcut id, and the launch intent uses ACTION_VIEW.
        assertEquals("Chat", pinned.get(0).getId());
        assertEquals(Intent.ACTION_VIEW, pinned.get(0).getIntent().getAction());
    }

    @Test
    public void preferencesKeepEachTypeWithDefaults() {
        PreferenceStore.putInt("i", 3);
        PreferenceStore.putLong("l", 4L);
        PreferenceStore.putBoolean("b", true);
        assertEquals(3, PreferenceStore.getIntDefaultZero("i"));
        assertEquals(4L, PreferenceStore.getLong("l", 0));
        assertTrue(PreferenceStore.getBooleanDefaultFalse("b"));
        // Missing keys give 0 or the passed default.
        assertEquals(0L, PreferenceStore.getLongDefaultZero("none"));
        assertEquals(8, PreferenceStore.getInt("none", 8));
        PreferenceStore.remove("i");
        // remove deletes the key from the underlying SharedPreferences.
        assertFalse(PreferenceStore.getPrefs().contains("i"));
        assertNull(PreferenceStore.getStringOrNull("i"));
    }

    @Test
    public void editTextFocusAndCaret() {
        EditText e = new EditText(app);
        e.setText("abc");
        e.setSelection(1);
        EditTextUtils.disableFocus(e);
        // disableFocus clears both focusable flags.
        assertFalse(e.isFocusable() || e.isFocusableInTouchMode());
        // With false, focus comes back and the caret stays at 1. With true, the caret also moves
        // to the end, index 3.
        EditTextUtils.setFocusEnabled(e, false);
        assertTrue(e.isFocusable() && e.isFocusableInTouchMode());
        assertEquals(1, e.getSelectionStart());
        EditTextUtils.setFocusEnabled(e, true);
        assertEquals(3, e.getSelectionStart());
    }

    @Test
    public void shapesCombineFillCornersAndStroke() {
        // The shape is a rectangle with a fill, corner radius 8, stroke width 2 and stroke color.
        GradientDrawable s = DrawableShapes.createSolidWithStroke(0xFF112233, 8f, 2, 0xFF445566);
        assertEquals(GradientDrawable.RECTANGLE, s.getShape());
        assertEquals(0xFF112233, s.getColor().getDefaultColor());
        assertEquals(8f, s.getCornerRadius(), 0);
        assertEquals(2, shadowOf(s).getStrokeWidth());
        assertEquals(0xFF445566, shadowOf(s).getStrokeColor());
        GradientDrawable outline = DrawableShapes.createRoundedStroked(4f, 1, 0xFF000000);
        // The stroked outline has no fill color.
        assertNull(outline.getColor());
        float[] radii = {1, 1, 2, 2, 3, 3, 4, 4};
        // The eight radii are x/y pairs for the four corners, and they come back as given.
        assertArrayEquals(radii, DrawableShapes.createShapeSolid(0xFF000000, radii).getCornerRadii(), 0);
    }

    @Test
    public void debugLogWritesToTheLogOnlyWhenEnabled() {
        boolean was = DebugLog.isEnabled();
        // With logging off, the "off" call writes nothing.
        DebugLog.init(false, "App");
        DebugLog.logDebugText("off");
        AppBootstrap.initLogger(true);
        assertTrue(DebugLog.isEnabled());
        DebugLog.logInfo(new int[]{1, 2});
        // The tag is the DebugLog prefix, " : " and the calling class's simple name. Only one
        // entry appears, so the disabled call wrote nothing.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("App : AppContextUtilsTest");
        assertEquals(1, logs.size());
        assertEquals(Log.INFO, logs.get(0).type);
        // An int array is logged as its bracketed element list.
        assertEquals("[1, 2]", logs.get(0).msg);
        assertTrue(DebugLog.getStackTraceString(new Exception("why")).contains("why"));
        // Restores the flag so that later tests see the state from before.
        DebugLog.setEnabled(was);
    }
}
