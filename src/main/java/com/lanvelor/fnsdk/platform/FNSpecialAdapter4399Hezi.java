/*
 * Exposes one extra 4399 call, "4399hz_showGameForum", matched without regard to case.
 * isSurportApi reports it, and invoke opens the SDK game forum on the activity saved by init.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;

import cn.m4399.operate.OperateCenter;

import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter;

public class FNSpecialAdapter4399Hezi extends SsjjFNSpecialAdapter {
	private Activity mActivity = null;
	
	@Override
	public boolean isSurportApi(final String funcName) {
		boolean isSurport = false;

		if (funcName.equalsIgnoreCase("4399hz_showGameForum")) {
			isSurport = true;
		}

		return isSurport;
	}

	@Override
	public void init(final Activity activity, SsjjFNAdapter adapterSelf) {
		mActivity = activity;
	}

	@Override
	public void invoke(Activity activity, String funcName, SsjjFNParams params,
			SsjjFNListener listener) {

		if (funcName.equalsIgnoreCase("4399hz_showGameForum")){
			try {
				// Uses the activity from init, not the one passed to invoke. Any exception is only
				// printed, and the listener is never called.
				OperateCenter.getInstance().showGameForum(mActivity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
