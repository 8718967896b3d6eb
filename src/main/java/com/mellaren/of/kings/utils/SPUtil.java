/*
 * Wraps one private SharedPreferences file, share_data, with static helpers that write, read,
 * remove, clear and list values. Each call opens the file through the application context, so any
 * Context works without the helpers keeping an Activity. Writes pick an Editor method from the
 * value's runtime type and go through SharedPreferencesCompat, which saves asynchronously with
 * apply when it can.
 */
package com.mellaren.of.kings.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SPUtil {

    /**
     * 保存在手机里面的文件名
     */
	public static final String FILE_NAME = "share_data";

    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
     * @param context
     * @param key
     * @param object
     */
	public static void put(Context context, String key, Object object) {

		SharedPreferences sp = context.getApplicationContext().getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else if(object != null) {
			editor.putString(key, object.toString());
		}

		SharedPreferencesCompat.apply(editor);
	}

    /**
     * 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
     * @param context
     * @param key
     * @param defaultObject
     * @return
     */
	public static Object get(Context context, String key, Object defaultObject) {
		SharedPreferences sp = context.getApplicationContext().getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);

		// The default's runtime type picks the getter and the value comes back boxed, e.g.
		// get(ctx, "sdk_privacy_agreed", false) yields a Boolean the caller casts. A key stored
		// under another type makes the typed SharedPreferences getter throw ClassCastException.
		if (defaultObject instanceof String) {
			return sp.getString(key, (String) defaultObject);
		} else if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		}

		// Reached for a null default or one of another type; nothing is read from the file.
		return null;
	}

    /**
     * 移除某个key值已经对应的值
     * @param context
     * @param key
     */
	public static void remove(Context context, String key) {
		SharedPreferences sp = context.getApplicationContext().getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(key);
		SharedPreferencesCompat.apply(editor);
	}

    /**
     * 清除所有数据
     * @param context
     */
	public static void clear(Context context) {
		SharedPreferences sp = context.getApplicationContext().getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Empties the whole share_data file, including keys other code relies on, such as the
		// stored privacy agreement flag.
		editor.clear();
		SharedPreferencesCompat.apply(editor);
	}

    /**
     * 查询某个key是否存在
     * @param context
     * @param key
     * @return
     */
	public static boolean contains(Context context, String key) {
		SharedPreferences sp = context.getApplicationContext().getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		return sp.contains(key);
	}

    /**
     * 返回所有的键值对
     * @param context
     * @return
     */
	public static Map<String, ?> getAll(Context context) {
		SharedPreferences sp = context.getApplicationContext().getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		return sp.getAll();
	}

    /**
     * 优先通过反射调用apply，找不到时退回commit
     */
	private static class SharedPreferencesCompat {
		/**
		 * Looked up once when the nested class is first used, then reused for every write.
		 */
		private static final Method sApplyMethod = findApplyMethod();

		private static Method findApplyMethod() {
			try {
				return SharedPreferences.Editor.class.getMethod("apply");
			} catch (NoSuchMethodException e) {
			}

			return null;
		}

		public static void apply(SharedPreferences.Editor editor) {
			try {
				if (sApplyMethod != null) {
					sApplyMethod.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
			// Fallback when apply was not found or reflection failed; commit writes synchronously
			// on the calling thread.
			editor.commit();
		}
	}
}
