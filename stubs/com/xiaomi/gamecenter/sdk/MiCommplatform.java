/*
 * Stand-in for the Mi game SDK (sign-in and billing service, not served): the platform. Init reports success; login
 * answers with an account made on this device and kept in its preferences; pay answers unpaid;
 * exit answers 10001 (confirmed); role data is kept. Answers arrive on the main thread.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.UUID;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    public static final int PAY_FAILED = -18003;
    public static final int EXIT_CONFIRMED = 10001;
    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public MiAppInfo appInfo;
    public boolean userAgreed;
    public MiBuyInfo lastBuyInfo;
    public RoleData roleData;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public static void Init(Context context, MiAppInfo info, final OnInitProcessListener listener) {
        INSTANCE.appInfo = info;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.finishInitProcess(new ArrayList<String>(), 0);
                listener.onMiSplashEnd();
            }
        });
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        SharedPreferences sp = activity.getSharedPreferences("mi_account", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            sp.edit().putString("uid", uid).apply();
        }
        // Each login gets a new random session id, while the uid stays the one saved under
        // "mi_account"; the real SDK gets both from the Mi account service.
        final MiAccountInfo account = new MiAccountInfo(uid, UUID.randomUUID().toString());
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(0, account);
            }
        });
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        lastBuyInfo = buyInfo;
        Log.d(TAG, "miUniPay " + buyInfo);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(PAY_FAILED);
            }
        });
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onExit(EXIT_CONFIRMED);
            }
        });
    }

    public void submitRoleData(Activity activity, RoleData data) {
        roleData = data;
        Log.d(TAG, "submitRoleData " + data);
    }
}
