/*
 * Wraps an Intent, and each setter changes that one Intent and returns the builder so calls can be
 * chained. Typed extras are stored under generated keys "extra_<type>@<n>". One counter per type
 * in extraIndexes numbers the values of that type in the order they were put. Each getter rebuilds
 * the same key from an index, so a receiver that wraps the delivered intent with
 * IntentBuilder(Intent) can read values back by position without knowing any key. The start
 * methods then launch the finished intent from an Activity, Context, Fragment or support Fragment,
 * or start it as a service.
 */
package app.intent;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

import app.util.AppContextUtils;

/**
 *
 *
 * <p>
 * Intent 构造器
 * </p>
 *
 * <p>
 * 该类包装 Intent, 简化 Intent 的使用和设置
 * </p>
 *
 */
public class IntentBuilder {

    /**
     * 额外值的键名前缀
     */
    private final static String EXTRA_PREFIX = "extra_";
    /**
     * Intent
     */
    private Intent intent;
    /**
     * Context（仅当需要的时候）
     */
    private Context context;
    /**
     * Extra 值的索引，按类型分别计数
     */
    private int[] extraIndexes = new int[8];

    /**
     * Starts from an empty Intent with no target; a component, action or data must be set before
     * launching.
     */
    public IntentBuilder() {
        this.intent = new Intent();
    }

    /**
     * 构造方法
     *
     * @param intent Intent
     */
    public IntentBuilder(Intent intent) {
        // Wraps the given Intent rather than a new one, so every setter and put changes the
        // caller's object. This form is used to read positional extras out of a received intent.
        this.intent = intent;
    }

    /**
     * 构造方法
     *
     * @param cls 要跳转的 Activity 类
     */
    public IntentBuilder(Class<?> cls) {
        // Uses the context from AppContextUtils.requireContext() to resolve the target class into
        // an explicit component.
        this.intent = new Intent(AppContextUtils.requireContext(), cls);
    }

    /**
     * 设置 Action
     *
     * @param action 活动类型
     * @return 本 IntentBuilder
     */
    public IntentBuilder setAction(@NonNull String action) {
        intent.setAction(action);
        return this;
    }

    /**
     * 设置 Data Uri
     *
     * @param uri Uri
     * @return 本 IntentBuilder
     * @see Intent#setData(Uri)
     */
    public IntentBuilder setData(@NonNull Uri uri) {
        intent.setData(uri);
        return this;
    }

    /**
     * 设置 Data 和 Type
     *
     * @param data Data
     * @param type Type
     * @return 本 IntentBuilder
     * @see Intent#setDataAndType(Uri, String)
     */
    public IntentBuilder setDataAndType(@NonNull Uri data, @NonNull String type) {
        intent.setDataAndType(data, type);
        return this;
    }

    /**
     * 设置 类 名
     *
     * @param clsName 类名
     * @return 本 IntentBuilder
     */
    public IntentBuilder setClassName(@NonNull String clsName) {
        // Intent.setClassName(Context, String) takes the package name from the context, so clsName
        // is looked up inside this app's own package.
        intent.setClassName(AppContextUtils.requireContext(), clsName);
        return this;
    }

    /**
     * 设置包含该类应用的包名及类名
     *
     * @param pkgName 包名
     * @param clsName 类名
     * @return 本 IntentBuilder
     * @see Intent#setClassName(String, String)
     */
    public IntentBuilder setComponent(@NonNull String pkgName, @NonNull String clsName) {
        intent.setClassName(pkgName, clsName);
        return this;
    }

    /**
     * 设置目标 Activity 类
     *
     * @param cls 类
     * @return 本 IntentBuilder
     * @see Intent#setClass(Context, Class)
     */
    public IntentBuilder setTargetClass(Class<? extends Activity> cls) {
        intent.setClass(AppContextUtils.requireContext(), cls);
        return this;
    }

    /**
     * 设置包名
     *
     * @param pkgName 包名
     * @return 本 IntentBuilder
     * @see Intent#setPackage(String)
     */
    public IntentBuilder setPackage(String pkgName) {
        intent.setPackage(pkgName);
        return this;
    }

    /**
     * 设置类型
     *
     * @param type 类型
     * @return 本 IntentBuilder
     */
    public IntentBuilder setType(String type) {
        intent.setType(type);
        return this;
    }

    /**
     * The stored context is read only by start() and startService(). If it is an Activity, start()
     * launches without adding FLAG_ACTIVITY_NEW_TASK.
     */
    public IntentBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * 添加分类
     *
     * @param category 分类
     * @return 本 IntentBuilder
     * @see Intent#addCategory(String)
     */
    public IntentBuilder addCategory(@NonNull String category) {
        intent.addCategory(category);
        return this;
    }

    /**
     * 添加标志
     *
     * @param flags 标志
     * @return 本 IntentBuilder
     * @see Intent#addFlags(int)
     */
    public IntentBuilder addFlags(int flags) {
        intent.addFlags(flags);
        return this;
    }


    public IntentBuilder putString(String value) {
        // The counter is read and then incremented, so the first putString writes "extra_String@0"
        // and the second writes "extra_String@1".
        intent.putExtra(EXTRA_PREFIX + "String" + "@" + extraIndexes[0]++, value);
        return this;
    }

    public IntentBuilder putStrings(String... values) {
        for (int i = 0; i < values.length; i++) {
            intent.putExtra(EXTRA_PREFIX + "String" + "@" + extraIndexes[0]++, values[i]);
        }
        return this;
    }

    @Nullable
    public String getStringAt(int index) {
        // The index is not checked; a key that was never written returns null.
        return intent.getStringExtra(EXTRA_PREFIX + "String" + "@" + index);
    }

    @Nullable
    public String getString() {
        // Index 0 is the first String put, whatever number of Strings followed it.
        return getStringAt(0);
    }

    public IntentBuilder putInt(int value) {
        // Each type has its own counter slot, with int at 1. So putString followed by putInt
        // writes "extra_String@0" and "extra_int@0".
        intent.putExtra(EXTRA_PREFIX + "int" + "@" + extraIndexes[1]++, value);
        return this;
    }

    public IntentBuilder putInts(int... values) {
        for (int i = 0; i < values.length; i++) {
            intent.putExtra(EXTRA_PREFIX + "int" + "@" + extraIndexes[1]++, values[i]);
        }
        return this;
    }

    public int getIntAt(int index) {
        // A missing key returns 0, which cannot be told apart from a stored 0.
        return intent.getIntExtra(EXTRA_PREFIX + "int" + "@" + index, 0);
    }

    public int getInt() {
        return getIntAt(0);
    }

    public IntentBuilder putLong(long value) {
        intent.putExtra(EXTRA_PREFIX + "long" + "@" + extraIndexes[2]++, value);
        return this;
    }

    public IntentBuilder putLongs(long... values) {
        for (int i = 0; i < values.length; i++) {
            intent.putExtra(EXTRA_PREFIX + "long" + "@" + extraIndexes[2]++, values[i]);
        }
        return this;
    }

    public long getLongAt(int index) {
        // As with ints, a missing key returns 0L.
        return intent.getLongExtra(EXTRA_PREFIX + "long" + "@" + index, 0L);
    }

    public long getLong() {
        return getLongAt(0);
    }

    public IntentBuilder putFloat(float value) {
        intent.putExtra(EXTRA_PREFIX + "float" + "@" + extraIndexes[3]++, value);
        return this;
    }

    public IntentBuilder putFloats(float... values) {
        for (int i = 0; i < values.length; i++) {
            intent.putExtra(EXTRA_PREFIX + "float" + "@" + extraIndexes[3]++, values[i]);
        }
        return this;
    }

    public float getFloatAt(int index) {
        // The default 0 is widened to 0.0f for a missing key.
        return intent.getFloatExtra(EXTRA_PREFIX + "float" + "@" + index, 0);
    }

    public float getFloat() {
        return getFloatAt(0);
    }

    public IntentBuilder putDouble(double value) {
        intent.putExtra(EXTRA_PREFIX + "double" + "@" + extraIndexes[4]++, value);
        return this;
    }

    public IntentBuilder putDoubles(double... values) {
        for (int i = 0; i < values.length; i++) {
            intent.putExtra(EXTRA_PREFIX + "double" + "@" + extraIndexes[4]++, values[i]);
        }
        return this;
    }

    public double getDoubleAt(int index) {
        return intent.getDoubleExtra(EXTRA_PREFIX + "double" + "@" + index, 0);
    }

    public double getDouble() {
        return getDoubleAt(0);
    }

    public IntentBuilder putBoolean(boolean value) {
        intent.putExtra(EXTRA_PREFIX + "boolean" + "@" + extraIndexes[5]++, value);
        return this;
    }

    public IntentBuilder putBooleans(boolean... values) {
        for (int i = 0; i < values.length; i++) {
            intent.putExtra(EXTRA_PREFIX + "boolean" + "@" + extraIndexes[5]++, values[i]);
        }
        return this;
    }

    public boolean getBooleanAt(int index) {
        // A missing key reads as false.
        return intent.getBooleanExtra(EXTRA_PREFIX + "boolean" + "@" + index, false);
    }

    public boolean getBoolean() {
        return getBooleanAt(0);
    }

    public IntentBuilder putSerializable(Serializable value) {
        intent.putExtra(EXTRA_PREFIX + "Serializable" + "@" + extraIndexes[6]++, value);
        return this;
    }

    public IntentBuilder putSerializables(Serializable... values) {
        for (int i = 0; i < values.length; i++) {
            intent.putExtra(EXTRA_PREFIX + "Serializable" + "@" + extraIndexes[6]++, values[i]);
        }
        return this;
    }

    public Serializable getSerializableAt(int index) {
        // Returns null when nothing was stored at that index.
        return intent.getSerializableExtra(EXTRA_PREFIX + "Serializable" + "@" + index);
    }

    public Serializable getSerializable() {
        return getSerializableAt(0);
    }

    public IntentBuilder putParcelable(Parcelable value) {
        intent.putExtra(EXTRA_PREFIX + "Parcelable" + "@" + extraIndexes[7]++, value);
        return this;
    }

    public IntentBuilder putParcelables(Parcelable... values) {
        for (int i = 0; i < values.length; i++) {
            intent.putExtra(EXTRA_PREFIX + "Parcelable" + "@" + extraIndexes[7]++, values[i]);
        }
        return this;
    }

    public Parcelable getParcelableAt(int index) {
        // Like getSerializableAt, this returns null for an index that was never written.
        return intent.getParcelableExtra(EXTRA_PREFIX + "Parcelable" + "@" + index);
    }

    public Parcelable getParcelable() {
        return getParcelableAt(0);
    }

    /**
     * Uses the caller's own key and skips the positional counters, so values put here can only be
     * read back by name. A null value is skipped without writing anything.
     */
    public IntentBuilder putAny(@NonNull String name, Object value) {
        if (value == null) {
            return this;
        }
        if (value instanceof String) {
            intent.putExtra(name, (String) value);
        } else if (value instanceof Integer) {
            intent.putExtra(name, ((Integer) value).intValue());
        } else if (value instanceof Long) {
            intent.putExtra(name, ((Long) value).longValue());
        } else if (value instanceof Float) {
            intent.putExtra(name, ((Float) value).floatValue());
        } else if (value instanceof Double) {
            intent.putExtra(name, ((Double) value).doubleValue());
        } else if (value instanceof Parcelable) {
            intent.putExtra(name, (Parcelable) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(name, (Serializable) value);
        } else {
            // Reached only by values that are none of the listed types and neither Parcelable nor
            // Serializable.
            throw new IllegalArgumentException("不支持该类型的 Extra : " + value.getClass());
        }
        return this;
    }

    public Uri getDataUri() {
        return intent.getData();
    }

    public Intent getIntent() {
        return intent;
    }

    public void startForResult(Activity activity, int code) {
        // The code is passed through as the request code, and the result comes back to that
        // activity's onActivityResult with the same code.
        activity.startActivityForResult(intent, code);
    }

    public void startFromContext(Context context) {
        // Launches with whatever flags are already set and adds none, unlike start().
        context.startActivity(intent);
    }

    public void startFromFragment(Fragment fragment) {
        fragment.startActivity(intent);
    }

    public void startFromSupportFragment(androidx.fragment.app.Fragment fragment) {
        fragment.startActivity(intent);
    }

    public void startForResultFromFragment(Fragment fragment, int code) {
        fragment.startActivityForResult(intent, code);
    }

    public void startForResultFromSupportFragment(androidx.fragment.app.Fragment fragment, int code) {
        fragment.startActivityForResult(intent, code);
    }

    /**
     * The flag stays on the wrapped intent, so every later launch of this builder carries it as
     * well.
     */
    public IntentBuilder newTask() {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return this;
    }

    public void start() {
        // 非 Activity 的 Context 启动 Activity 需要新任务标志
        if (context == null) {
            // The fallback context is saved in the field, so later calls to start() or
            // startService() reuse it instead of fetching it again.
            context = AppContextUtils.requireContext();
            newTask();
        } else if (!(context instanceof Activity)) {
            newTask();
        }
        context.startActivity(intent);
    }

    public void startService() {
        if (context == null) {
            context = AppContextUtils.requireContext();
            // The new-task flag is added only when the fallback context is used, not when a
            // context was set through setContext.
            newTask();
        }
        context.startService(intent);
    }

}
