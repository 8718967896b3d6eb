/*
 * Application start-up runs the shared UtilApplication and UtilCOKApplication set-up first and
 * then initialises the game SDK.
 */
package com.mellaren.of.kings;

import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppType;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

import java.util.List;

import org.dalvaria.IF.UtilApplication;

public class COKApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        UtilApplication.onCreate(this);
        UtilCOKApplication.onCreate(this);

        // App id and key identify the app to the SDK; the online type and vertical orientation
        // configure its screens.
        MiAppInfo info  = new  MiAppInfo();
        info.setAppId("YOUR_MI_APP_ID");
        info.setAppKey("YOUR_MI_APP_KEY");
        info.setAppType(MiAppType.online);
        info.setOrientation(ScreenOrientation.vertical);

        // The callback only logs and does not inspect resultCode; the splash callback does
        // nothing.
        MiCommplatform.Init( this , info, new OnInitProcessListener() {

            @Override
            public void finishInitProcess(List<String> misdkProxyApkVersionInfo, int resultCode) {
                Log.i(COK.TAG, "misdk init success");
            }

            @Override
            public void onMiSplashEnd() {

            }
        });
    }
}
