/*
 * Game activity that drives channel login and payment through MiCommplatform. doLogin first asks
 * for privacy consent. Agreement runs the SDK login, whose result is passed to native code on the
 * GL thread, while refusal closes the activity. mLoginPanelShow is set on entry and cleared on
 * refusal or on any login result, so repeated calls in between are ignored. The static act is set
 * in onCreate and must exist before doLogin runs.
 */
package com.mellaren.of.kings;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dalrolio.privacy.utils.PrivacyUtil;
import com.mellaren.of.publish.PublishImpl;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.cocos2dx.ext.Native;
import org.dalvaria.IF.IF;
import org.dalvaria.stac.empire.common.activity.CommonActivity;
import org.dalvaria.stac.empire.pay.PayItemData;
import org.dalvaria.stac.empire.publish.IPublishChannel;

public class COK extends CommonActivity {
	public static final String TAG = "COK_Mi";
    static int mDelay = 0;
    static int fabricKeyCount = 0;
    private static COK act;
	/**
	 * Set while the consent dialog or the login panel is open so doLogin cannot start an
	 * overlapping login.
	 */
	static boolean mLoginPanelShow = false;
	
	static PayItemData payItemData;

	@Override
	public void saveLastcmd(String cmd) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static handle used by doLogin for the UI thread, the consent dialog and finish().
		act = this;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public IPublishChannel getPublishImpl() {
		// Supplies a new publish-channel implementation to the common activity on each call.
		return new PublishImpl();
	}
	
	public static void doLogin() {
		Log.d(TAG,"doLogin start");
		if (mLoginPanelShow) {
			return;
		}
		// Set from the consent request on, so a second call while the dialog is open does nothing.
		mLoginPanelShow = true;
		act.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
				PrivacyUtil privacyUtil = PrivacyUtil.getInstance();
				// The consent screen reports back through onActivityResult, which forwards results
				// to PrivacyUtil.
				privacyUtil.requestPrivacyPermission(new COKPrivacyParamter(act), new PrivacyUtil.PrivacyListener() {
					@Override
					public void onAgree() {
						MiCommplatform.getInstance().onUserAgreed(act);
						Log.d(TAG,"doLogin login");
						loginAct();
					}

					@Override
					public void onCancel() {
						Log.d(TAG, "requestPrivacyPermission refused");
						mLoginPanelShow = false;
						act.finish();
					}
				});
		    }
		});
	}

	/**
	 * Starts the SDK login against the engine activity. Result 0 hands the session id as token and
	 * the uid to native code. The other codes only pick a toast message, and every code clears the
	 * panel flag.
	 */
	private static void loginAct() {
		mLoginPanelShow = true;
		MiCommplatform.getInstance().miLogin(IF.getInstance(), new OnLoginProcessListener() {
			@Override
			public void finishLoginProcess(int resultCode, MiAccountInfo mcAccountInfo) {
				Log.d(TAG,"finishLoginProcess " + resultCode);
				String notice = "";
				switch (resultCode) {
					case 0: {
						final String uid = mcAccountInfo.getUid();
						final String accountID = mcAccountInfo.getSessionId();
						notice = "登录成功";
						IF.getInstance().runOnGLThread(new Runnable() {
							@Override
							public void run() {
								Native.nativeSetPlatformToken(accountID, "");
								Native.nativeSetPlatformUID(uid);
							}
						});
						}
						break;
					case -102:
						notice = "登录失败";
						break;
					case -12:
						notice = "登录已取消";
						break;
					case -18006:
						notice = "登录进行中";
						break;
					default:
						notice = "登录失败";
						break;
				}
				mLoginPanelShow = false;
				IF.getInstance().showToast(notice);
			}
		});
	}
	
	//支付
	public static void doPay(PayItemData data) {
		MiBuyInfo miBuyInfo = new MiBuyInfo();
		miBuyInfo.setCpOrderId(data.getOrderId());
		miBuyInfo.setProductCode(data.getPaidProduct());
		miBuyInfo.setCount(1);
		
		MiCommplatform.getInstance().miUniPay(IF.getInstance(), miBuyInfo, new OnPayProcessListener() {
			@Override
			public void finishPayProcess(int code) {
				switch (code) {
					case 0:
						IF.getInstance().showToast("支付成功请等待服务器处理");
						break;
					default:
						break;
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PrivacyUtil.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

	}
}
