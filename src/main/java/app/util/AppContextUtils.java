/*
 * Keeps one process-wide Context in a static field and exposes directories, resources, package
 * data, system services and service or activity starts through it. Every getter and start or stop
 * method except getContext goes through requireContext. requireContext returns the stored context;
 * when none is stored, it looks up the running Application reflectively, caches it, and throws if
 * that fails. init replaces the stored context and prefers the application context of what it is
 * given. The field is read and written without synchronization.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.view.WindowManager;

import java.io.File;
import java.lang.reflect.Method;

/**
 * <pre>
 * desc : 需要{@link Context}的相关的工具方法所在类
 *
 * <pre>
 */
public class AppContextUtils {
	private static final String TAG = "ContextUtils";
	/**
	 * Set by init or lazily by requireContext; getContext reads it directly.
	 */
	private static Context appContext;

	private AppContextUtils() {
	}

	/**
	 * Walks ActivityThread.currentActivityThread() to its getApplication(). Any Throwable along
	 * the way yields null, so requireContext can report the failure itself.
	 */
	@SuppressLint("PrivateApi")
	private static Application findCurrentApplication() {
		try {
			Class<?> threadClass;
			threadClass = Class.forName("android.app.ActivityThread");
			Method currentThreadMethod = threadClass.getMethod("currentActivityThread");
			currentThreadMethod.setAccessible(true);
			Object currentThread = currentThreadMethod.invoke(null);
			Method getApplicationMethod = currentThread.getClass().getMethod("getApplication");
			return (Application) getApplicationMethod.invoke(currentThread);
		} catch (Throwable e) {
			return null;
		}
	}

	public static WindowManager getWindowManager() {
		return (WindowManager) requireContext().getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * The first call made without init triggers the reflective lookup.
	 */
	public static Context requireContext() {
		if (appContext == null) {
			appContext = findCurrentApplication();
			if (appContext == null) {
				throw new RuntimeException(String.format("must call %s.init() first.", AppBootstrap.class.getName()));
			}
		}
		return appContext;
	}

	public static void startActivity(Intent intent) {
		// The stored context is normally not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed. The
		// flag is added to the caller's own Intent object.
		requireContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public static void init(Context context) {
		try {
			// If this throws, appContext keeps its earlier value, and the fallbacks below are
			// skipped when that value is non-null.
			appContext = context.getApplicationContext();
		} catch (Exception e) {
			// ignore
		}
		if (appContext == null) {
			if (context instanceof Activity) {
				appContext = ((Activity) context).getBaseContext();
			} else if (context instanceof Service) {
				appContext = ((Service) context).getBaseContext();
			} else {
				appContext = context;
			}
		}
	}

	public static File getCacheDir() {
		return requireContext().getCacheDir();
	}

	public static AudioManager getAudioManager() {
		return (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);
	}

	public static File getFilesDir() {
		return requireContext().getFilesDir();
	}

	public static boolean stopService(Intent name) {
		return requireContext().stopService(name);
	}

	public static Object getSystemService(String name) {
		return requireContext().getSystemService(name);
	}

	public static File getExternalCacheDir() {
		return requireContext().getExternalCacheDir();
	}

	public static String getPackageName() {
		return requireContext().getPackageName();
	}

	public static ActivityManager getActivityManager() {
		return (ActivityManager) requireContext().getSystemService(Context.ACTIVITY_SERVICE);
	}

	public static Resources getResources() {
		return requireContext().getResources();
	}

	public static void startService(Intent intent) {
		requireContext().startService(intent);
	}

	public static NotificationManager getNotificationManager() {
		return (NotificationManager) requireContext().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static PackageManager getPackageManager() {
		return requireContext().getPackageManager();
	}

    /**
     * Bypasses requireContext: it returns null before any init or lookup, and never throws.
     */
    public static Context getContext() {
        return appContext;
    }

	public static ContentResolver getContentResolver() {
		return requireContext().getContentResolver();
	}

}
