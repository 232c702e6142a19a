/*
 * An Application subclass that, once its base context is attached, finds the support MultiDex
 * class by reflection and calls its static install method with this application, then logs the
 * outcome.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Application;
import android.content.Context;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.RefUtil;

public class FN4399HzApplication extends Application {
	@Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        installMultiDex();
    }

    private void installMultiDex() {
        try{
        	String cls = "android.support.multidex.MultiDex";
        	String method = "install";
        	RefUtil.invokeStatic(Class.forName(cls), method, new Class[]{Context.class}, new Object[]{this});
        	LogUtil.i("MultiDex install");
        } catch (Throwable e) {
            LogUtil.i("MultiDex install fail");
        }
    }
}
