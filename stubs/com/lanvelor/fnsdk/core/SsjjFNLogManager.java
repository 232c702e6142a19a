/*
 * Stands in for the log and order servers with Android log lines only, and calls order listeners
 * at once, on the caller's thread.
 */
package com.lanvelor.fnsdk.core;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.platform.FNConfig;

/**
 * Stand-in for the FN SDK core (not served): stands for FN's log server (each event is logged
 * with its fields) and order server (getOrderId gives a new 20-digit order id per call).
 */
public class SsjjFNLogManager {
    public static String fnPlatId;
    public static String fnPlatTag;
    private static final SsjjFNLogManager instance = new SsjjFNLogManager();
    private int orderCount = 0;

    public static SsjjFNLogManager getInstance() {
        return instance;
    }

    public void logAppOpen(Context context) {
        fnPlatId = FNConfig.fn_platformId;
        fnPlatTag = FNConfig.fn_platformTag;
        LogUtil.i("log appOpen platId=" + fnPlatId + " platTag=" + fnPlatTag);
    }

    public void logBeforeLogin() {
        LogUtil.i("log beforeLogin");
    }

    public void logLoginFinish(String uid) {
        LogUtil.i("log loginFinish uid=" + uid);
    }

    public void logSelectServer(String roleLevel, String uid, String userName, String serverId) {
        LogUtil.i("log selectServer roleLevel=" + roleLevel + " uid=" + uid + " userName=" + userName + " serverId=" + serverId);
    }

    public void logCreateRole(String roleName, String uid, String serverId) {
        LogUtil.i("log createRole roleName=" + roleName + " uid=" + uid + " serverId=" + serverId);
    }

    public void logRoleLevel(String roleLevel, String uid, String serverId) {
        LogUtil.i("log roleLevel roleLevel=" + roleLevel + " uid=" + uid + " serverId=" + serverId);
    }

    public synchronized void getOrderId(SsjjFNProduct product, String ext, SsjjFNOrderListener listener) {
        if (TextUtils.isEmpty(product.uid) || TextUtils.isEmpty(product.price)) {
            listener.onException(new SsjjFNException("product needs a uid and a price"));
            return;
        }
        // The counter wraps after 9999999 back to 0, so it always fits the 7 digits below; e.g.
        // 13-digit millis 1700000000000 with count 42 gives 17000000000000000042.
        orderCount = (orderCount + 1) % 10000000;
        Bundle values = new Bundle();
        values.putString("orderId", String.format("%013d%07d", System.currentTimeMillis(), orderCount));
        LogUtil.i("log order orderId=" + values.getString("orderId") + " uid=" + product.uid + " price=" + product.price + " ext=" + ext);
        listener.onCompleted(values);
    }
}
