/*
 * Tells whether code runs on the main thread by comparing thread ids with the main looper's
 * thread. That thread is reached through AppContextUtils.requireContext, which throws when no
 * context can be found.
 */
package app.util;

import android.content.Context;

/**
 * <pre>
 * 线程相关的工具类
 * </pre>
 */
public class ThreadUtils {

	private ThreadUtils() {
	}

	private static Context requireContext(){
		return AppContextUtils.requireContext();
	}
	/**
	 * 判断当前的线程是否是主线程
	 */
	public static boolean isMainThread() {
		return requireContext().getMainLooper().getThread().getId() == Thread.currentThread().getId();
	}

	/**
	 * 判断指定的线程 Id 是否是主线程
	 */
	public static boolean isMainThread(long threadId) {
		return requireContext().getMainLooper().getThread().getId() == threadId;
	}

	/**
	 * 获取当前的线程的名字
	 */
	public static String getThreadName(){
		return Thread.currentThread().getName();
	}
}
