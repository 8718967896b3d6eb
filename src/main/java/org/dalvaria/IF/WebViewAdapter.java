/*
 * Configures a WebView for the IF activity and manages two static WebView slots and a
 * session-cookie reset. checkAndChange must run first, because it records the activity whose
 * WebViewHelper backs both the page client and the chrome client it installs. The temp view is
 * torn down by removeAmazonTempWebView. The closed-view slot is checked and cleared by
 * preventRemoveAmazonRealWebView.
 */
package org.dalvaria.IF;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mellaren.of.webview.WebViewHelper;

public class WebViewAdapter {

    private static final String TAG = "COK_IF";
    private static boolean isLogging = false;
    private static IF activity;

    public static WebView amazonTempWV;
    public static WebView theClosedWebView;



    private static void log(String tag, String msg) {
        if (isLogging) {
            Log.d(tag, msg);
        }
    }

    public static void checkAndChange(IF _activity, WebView webView, String url) {
        activity = _activity;
        log(TAG, "checkAndChange | url=" + url);
        Log.d(TAG, "checkAndChange | common activity.");

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(false);
        settings.setSupportMultipleWindows(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A secure page loads no plain-HTTP scripts or resources. The call exists only from
            // API 21, hence the guard.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setWebViewClient(new WebViewHelper.JsWebViewClient(activity.getWebViewHelper()));
        webView.setWebChromeClient(new WebViewHelper.JsWebChromeClient(activity.getWebViewHelper()));
    }

    /**
     * Clears the view's cache, including disk files, and its history, then detaches it from its
     * parent and destroys it. The slot is nulled, so a second call returns false.
     */
    public static boolean removeAmazonTempWebView() {
        if (amazonTempWV != null) {

            amazonTempWV.clearCache(true);
            amazonTempWV.clearHistory();
            ((ViewGroup) amazonTempWV.getParent()).removeView(amazonTempWV);
            amazonTempWV.destroy();
            amazonTempWV = null;
            return true;
        } else {

            return false;
        }
    }

    /**
     * Returns true and clears the slot only when a closed view is recorded and it is a different
     * instance from the one passed in. For null or the same instance the slot stays as it is and
     * the result is false.
     */
    public static boolean preventRemoveAmazonRealWebView(WebView webView) {
        if (theClosedWebView != null && theClosedWebView != webView) {
            theClosedWebView = null;
            return true;
        }
        return false;
    }

    /**
     * Removes session cookies only; persistent cookies stay. From API 21 the removal runs with no
     * callback and flush writes it out. Older versions use the deprecated calls, where
     * createInstance must precede getInstance. Cookies stay accepted afterwards.
     */
    public static void clearAmazonCookies(Context context) {
        // clear cookies for Amazon devices
        final CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookie();
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().sync();
        }
    }
}
