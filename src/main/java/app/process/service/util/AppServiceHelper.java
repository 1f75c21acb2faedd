package app.process.service.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import app.process.service.AppComponents;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Helper for Android app, process and service management.
 */
public final class AppServiceHelper {

    /**
     * This instance object reference.
     */
    private static volatile AppServiceHelper instance = null;
    /**
     * Log tag used for version lookup failures.
     */
    private static final String TAG = "\u8f88\u6d41\u90e1\u5113\u981b\u8fef\u7eaa\u9c48";
    private static final Object LOCK = new Object();

    /**
     * Private so getInstance is the only way to obtain the helper.
     */
    private AppServiceHelper() {
    }

    /**
     * Returns the singleton instance.
     *
     * @return the shared helper instance
     */
    public static AppServiceHelper getInstance() {
        // 双重校验锁
        if (instance == null) {
            // Second null check inside the lock stops two threads that both passed the outer check
            // from each creating an instance; the volatile field lets other threads see the
            // finished object.
            synchronized (LOCK) {
                if (instance == null)
                    instance = new AppServiceHelper();
            }
        }
        return instance;
    }

    /**
     * Returns true if the given package name is not empty and matches the package name
     * reported by the service helper.
     *
     * @param context
     * @param appName package name to check
     * @return true if the names match
     */
    public boolean isInstalled(Context context, String appName) {
        // The context is not used; the name is compared only with the package name from the
        // service helper. The emptiness check runs first, so equals is never reached for an empty
        // name.
        return !AppComponents.getHelper().isEmpty(appName)
                && appName.equals(AppComponents.getServiceHelper().getPackageName());
    }

    /**
     * A utility method for loading a service class by name and then calling
     * {@link #startService(Context, Class)}. Used when the caller doesn't know the service
     * class at compile time.
     *
     * @param context Current context
     * @param name    Name of the service class (full qualified name)
     * @see #startService(Context, Class)
     */
    public void startServiceByName(Context context, String name) {
        try {
            // A class that cannot be loaded is printed and swallowed; nothing is started and the
            // caller gets no signal.
            startService(context, Class.forName(name));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get LauncherActivity by package name
     *
     * @param context
     * @param packageName package name to check
     * @return Activity name, or "no " followed by the package name if not found in this device.
     */
    public String getLauncherActivity(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Only activities exposing MAIN with LAUNCHER are listed. The first match in the returned
        // order wins if a package has several.
        List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : pkgAppsList) {
            if (resolveInfo.activityInfo.packageName.equals(packageName)) {
                return resolveInfo.activityInfo.name;
            }
        }
        // Not-found is a string rather than null, e.g. "no com.example.foo"; callers must test for
        // that prefix instead of null.
        return "no " + packageName;
    }

    /**
     * Checks whether the process with the given processName is currently running in the system.
     *
     * @param context     current context
     * @param processName the name of the process to check if it's running
     * @return true if the specified process is running, false otherwise.
     */
    public boolean isProcessRunning(Context context, String processName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
            // Exact match on the full process name, so a process such as "com.example:remote" must
            // be passed with its suffix.
            if (appProcess.processName.equals(processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks whether the top activity of the running tasks belongs to this app's package.
     *
     * @param context Current context
     * @return true if the top activity class name starts with this app's package name
     */
    public boolean isTopActivityInApp(Context context) {
        String packageName = getPackageName(context);
        String activityName = getTopActivityClassName(context);
        if (packageName != null && activityName != null) {
            // This is a prefix match, so with package "com.example.app" an activity
            // "com.example.app2.MainActivity" also counts as belonging to this app.
            return activityName.startsWith(packageName);
        }
        return false;
    }

    /**
     * Starts an intent to start a service, specified by service class.
     *
     * @param context Current context
     * @param service Service class
     */
    public void startService(Context context, Class<?> service) {
        Intent intent = new Intent(context, service);
        context.startService(intent);
    }

    /**
     * Get the name set of currently running services
     *
     * @param context the context
     * @return Set of the running services' class names, or null if there are none
     */
    public Set getRunningServiceNames(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service rather than a capped count.
        List<ActivityManager.RunningServiceInfo> servicesList = am.getRunningServices(Integer.MAX_VALUE);
        Set servicesNameSet = new HashSet();
        // No running services gives null rather than an empty set, so callers must null-check
        // before iterating.
        if (servicesList == null || servicesList.size() == 0) {
            return null;
        }

        for (Iterator<ActivityManager.RunningServiceInfo> l = servicesList.iterator(); l.hasNext(); ) {
            ActivityManager.RunningServiceInfo si = (ActivityManager.RunningServiceInfo) l.next();
            // Collected into a set, so a class name reported more than once appears once.
            servicesNameSet.add(si.service.getClassName());
        }
        return servicesNameSet;
    }

    /**
     * 检测服务是否后台运行
     *
     * @param context   上下文
     * @param className 判断的服务名字
     * @return true 在运行
     * false 不在运行
     */
    public boolean isServiceRunning(Context context, String className) {

        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            // Compares against the fully qualified class name, so a simple class name never
            // matches.
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;

    }

    /**
     * get Application Version Name From Package
     *
     * @param context
     * @return Application version name<br>
     * null if NameNotFoundException occurs while reading the package info
     */

    public String getVersionName(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppComponents.getLogger().getTag(TAG).info("getVersionNameFromPackage Exception ->: " + e.getMessage());
            // Null signals the lookup failed; callers cannot tell this apart from a package that
            // declares no versionName.
            return null;
        }
    }

    /**
     * A utility method for loading a service class by name and then calling
     * {@link #stopService(Context, Class)}. Used when the caller doesn't know the service
     * class at compile time.
     *
     * @param context Current context
     * @param name    Name of the service class (full qualified name)
     * @return A Boolean explaining if the service was stopped.
     * @see #stopService(Context, Class)
     */

    public boolean stopServiceByName(Context context, String name) {
        boolean result = false;
        try {
            // The result stays false when the class cannot be loaded, so false means either not
            // stopped or not found.
            result = stopService(context, Class.forName(name));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * gets the current APK version code
     *
     * @param context
     * @return the version code, or -1 if it cannot be read
     */

    public int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            if (packageInfo != null)
                return packageInfo.versionCode;
        } catch (Exception e) {
            // Any failure, not only NameNotFoundException, is logged and falls through to -1.
            AppComponents.getLogger().getTag(TAG).info("getAppVersionCodeFromPackage Exception ->: " + e.getMessage());
        }
        // -1 marks an unreadable version code, distinct from the positive codes Android requires.
        return -1;
    }

    /**
     * Binds to a service specified by service class.
     *
     * @param context Current context
     * @param service Service class to bind to
     * @param conn    A ServiceConnection object to use
     * @param flags   Binding mode
     */
    public void bindService(Context context, Class<?> service, ServiceConnection conn, int flags) {
        Intent intent = new Intent(context, service);
        context.bindService(intent, conn, flags);
    }

    /**
     * Get the class name of top activity in running tasks
     *
     * @param context context
     * @return the top activity's class name, or null if no task is available
     */
    public String getTopActivityClassName(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        String activityName = null;
        // Only the single top task is requested, so the first entry is the foreground one.
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = am.getRunningTasks(1);
        if (runningTaskInfoList != null && !runningTaskInfoList.isEmpty()) {
            activityName = runningTaskInfoList.get(0).topActivity.getClassName();
        }
        return activityName;
    }

    /**
     * a generic start activity with additional bundle data
     *
     * @param context      Current context
     * @param packageName  package name
     * @param activityName activity name
     * @param data         bundle data
     */

    public void startActivityWithExtras(Context context, String packageName, String activityName, Bundle data) {
        Intent intent = AppComponents.getIntentBuilder().buildIntent(packageName, activityName, data);
        context.startActivity(intent);
    }

    /**
     * Get the current application's package name
     *
     * @param context context
     * @return package name string
     */
    public String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * a generic method for starting an activity via class name
     *
     * @param context      Current context
     * @param packageName  The package name
     * @param activityName Name of the activity to be opened
     */

    public void startActivityByName(Context context, String packageName, String activityName) {
        // A null bundle means the intent is built with no extras.
        startActivityWithExtras(context, packageName, activityName, null);
    }

    /**
     * A utility method for loading a service class by name and then calling
     * {@link #bindService(Context, Class, ServiceConnection, int)}.
     *
     * @param context   Current context
     * @param className Name of the service class (full qualified name)
     * @param conn      A ServiceConnection object to use
     * @param flags     Binding mode
     */
    public void bindServiceByName(Context context, String className, ServiceConnection conn, int flags) {
        try {
            // Load failures are printed and swallowed, so conn receives no callback in that case.
            bindService(context, Class.forName(className), conn, flags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unbind an already bound service
     *
     * @param context context
     * @param conn    A service connection object
     */
    public void unbindService(Context context, ServiceConnection conn) {
        // Android throws IllegalArgumentException if conn is not currently bound.
        context.unbindService(conn);
    }

    /**
     * Checks for the availability of a given activity className for a given package name
     *
     * @param context               context
     * @param packageName           package name
     * @param activityClassFullName activity class name to be checked
     * @return true if the given Activity Class is available<br>false otherwise
     */
    public boolean isActivityAvailable(Context context, String packageName, String activityClassFullName) {
        Intent intent = new Intent();
        intent.setClassName(packageName, activityClassFullName);
        // All three resolution paths must find the component; any one failing reports the activity
        // as unavailable.
        if (context.getPackageManager().resolveActivity(intent, 0) == null ||
                intent.resolveActivity(context.getPackageManager()) == null ||
                context.getPackageManager().queryIntentActivities(intent, 0).size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Stops a service that's started by {@link #startService(Context, Class)} .
     *
     * @param context Current context
     * @param service The service to stop (class)
     * @return A Boolean explaining if the service was stopped.
     */
    public boolean stopService(Context context, Class<?> service) {

        Intent intent = new Intent(context, service);
        // True only if a matching running service was found and asked to stop; false when none was
        // running.
        return context.stopService(intent);
    }
}
