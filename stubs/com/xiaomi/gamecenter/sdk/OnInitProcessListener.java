/*
 * Stand-in for the Mi game SDK (sign-in and billing service, not served): init listener.
 */
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> misdkProxyApkVersionInfo, int resultCode);

    void onMiSplashEnd();
}
