/*
 * Adapts the 4399 OperateCenter SDK to the SsjjFNAdapter interface. init builds an
 * OperateCenterConfig from FNConfig4399Hezi values on the UI thread. login first calls
 * OperateCenter.init to see whether a session already exists and falls back to the interactive
 * login; each login, switch or logout result is turned into an SsjjFNUser and passed to the
 * listener given to setUserListener. pay asks SsjjFNLogManager for an order id behind a progress
 * dialog, then opens the 4399 recharge screen. The callbacks share mIsLogin, mUser, mUid,
 * mActivity and mFNSDKOrderId, and several methods use mActivity directly, so init and
 * setUserListener should run before the other calls.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNException;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.lanvelor.fnsdk.core.SsjjFNSplashManager;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import org.json.JSONException;
import org.json.JSONObject;

public class FNAdapter4399Hezi extends SsjjFNAdapter {

	/**
	 * Set true by a successful login or account switch. Cleared by onDestroy, an accepted exit and
	 * the SDK logout notice, and by logout or a failed login only when a user listener is set.
	 * login reads it to decide whether to replay mUser.
	 */
	private boolean mIsLogin = false;
	/**
	 * The latest activity passed to init, login or pay, used for SDK calls and UI posts in methods
	 * that get no activity argument.
	 */
	private Activity mActivity;

	/**
	 * The user from the latest successful login or switch, which login reports again instead of
	 * opening the SDK login.
	 */
	SsjjFNUser mUser;

	/**
	 * The uid passed to the role and server log calls, filled from login results and from
	 * logLoginFinish.
	 */
	private String mUid;

	/* 富牛单号 */
	private String mFNSDKOrderId;

	private SsjjFNUserListener mUserListener;

	/**
	 * At most one progress dialog is held, because showLoadingDialog hides any earlier one before
	 * creating a new one.
	 */
	private ProgressDialog mLoadingDialog = null;

	/**
	 * Copies the platform ids from FNConfig4399Hezi into FNConfig. init later replaces the
	 * platform id and tag with "1" and "4399", and toUser reads those later values.
	 */
	FNAdapter4399Hezi() {
		FNConfig.fn_gameId = FNConfig4399Hezi.fn_gameId;
		FNConfig.fn_platformId = FNConfig4399Hezi.fn_platformId;
		FNConfig.fn_platformTag = FNConfig4399Hezi.fn_platformTag;
	}
	
	@Override
	public boolean isSurportFunc(String func) {
		return isIn(func, SsjjFNTag.FUNC_logout, SsjjFNTag.FUNC_showPlatformExitDialog, SsjjFNTag.FUNC_switchUser);
	}
	
	@Override
	public void init(final Activity activity, final SsjjFNInitListener listener) {
		mActivity = activity;
		// This log runs on the calling thread, before the UI-thread work below.
		SsjjFNLogManager.getInstance().logAppOpen(activity);

		FNConfig.fn_platformId = "1";
		FNConfig.fn_platformTag = "4399";

		// 显示启动动画
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mActivity = activity;
				SsjjFNSplashManager.showSplash(activity);
				int orientation = FNConfig4399Hezi.orientation;

				// 弹窗显示样式
				OperateCenterConfig.PopLogoStyle popLogoStyle = OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE;
				// Values outside 1 to 4 keep the default POPLOGOSTYLE_ONE. For example, a setting
				// of 2 selects POPLOGOSTYLE_TWO.
				switch (FNConfig4399Hezi.popLogoStyle) {
					case 1:
						popLogoStyle = OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE;
						break;
					case 2:
						popLogoStyle = OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_TWO;
						break;
					case 3:
						popLogoStyle = OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_THREE;
						break;
					case 4:
						popLogoStyle = OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_FOUR;
						break;
				}

				// 悬浮窗位置
				OperateCenterConfig.PopWinPosition popWinPosition = OperateCenterConfig.PopWinPosition.POS_LEFT;
				// Values outside 1 to 4 keep POS_LEFT. For example, a setting of 3 selects
				// POS_RIGHT.
				switch (FNConfig4399Hezi.popWinPosition) {
					case 1:
						popWinPosition = OperateCenterConfig.PopWinPosition.POS_LEFT;
						break;
					case 2:
						popWinPosition = OperateCenterConfig.PopWinPosition.POS_TOP;
						break;
					case 3:
						popWinPosition = OperateCenterConfig.PopWinPosition.POS_RIGHT;
						break;
					case 4:
						popWinPosition = OperateCenterConfig.PopWinPosition.POS_BOTTOM;
						break;
				}

				// 初始化游戏
				OperateCenterConfig opeConfig = new OperateCenterConfig
					.Builder(mActivity)
					.setDebugEnabled(FNConfig4399Hezi.debugEnabled)
					.setOrientation(orientation) // 横竖屏设置
					.setPopLogoStyle(popLogoStyle)
					.setPopWinPosition(popWinPosition)
					.setSupportExcess(FNConfig4399Hezi.supportExcess)
					.setGameKey(FNConfig4399Hezi.gameKey)
					.setSMEnable(FNConfig4399Hezi.smEnable)
					.build();
				// Here init only calls setConfig. OperateCenter.init runs later, from
				// startAutoLogin, each time login finds mIsLogin false, so the listener below
				// hears success without any SDK session check.
				OperateCenter.getInstance().setConfig(opeConfig);
				LogUtil.log("== hezi init finish ==");

				if (listener != null) {
					listener.onSucceed();
				}
			}
		});
	}

	@Override
	public void login(final Activity activity) {
		LogUtil.log("== hezi login1 ==");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mActivity = activity;
				SsjjFNLogManager.getInstance().logBeforeLogin();
				// If a login is recorded and a user is cached, that user is reported again without
				// touching the SDK, and nothing happens when no listener is set. If the flag is
				// set but mUser is null, the flag is cleared and login restarts, and the restart
				// then takes the auto-login branch.
				if (mIsLogin) {
					if (mUser != null) {
						if (mUserListener != null) {
							LogUtil.i("已经登录，不重复登录");
							mUserListener.onLoginSucceed(mUser);
						}
					} else {
						mIsLogin = false;
						login(mActivity);
					}
				}
				// 登录时先检查是否有帐号登录
				else {
					startAutoLogin();
				}
			}
		});
	}

	/**
	 * Calls OperateCenter.init. If the SDK reports a user already logged in, that user is adopted;
	 * otherwise startNormalLogin opens the login screen. The same listener also gets later logout
	 * and account-switch events from the SDK user center, so it keeps mIsLogin, mUser and mUid in
	 * step with them.
	 */
	private void startAutoLogin() {
		LogUtil.log("== hezi login2 ==");
		OperateCenter.getInstance().init(mActivity, new OperateCenter.OnInitGloabListener() {
			/**
			 * 初始化完成后调用。
			 * @param isLogin 是否已有用户登录。
			 * @param userInfo 用户信息。
			 */
			@Override
			public void onInitFinished(boolean isLogin, User userInfo){
				LogUtil.i("onInitFinished: " + isLogin);
				if (isLogin) {
					mIsLogin = true;
					SsjjFNUser user = toUser(userInfo);
					mUser = user;
					mUid = user.uid;

					if(mUserListener!=null){
						LogUtil.i("AutoLogin onLoginSucceed");
						mUserListener.onLoginSucceed(user);
					}else{
						Log.e("fnsdk", "mUserListener is null, sure the mUserListener is init before login and switchUser interface");
					}
				} else {
					startNormalLogin();
				}
			}

			@Override
			public void onUserAccountLogout(boolean fromUserCenter) {
                // mUser and mUid stay set and only the flag is cleared, so the next login goes
                // through OperateCenter.init again.
                mIsLogin = false;
                if(mUserListener != null) {
					mUserListener.onLogout();
                } else {
					Log.e("fnsdk","mUserListener is null, sure the mUserListener is init before login and switchUser interface");
                }
			}

			@Override
			public void onSwitchUserAccountFinished(boolean fromUserCenter, User userInfo) {
				LogUtil.i("fnsdk: onSwitchUserAccountFinished, fromUserCenter: "+fromUserCenter+" ,userInfo: "+userInfo.toString());
				SsjjFNUser user = toUser(userInfo);
				mUid = user.uid;
				mUser = user;
				mIsLogin = true;
				if(mUserListener != null){
					LogUtil.i("UserCenter onSwitchUserAccountFinished");
					mUserListener.onSwitchUser(user);
				}else{
					Log.e("fnsdk", "mUserListener is null, sure the mUserListener is init before login and switchUser interface");
				}
			}
		});
	}

	/**
	 * Opens the interactive 4399 login. On failure the text sent to the listener is the SDK result
	 * message followed by the code in parentheses.
	 */
	private void startNormalLogin() {
		//登录
		OperateCenter.getInstance().login(mActivity, new OperateCenter.OnLoginFinishedListener() {
			@Override
			public void onLoginFinished(boolean success, int resultCode, User userInfo) {
				if (!success) {
					if (mUserListener != null) {
						mIsLogin = false;
						mUserListener.onLoginFailed(OperateCenter.getResultMsg(resultCode) + " (" + resultCode + ")");
					} else {
						Log.e("fnsdk", "mUserListener is null, sure the mUserListener is init before login and switchUser interface");
					}
				} else {
					mIsLogin = true;
					SsjjFNUser user = toUser(userInfo);
					mUid = user.uid;
					mUser = user;
					if (mUserListener != null) {
						LogUtil.i("NormalLogin onLoginSucceed");
						mUserListener.onLoginSucceed(user);
					} else {
						Log.e("fnsdk", "mUserListener is null, sure the mUserListener is init before login and switchUser interface");
					}
				}
			}
		});
	}

	/**
	 * Builds an SsjjFNUser whose ext is a JSON string holding the 4399 uid, state, name and nick,
	 * plus the raw platform id and tag from SsjjFNLogManager and the configured ones from
	 * FNConfig. A JSON error is only printed, and ext keeps whatever keys were added before it.
	 */
	private SsjjFNUser toUser(User userInfo) {
		JSONObject json = new JSONObject();

		try {
			json.put("uid", userInfo.getUid());
			json.put("state", userInfo.getState());
			json.put("name", userInfo.getName());
			json.put("nick", userInfo.getNick());
			json.put("fnpidraw", SsjjFNLogManager.fnPlatId);
			json.put("fntagraw", SsjjFNLogManager.fnPlatTag);

			json.put("fnpid", FNConfig.fn_platformId);
			json.put("fngid", FNConfig.fn_gameId);
			json.put("fntag", FNConfig.fn_platformTag);

		} catch (Exception e) {
			e.printStackTrace();
		}

		SsjjFNUser user = new SsjjFNUser();
		user.uid = userInfo.getUid();
		user.name = userInfo.getName();
		user.ext = json.toString();

		return user;
	}

	@Override
	public void logout(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The SDK session ends before the listener is told, and the flag is cleared only
				// when a listener is set.
				OperateCenter.getInstance().logout();
				if (mUserListener != null) {
					mIsLogin = false;
					mUserListener.onLogout();

				} else {
					Log.e("fnsdk", "mUserListener is null, sure the mUserListener is init before login and switchUser interface");
				}
			}
		});
	}

	@Override
	public void setUserListener(SsjjFNUserListener listener) {
		mUserListener = listener;
	}

	/**
	 * On the UI thread this shows a non-cancelable order dialog and requests an order id, passing
	 * the callback string wrapped in JSON. On success it hides the dialog and calls startPay; on
	 * failure it hides the dialog and reports the error text.
	 */
	@Override
	public void pay(final Activity activity, final SsjjFNProduct product,
			final SsjjFNPayListener listener) {

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mActivity = activity;

				// For example, callbackInfo "abc", serverId 7 and uid "u1" give "c__abcs__7u__u1",
				// since the markers are joined with no separators.
				final String callbackInfo = "c__"+product.callbackInfo+"s__"+product.serverId+"u__"+product.uid;
				
				JSONObject json = new JSONObject();

				try {
					json.put("callback", callbackInfo);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				
				// The code is already on the UI thread here, so runOnUiThread runs the dialog code
				// at once, before getOrderId is called.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showLoadingDialog(mActivity, "正在生成订单...");
					}
				});

				SsjjFNLogManager.getInstance().getOrderId(product,json.toString(),new SsjjFNOrderListener() {
					// Both order callbacks post their dialog and listener work through
					// runOnUiThread, because dialogs must be touched on the UI thread.
					@Override
					public void onException(final SsjjFNException e) {
						Log.d("fnsdk", "order fail: " + e.getMessage());
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								hideLoadingDialog();
								if (listener != null) {
									listener.onFailed("下单失败！\n"+e.getMessage());
								}
							}
						});
					}
						
					@Override
					public void onCompleted(Bundle values) {
						// The order id is stored with "_" and the product uid appended; for
						// example, "ABC12345678" and "u1" give "ABC12345678_u1".
						mFNSDKOrderId = values.getString("orderId") + "_" + product.uid;
						LogUtil.i("蜂鸟生成订单号： " + mFNSDKOrderId);

						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								hideLoadingDialog();
								startPay(product, listener);
							}
						});
					}
				});
			}
		});

	}

	/**
	 * Checks that the price is an integer, derives the 4399 mark from the order id, checks the SDK
	 * login, cuts the name and mark to the SDK limits, sets the server and excess options, and
	 * opens the recharge screen. Each branch calls listener without a null check, so a listener is
	 * required here.
	 */
	private void startPay(final SsjjFNProduct product,
			final SsjjFNPayListener listener) {
		try{
			// The price is parsed only to reject non-integer prices such as "6.5" before any SDK
			// call; recharge parses it again.
			Integer.valueOf(product.price);
		}catch(NumberFormatException e1){
			e1.printStackTrace();
			listener.onFailed("商品价格不是整数: " + product.price);
			return;
		}

		// Keeps the text before the first "_", and the next line drops its first 3 and last 4
		// characters. For example, "ABC12345678_u1" becomes "ABC12345678", then "1234", giving
		// "1234_" plus product.callbackInfo. An order id shorter than 7 characters makes substring
		// throw StringIndexOutOfBoundsException.
		String orderId = mFNSDKOrderId.split("_")[0];

		// 游戏CP透传信息
		String callbackInfo = orderId.substring(3, orderId.length()-4)+"_"+product.callbackInfo;

		if (!OperateCenter.getInstance().isLogin()) {
			listener.onFailed("用户未登录");
			return;
		}

		// 充值商品的名称，不超过8个字
		String productName = product.productName;
		// A name longer than 8 characters keeps only its first 8, and the change is logged.
		if (productName.length() > 8) {
			productName = productName.substring(0, 8);
			Log.i("fnsdk", "fnsdk: productName长度超过8个字符，已被截断: "+product.productName+" -> "+productName);
		}
		// 透传的参数，不超过32个字
		String mark = callbackInfo;
		int MAX_MARK_LENTH = 32;
		// The mark is cut to 32 characters. Because the order-id part comes first, it is the end
		// of product.callbackInfo that gets lost.
		if (mark.length() > MAX_MARK_LENTH) {
			mark = mark.substring(0, MAX_MARK_LENTH);
			Log.i("fnsdk", "fnsdk: callbackInfo长度超过"+MAX_MARK_LENTH+"个字符，已被截断: "+callbackInfo+" -> "+mark);
		}
		
		OperateCenter.getInstance().setSupportExcess(FNConfig4399Hezi.supportExcess);
		OperateCenter.getInstance().setServer(""+product.serverId);
		
		// 弹出充值界面
		OperateCenter.getInstance().recharge(mActivity, Integer.valueOf(product.price), mark, productName,
				new OperateCenter.OnRechargeFinishedListener() {
					@Override
					public void onRechargeFinished(boolean success,
							int resultCode, String msg) {
						if (success) {
							listener.onSucceed();
						} else {
							listener.onFailed(msg + " (" + resultCode + ")");
						}
					}
				});
	}

	@Override
	public void switchUser(final Activity activity) {
		// On failure only a toast is shown, and the listener, mUser and mUid stay unchanged. On
		// success the state is updated as in a login and onSwitchUser is called.
		super.switchUser(activity);

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				OperateCenter.getInstance().switchAccount(activity, new OperateCenter.OnLoginFinishedListener() {
					@Override
					public void onLoginFinished(boolean success, int resultCode, User userInfo) {
						Log.d("", "switchAccount: "+success+", "+resultCode+": "+userInfo.toString());

						if(!success){
							Toast.makeText(activity, "切换帐号失败", Toast.LENGTH_LONG).show();
						}else {
							mIsLogin = true;
							SsjjFNUser user = toUser(userInfo);
							mUser = user;
							mUid = user.uid;
							if(mUserListener!=null){
								LogUtil.i("normal switchUser");
								mUserListener.onSwitchUser(user);
							}else{
								Log.e("fnsdk", "mUserListener is null, sure the mUserListener is init before login and switchUser interface");
							}
						}
					}
				});
			}
		});

	}

	@Override
	public void showFloatBar(Activity activity) {

	}

	@Override
	public void showPlatformExitDialog(final SsjjFNExitDialogListener listener) {
		// This uses mActivity, so init or login must have run first. Accepting the quit clears
		// mIsLogin before onExit, and declining calls onCancel.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				OperateCenter.getInstance().shouldQuitGame(mActivity, new OperateCenter.OnQuitGameListener() {
					@Override
					public void onQuitGame(boolean shouldQuit) {
						if (shouldQuit) {
							mIsLogin = false;
							listener.onExit();
						} else {
							listener.onCancel();
						}
					}
				});
			}
		});
	}

	@Override
	public void logLoginFinish(String uid) {
		// Lets the caller replace mUid, which the later server, role and level logs use.
		mUid = uid;
		SsjjFNLogManager.getInstance().logLoginFinish(uid);
	}
	
	@Override
    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
		super.logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
		// After the base entry log, asks SsjjFNSpecial for real-name info; the callback only logs
		// the result code.
		SsjjFNSpecial.getInstance().invoke(mActivity, "getRealNameInfo", null, new SsjjFNListener() {
			
			@Override
			public void onCallback(int code, String msg, SsjjFNParams data) {
				LogUtil.i("============fn r n==========="+code);
			}
		});
	}

	@Override
	public void logSelectServer(String roleLevel, String userName, String serverId) {
		// Logs with the stored mUid, then passes the chosen server id to the SDK as a string on
		// the UI thread.
		SsjjFNLogManager.getInstance().logSelectServer(roleLevel, mUid, userName, serverId);

		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				OperateCenter.getInstance().setServer(""+serverId);
			}
		});
	}

	@Override
	public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
		SsjjFNLogManager.getInstance().logCreateRole(roleName, mUid, serverId);
	}

	@Override
	public void logRoleLevel(String roleLevel, String serverId) {
		SsjjFNLogManager.getInstance().logRoleLevel(roleLevel, mUid, serverId);
	}

	@Override
	public void exit(final SsjjFNExitListener listener) {
		// Completes at once on the UI thread without any SDK dialog; showPlatformExitDialog is the
		// path that asks the 4399 SDK.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onCompleted();
				}
			}
		});
	}

	@Override
	public void onStart() {
		
	}
	
	@Override
	public void onRestart() {
		
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onPause() {
		
	}
	
	@Override
	public void onDestroy() {
		// With the flag cleared, the next login goes through OperateCenter.init instead of
		// replaying mUser.
		mIsLogin = false;
	}

	@Override
	public void onStop() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void checkAndUpdateVersion(Activity activity, SsjjFNUpdateListener listener) {
		Log.i("fnsdk", "fnsdk: check update");
		super.checkAndUpdateVersion(activity, listener);
	}

	private void showLoadingDialog(Activity activity, String msg) {
		showLoadingDialog(activity, msg, null);
	}

	/**
	 * With no cancel listener, setCancelable(false) keeps the back key from closing the dialog, so
	 * only hideLoadingDialog closes it; pay always uses this form.
	 */
	private void showLoadingDialog(Activity activity, String msg, DialogInterface.OnCancelListener cancelLis) {
		hideLoadingDialog();

		mLoadingDialog = new ProgressDialog(activity);
		mLoadingDialog.setMessage(msg);
		mLoadingDialog.show();
		if (cancelLis == null) {
			mLoadingDialog.setCancelable(false);
		} else {
			mLoadingDialog.setCancelable(true);
			mLoadingDialog.setOnCancelListener(cancelLis);
		}
	}

	/**
	 * Does nothing when no dialog is held. Otherwise it dismisses the dialog if it is showing and
	 * drops the reference.
	 */
	private void hideLoadingDialog() {
		if (mLoadingDialog != null) {
			if (mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
			mLoadingDialog = null;
		}
	}
}
