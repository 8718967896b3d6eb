/*
 * Sends crash reports and log lines to Bugly through reflection. Bugly classes are looked up by
 * name on each call, and a missing class or method is caught and logged instead of thrown. The
 * static init and buglyLog each get a fresh BuglyCrashReportApi from Factory.create, which holds
 * no instance fields, so nothing carries over between calls. init builds a UserStrategy, marks
 * whether this process uploads, and starts Bugly only when COKPackageManager.isInner returns
 * false.
 */
package org.dalvaria.IF.crash;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dalrolio.chatservice.chatui.log.SDKLog;
import com.dalrolio.chatservice.chatui.mamager.COKPackageManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.cocos2dx.ext.Device;

public class CrashReportManager {

    public interface CrashReportApi {

        void init(Context context);

        void buglyLog(int priority, String tag, String msg);

        void setUserId(String userId);
    }

    public static void init(Context context) {
        Factory.create().init(context);
    }

    public static void buglyLog(int priority, String tag, String msg) {
        Factory.create().buglyLog(priority, tag, msg);
    }

    public static class Factory {
        public static CrashReportApi create() {
            return new BuglyCrashReportApi();
        }
    }

    static class BuglyCrashReportApi implements CrashReportApi {
        /**
         * 20 * 1000 = 20000, the value handed to setAppReportDelay.
         */
        private static final int DELAY_TIME = 20 * 1000;
        private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
        private static final String TAG = "BuglyCrashReportApi";

        @Override
        public void init(Context context) {
            try {
                String packageName = context.getPackageName();
                String processName = getProcessName(android.os.Process.myPid());

                Class<?> userStrategyClz = Class.forName("com.tencent.bugly.crashreport.CrashReport$UserStrategy");
                Constructor<?> constructor = userStrategyClz.getConstructor(Context.class);
                Object strategy = constructor.newInstance(context);
                // Upload is on when the process name is unknown or equals the package name. For
                // example, package org.dalvaria.IF with process org.dalvaria.IF:push gives false.
                Method setUploadProcessMethod = userStrategyClz.getMethod("setUploadProcess", boolean.class);
                // 设置是否为上报进程
                setUploadProcessMethod.invoke(strategy, processName == null || processName.equals(packageName));
                Method setAppReportDelayMethod = userStrategyClz.getMethod("setAppReportDelay", long.class);
                setAppReportDelayMethod.invoke(strategy, DELAY_TIME);

                SDKLog.i(TAG, "packageName: " + packageName + ", processName: " + processName + ", isDebug: " + isDebug(context));
                Log.i(TAG, "packageName: " + packageName + ", processName: " + processName + ", isDebug: " + isDebug(context));

                // isDebug is true for inner builds, and they skip this block, so Bugly is not
                // started for them even though the strategy above was built.
                if (!isDebug(context)) {
                        Class<?> crashReportClz = Class.forName("com.tencent.bugly.crashreport.CrashReport");

                        Method initCrashReportMethod = crashReportClz.getMethod("initCrashReport", Context.class, String.class, boolean.class, userStrategyClz);
                        // The null receiver is used because initCrashReport is static. The
                        // application context is passed so no activity is held.
                        initCrashReportMethod.invoke(null, context.getApplicationContext(), BUGLY_APP_ID, false, strategy);
                        // 设置包版本号
                        Method putUserDataMethod = crashReportClz.getMethod("putUserData", Context.class, String.class, String.class);
                        // Attaches the build's version code to reports under the key versionCode.
                        putUserDataMethod.invoke(null, context.getApplicationContext(), "versionCode", Device.getVersionCode());
                    }

                SDKLog.d(TAG, "init success");
            } catch (Exception e) {
                SDKLog.e(TAG, "init err: ", e);
            }
        }

        /**
         * 是否debug，主要用来区分内部测试与外部公布版本
         *
         * @param context
         * @return 内部测试版本为true，公布版本为false
         */
        private boolean isDebug(Context context) {
            return COKPackageManager.isInner(context);
        }

        @Override
        public void setUserId(String id) {
            try {
                Log.i(TAG, "setUserId:" + id);
                Class<?> crashReportClz = Class.forName("com.tencent.bugly.crashreport.CrashReport");
                Method setUserIdMethod = crashReportClz.getMethod("setUserId", String.class);
                setUserIdMethod.invoke(null, id);
            } catch (Exception e) {
                SDKLog.e(TAG, "setUserId err: ", e);
            }
        }

        @Override
        public void buglyLog(int priority, String tag, String msg) {
            try {
                Class<?> buglyLogClz = Class.forName("com.tencent.bugly.crashreport.BuglyLog");
                String methodName = "v";
                // Priorities outside the five listed, such as Log.ASSERT, keep the default "v" and
                // are logged as verbose.
                switch (priority) {
                    case Log.VERBOSE:
                        methodName = "v";
                        break;
                    case Log.DEBUG:
                        methodName = "d";
                        break;
                    case Log.INFO:
                        methodName = "i";
                        break;
                    case Log.WARN:
                        methodName = "w";
                        break;
                    case Log.ERROR:
                        methodName = "e";
                        break;
                }
                // Resolves the static BuglyLog method with the chosen one-letter name, taking a
                // tag and a message.
                Method buglyLogMethodv = buglyLogClz.getMethod(methodName, String.class, String.class);
                buglyLogMethodv.invoke(null, tag, msg);
            } catch (Exception e) {
                SDKLog.e(TAG, "buglyLog err: ", e);
            }
        }
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline. trim strips characters up to U+0020, which
     * includes the trailing NUL separators. Returns null when the file is empty, since readLine
     * gives null, and on any error. The reader is closed in finally on every path.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
