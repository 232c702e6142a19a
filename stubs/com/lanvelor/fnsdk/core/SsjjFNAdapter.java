/*
 * Defaults an adapter inherits: switchUser and onActivityResult do nothing, logEnterGame only
 * logs, and checkAndUpdateVersion calls onNotNeedUpdate at once, on the calling thread.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Intent;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

/**
 * Stand-in for the FN SDK core (not served): what a platform adapter implements, with the
 * defaults that an adapter reaches through super.
 */
public abstract class SsjjFNAdapter {
    public abstract boolean isSurportFunc(String func);

    public abstract void init(Activity activity, SsjjFNInitListener listener);

    public abstract void login(Activity activity);

    public abstract void logout(Activity activity);

    public abstract void setUserListener(SsjjFNUserListener listener);

    public abstract void pay(Activity activity, SsjjFNProduct product, SsjjFNPayListener listener);

    public void switchUser(Activity activity) {
    }

    public abstract void showFloatBar(Activity activity);

    public abstract void showPlatformExitDialog(SsjjFNExitDialogListener listener);

    public abstract void logLoginFinish(String uid);

    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        LogUtil.i("logEnterGame roleId=" + roleId + " roleName=" + roleName + " roleLevel=" + roleLevel
                + " serverId=" + serverId + " serverName=" + serverName);
    }

    public abstract void logSelectServer(String roleLevel, String userName, String serverId);

    public abstract void logCreateRole(String roleId, String roleName, String serverId, String serverName);

    public abstract void logRoleLevel(String roleLevel, String serverId);

    public abstract void exit(SsjjFNExitListener listener);

    public abstract void onStart();

    public abstract void onRestart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void onStop();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void checkAndUpdateVersion(Activity activity, SsjjFNUpdateListener listener) {
        listener.onNotNeedUpdate();
    }

    /**
     * A null func gives false, since equals is called on each listed name.
     */
    protected boolean isIn(String func, String... funcs) {
        for (String f : funcs) {
            if (f.equals(func)) {
                return true;
            }
        }
        return false;
    }
}
