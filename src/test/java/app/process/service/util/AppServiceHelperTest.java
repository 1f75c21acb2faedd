/*
 * Tests the AppServiceHelper singleton, which starts, binds and stops services and starts
 * activities from class names. It also answers package, activity, process, service and top-task
 * queries. Robolectric shadows provide the system state. Started intents are read back from the
 * application shadow, and running services and tasks are set on the ActivityManager shadow before
 * a query.
 */
package app.process.service.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppServiceHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each test instance reads this field again, but getInstance returns one shared helper.
     */
    private final AppServiceHelper helper = AppServiceHelper.getInstance();
    private final String pkg = app.getPackageName();

    @Test
    public void j21_startsAndStopsServiceByNameAndFindsLauncher() {
        helper.startServiceByName(app, Service.class.getName());
        assertEquals(Service.class.getName(), shadowOf(app).peekNextStartedService().getComponent().getClassName());
        assertTrue(helper.stopServiceByName(app, Service.class.getName()));
        // The launcher activity is returned as a full class name under the package.
        assertEquals(pkg + ".main.activity.WelcomeActivity", helper.getLauncherActivity(app, pkg));
    }

    @Test
    public void namesAndPackagesAreMatchedExactly() {
        assertTrue(helper.isInstalled(app, pkg));
        // Empty and null package names count as not installed instead of throwing.
        assertFalse(helper.isInstalled(app, ""));
        assertFalse(helper.isInstalled(app, null));
        assertFalse(helper.isInstalled(app, "com.other.app"));
        // For an unknown package the result is "no " followed by the package name, not null.
        assertEquals("no com.other.app", helper.getLauncherActivity(app, "com.other.app"));
        assertTrue(helper.isActivityAvailable(app, pkg, pkg + ".login.LoginActivity"));
        assertFalse(helper.isActivityAvailable(app, pkg, pkg + ".NoSuchActivity"));
        assertTrue(helper.isProcessRunning(app, pkg));
        // Process names must match exactly, and a ":remote" suffix names a different process.
        assertFalse(helper.isProcessRunning(app, pkg + ":remote"));
    }

    @Test
    public void unknownServiceClassStartsNothingAndStopsNothing() {
        helper.startServiceByName(app, "no.such.Service");
        // Binding with an unknown class and a null connection starts nothing either.
        helper.bindServiceByName(app, "no.such.Service", null, Context.BIND_AUTO_CREATE);
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(helper.stopServiceByName(app, "no.such.Service"));
        // stopService gives false for a service that was never started.
        assertFalse(helper.stopService(app, Service.class)); // never started
    }

    @Test
    public void runningServicesByFullClassName() {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // With no services set, the result is null, not an empty set.
        assertNull(helper.getRunningServiceNames(app));
        assertFalse(helper.isServiceRunning(app, "a.B"));
        // The duplicate a.B entries collapse into one in the returned set.
        shadowOf(am).setServices(Arrays.asList(service("a.B"), service("a.B"), service("c.D")));
        assertEquals(new HashSet<>(Arrays.asList("a.B", "c.D")), helper.getRunningServiceNames(app));
        assertTrue(helper.isServiceRunning(app, "c.D"));
        // Services match on the full class name, so the simple name D is not enough.
        assertFalse(helper.isServiceRunning(app, "D"));
    }

    @Test
    public void topActivityBelongsToAppByPackagePrefix() {
        assertFalse(helper.isTopActivityInApp(app)); // no task, e.g. from a service
        assertTrue(topIn(pkg + ".main.activity.MainActivity"));
        // A class name that only begins with the package text, here pkg + "2", still counts.
        assertTrue(topIn(pkg + "2.MainActivity")); // prefix match, as documented
        assertFalse(topIn("com.other.MainActivity"));
    }

    @Test
    public void startsActivityByNameWithAndWithoutExtras() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        helper.startActivityWithExtras(activity, "p.q", "p.q.A", extras);
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("p.q", "p.q.A"), first.getComponent());
        assertEquals("v", first.getStringExtra("k"));
        helper.startActivityByName(activity, "p.q", "p.q.B");
        Intent second = shadowOf(activity).getNextStartedActivity();
        assertEquals("p.q.B", second.getComponent().getClassName());
        // Without extras, the started intent carries no extras bundle.
        assertNull(second.getExtras());
    }

    /**
     * The component package "x" plays no part, since the checks compare class names.
     */
    private static ActivityManager.RunningServiceInfo service(String name) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName("x", name);
        return info;
    }

    /**
     * This sets a single task with the given top activity class, then asks the helper whether the
     * top activity is in the app. The component package is "x", so only the class name decides the
     * result.
     */
    private boolean topIn(String activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("x", activity);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
        return helper.isTopActivityInApp(app);
    }
}
