/*
 * Routes social sharing and incoming deep links for the game. A static map keyed by platform name
 * holds one handler per platform; init and destroy walk it with each handler's failure logged and
 * contained, and create picks a handler for a share request by its numeric type. Activity
 * callbacks are fanned out to the Twitter, VK and Weibo code, and cok links opened from a browser
 * are parsed for an invitation code or a share parameter string and passed to native code through
 * ECGNativeJniAdapter.
 */
package com.mellaren.of.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.mellaren.of.twitter.TwitterSdk;
import com.mellaren.of.vk.VkShareUtil;
import com.mellaren.of.weibo.WeiBoSdk;
import com.dalrolio.chatservice.chatui.log.SDKLog;
import com.dalrolio.chatservice.gswitch.Constant;
import com.dalrolio.chatservice.gswitch.SwitchManager;
import com.dalrolio.chatservice.ndk.ECGNativeJniAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ShareManager {

    /**
     * Result codes; they reuse the values 1 to 3 that the platform type constants below also use,
     * so a number means nothing without knowing which set it came from.
     */
    public static final int SHARE_SUCCESS = 1;       // 分享成功
    public static final int SHARE_FAILED = 2;        // 分享失败
    public static final int SHARE_CANCEL = 3;    // 取消分享

    public static final int SHARE_FACEBOOK = 1;       //分享到FB
    public static final int SHARE_WECHAT = 2;         //分享到微信好友
    public static final int SHARE_WEIBO = 3;          //分享到微博
    public static final int SHARE_WECHAT_MOMEENT = 4; //分享到朋友圈

    public static final int SHARE_VK = 5;      //分享到Vk

    public static final int SHARE_TWITTER = 6; //分享到Twitter
    public static final int SHARE_MESSAGER = 7; //分享到messager

    private static final String FACEBOOK = "faceBook";
    private static final String WECHAT = "wechat";
    private static final String WEIBO = "weibo";
    private static final String VK = "vk";
    private static final String TWITTER = "twitter";

    /**
     * Single worker thread named "Share Thread", so tasks submitted to it run one at a time in
     * order.
     */
    public static final Executor sExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            return new Thread(runnable, "Share Thread");
        }
    });

    /**
     * Filled once in the static block; the getters cast entries to their concrete types, so each
     * key must keep its matching class.
     */
    private static final HashMap<String, BaseShare> sCache = new HashMap<>();

    static {
        sCache.put(FACEBOOK, new FacebookShare());
        sCache.put(WECHAT, new WeChatShare());
        sCache.put(WEIBO, new WeiBoShare());
        sCache.put(VK, new VKShare());
        sCache.put(TWITTER, new TwitterShare());
    }

    public static void init(Activity activity) {
        Log.d("ShareManager", "init");
        // HashMap order is unspecified, so platforms are initialized in no fixed order; a failing
        // init is logged and the loop moves on.
        for (Map.Entry<String, BaseShare> entry : sCache.entrySet()) {
            if (entry == null || TextUtils.isEmpty(entry.getKey())) {
                return;
            }
            try {
                entry.getValue().init(activity);
            } catch (Throwable e) {
                Log.e("ShareManager", entry.getKey() + " init", e);
            }
        }
        // The launching intent is checked for both link kinds, since the game may have been
        // started from a cok URL.
        handlerIntent(activity.getIntent());
        openWACHandlerIntent(activity.getIntent());
    }

    public static void destroy() {
        Log.d("ShareManager", "destroy");
        for (Map.Entry<String, BaseShare> entry : sCache.entrySet()) {
            if (entry == null || TextUtils.isEmpty(entry.getKey())) {
                break;
            }
            try {
                entry.getValue().destroy();
            } catch (Throwable e) {
                Log.e("ShareManager", entry.getKey() + " destroy", e);
            }
        }
    }

    public static WeChatShare getWeChatShare() {
        return (WeChatShare) sCache.get(WECHAT);
    }

    public static WeiBoShare getWeiBoShare() {
        return (WeiBoShare) sCache.get(WEIBO);
    }

    public static TwitterShare getTwitterShare() {
        return (TwitterShare) sCache.get(TWITTER);
    }

    /**
     * Weibo gets the new intent first; handlerIntent then checks it for an invitation link. An
     * exception from either is only logged.
     */
    public static void onNewIntent(Activity activity, Intent intent) {
        try {
            getWeiBoShare().doResultIntent(activity, intent);
            handlerIntent(intent);
        } catch (Exception e) {
            Log.e("ShareManager", "onNewIntent", e);
        }
    }

    /**
     * Order matters: the Twitter share handler may consume the result and end the call with true;
     * otherwise TwitterSdk and then VK see it, and VK may end it with true. Any remaining result
     * goes to the Weibo auth callback and the Weibo share result handler, and the method still
     * returns false, as it does after any exception.
     */
    public static boolean handlerActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            if (getTwitterShare().onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
            TwitterSdk.onActivityResult(requestCode, resultCode, data);
            if (VkShareUtil.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
            if (WeiBoSdk.getInstance().getApi() != null) {
                WeiBoSdk.getInstance().getApi().authorizeCallback(requestCode, resultCode, data);
            }
            getWeiBoShare().doResultIntent(activity, data);
        } catch (Exception e) {
            Log.e("ShareManager", "handlerActivityResult", e);
        }
        return false;
    }

    /**
     * These three relay Weibo share outcomes to the cached WeiBoShare; the null check and catch
     * keep a missing handler or its error from reaching the caller.
     */
    public static void onWbShareSuccess() {
        try {
            WeiBoShare weiBoShare = getWeiBoShare();
            if (weiBoShare != null) {
                weiBoShare.onWbShareSuccess();
            }
        } catch (Exception e) {
            SDKLog.e("ShareManager", "onWbShareSuccess", e);
        }
    }

    public static void onWbShareCancel() {
        try {
            WeiBoShare weiBoShare = getWeiBoShare();
            if (weiBoShare != null) {
                weiBoShare.onWbShareCancel();
            }
        } catch (Exception e) {
            SDKLog.e("ShareManager", "onWbShareCancel", e);
        }
    }

    public static void onWbShareFail() {
        try {
            WeiBoShare weiBoShare = getWeiBoShare();
            if (weiBoShare != null) {
                weiBoShare.onWbShareFail();
            }
        } catch (Exception e) {
            SDKLog.e("ShareManager", "onWbShareFail", e);
        }
    }

    public static IShare create(ShareContent shareContent, IShare.ShareListener listener) {
        // The default is a handler whose share does nothing, returned when the content is null or
        // its type matches no case, so callers still get a handler to call.
        IShare share = new IShare() {
            @Override
            public void share(ShareContent content) {

            }
        };
        if (shareContent != null) {
            // The listener travels on the content object; the handler itself is shared across
            // requests.
            shareContent.setListener(listener);
            switch (shareContent.getType()) {
                case SHARE_FACEBOOK:
                    share = sCache.get(FACEBOOK);
                    break;
                // Messenger sharing uses the Facebook handler, and both WeChat types below use the
                // same WeChat handler.
                case SHARE_MESSAGER:
                    share = sCache.get(FACEBOOK);
                    break;
                case SHARE_WECHAT:
                    share = getWeChatShare();
                    break;
                case SHARE_WECHAT_MOMEENT:
                    share = getWeChatShare();
                    break;
                case SHARE_WEIBO:
                    share = getWeiBoShare();
                    break;
                case SHARE_VK:
                    share = sCache.get(VK);
                    break;
                case SHARE_TWITTER:
                    share = getTwitterShare();
                    break;
            }
        }
        return share;
    }

    public static String buildTransactionId(int type) {
        String transaction;
        switch (type) {
            case SHARE_WECHAT:
            case SHARE_WECHAT_MOMEENT:
                transaction = "COK_WECHAT_";
                break;
            case SHARE_WEIBO:
                transaction = "COK_WEIBO_";
                break;
            default:
                transaction = "COK_";
                break;
        }
        // Example: type SHARE_WEIBO gives "COK_WEIBO_" followed by a random 36-character UUID
        // string; type SHARE_FACEBOOK falls to default and gives "COK_" plus a UUID.
        return transaction + UUID.randomUUID().toString();
    }

    public static boolean isEnable() {
        return SwitchManager.isEnable(Constant.H5_SHARE);
    }

    private static final String SCHEME_COK = "cok";
    private static final String AUTHORITY_INVITATION = "invitation";
    private static final String INVITATION_CODE = "code";
    private static final String INVITATION_PLATFORM = "pf";
    private static final String AUTHORITY_CLASHOFKINGS = "clashofkings";

    /**
     * Each early return rejects the intent quietly: it must be ACTION_VIEW, in the BROWSABLE
     * category, with a cok-scheme URI whose authority contains invitation and with non-empty code
     * and pf query values. Since the authority test is contains, an authority with extra text
     * around invitation still passes.
     */
    public static void handlerIntent(Intent intent) {
        try {
            if (intent == null) {
                return;
            }
            if (!Intent.ACTION_VIEW.equals(intent.getAction())) {
                return;
            }
            if (intent.getCategories() == null || !intent.getCategories().contains(Intent.CATEGORY_BROWSABLE)) {
                return;
            }
            Uri uri = intent.getData();
            if (uri == null || !SCHEME_COK.equals(uri.getScheme())) {
                return;
            }
            String authority = uri.getAuthority();
            if (TextUtils.isEmpty(authority) || !authority.contains(AUTHORITY_INVITATION)) {
                return;
            }
            final String code = uri.getQueryParameter(INVITATION_CODE);
            final String platform = uri.getQueryParameter(INVITATION_PLATFORM);
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(platform)) {
                return;
            }
            Log.d("ShareManager", "code:" + code + ", platform:" + platform);
            // If switches are already loaded, the pair goes straight to native code; otherwise a
            // listener registered with addSingleListener waits, and onAfter passes it through
            // setInvitationCodeAndPlatform, which also requires the INVITATION_CODE_LAUNCH switch.
            if (SwitchManager.hasInit()) {
                ECGNativeJniAdapter.setInvitationCodeAndPlatform(code, platform);
            } else {
                SwitchManager.addSingleListener(new SwitchManager.Listener() {
                    @Override
                    public void onBefore() {

                    }

                    @Override
                    public void onAfter() {
                        setInvitationCodeAndPlatform(code, platform);
                    }
                });
            }
        } catch (Exception e) {
            Log.e("ShareManager", "handlerIntent", e);
        }
    }

    /**
     * Uses the same intent checks as handlerIntent but wants an authority containing clashofkings,
     * then hands the whole URI string to native code without reading any parameters.
     */
    public static void openWACHandlerIntent(Intent intent){
        try {
            if (intent == null) {
                return;
            }
            if (!Intent.ACTION_VIEW.equals(intent.getAction())) {
                return;
            }
            if (intent.getCategories() == null || !intent.getCategories().contains(Intent.CATEGORY_BROWSABLE)) {
                return;
            }
            Uri uri = intent.getData();
            if (uri == null || !SCHEME_COK.equals(uri.getScheme())) {
                return;
            }
            String authority = uri.getAuthority();
            if (TextUtils.isEmpty(authority) || !authority.contains(AUTHORITY_CLASHOFKINGS)) {
                return;
            }
            Log.d("ShareManager", "setParamStrFromShareUrl...1+" + uri.toString());
            ECGNativeJniAdapter.setParamStrFromShareUrl(uri.toString());
        } catch (Exception e) {
            Log.e("ShareManager", "openWACHandlerIntent", e);
        }
    }

    /**
     * Drops the pair with a debug log when the INVITATION_CODE_LAUNCH switch is off.
     */
    private static void setInvitationCodeAndPlatform(String code, String platform) {
        if (SwitchManager.isEnable(Constant.INVITATION_CODE_LAUNCH)) {
            ECGNativeJniAdapter.setInvitationCodeAndPlatform(code, platform);
        } else {
            Log.d("ShareManager", "invitation_code_launch switch is disable!");
        }
    }
}
