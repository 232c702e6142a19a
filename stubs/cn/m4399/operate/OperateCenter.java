package cn.m4399.operate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

/**
 * Stand-in for the 4399 operate SDK (sign-in, billing and forum; not served): plain dialogs
 * stand for the platform's screens, and recharge answers unpaid.
 */
public class OperateCenter {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_LOGIN_CANCELLED = 16;
    public static final int CODE_UNPAID = 32;
    private static final String TAG = "OperateCenter";
    private static final OperateCenter instance = new OperateCenter();

    private OperateCenterConfig config;
    private OnInitGloabListener initListener;
    private User session;
    private String server;
    private boolean supportExcess;
    private boolean paid = false;

    public interface OnInitGloabListener {
        void onInitFinished(boolean isLogin, User userInfo);

        void onUserAccountLogout(boolean fromUserCenter);

        void onSwitchUserAccountFinished(boolean fromUserCenter, User userInfo);
    }

    public interface OnLoginFinishedListener {
        void onLoginFinished(boolean success, int resultCode, User userInfo);
    }

    public interface OnRechargeFinishedListener {
        void onRechargeFinished(boolean success, int resultCode, String msg);
    }

    public interface OnQuitGameListener {
        void onQuitGame(boolean shouldQuit);
    }

    public static OperateCenter getInstance() {
        return instance;
    }

    public static String getResultMsg(int code) {
        switch (code) {
            case CODE_SUCCESS:
                return "成功";
            case CODE_LOGIN_CANCELLED:
                return "登录已取消";
            case CODE_UNPAID:
                return "未支付";
            default:
                return "未知错误";
        }
    }

    public void setConfig(OperateCenterConfig config) {
        this.config = config;
        Log.i(TAG, "setConfig " + config);
    }

    public void setServer(String server) {
        this.server = server;
        Log.i(TAG, "setServer " + server);
    }

    public void setSupportExcess(boolean supportExcess) {
        this.supportExcess = supportExcess;
        Log.i(TAG, "setSupportExcess " + supportExcess);
    }

    /** Keeps the listener for the user centre's events and answers whether a session exists. */
    public void init(Context context, OnInitGloabListener listener) {
        initListener = listener;
        listener.onInitFinished(session != null, session);
    }

    public boolean isLogin() {
        return session != null;
    }

    public void login(Activity activity, OnLoginFinishedListener listener) {
        signIn(activity, listener);
    }

    public void switchAccount(Activity activity, OnLoginFinishedListener listener) {
        signIn(activity, listener);
    }

    public void logout() {
        session = null;
    }

    /** Stands for the person's tap on logout in the platform's user centre. */
    public void logoutFromUserCenter() {
        session = null;
        initListener.onUserAccountLogout(true);
    }

    /** Stands for the person's tap on switch account in the platform's user centre. */
    public void switchAccountFromUserCenter(Activity activity) {
        signIn(activity, new OnLoginFinishedListener() {
            @Override
            public void onLoginFinished(boolean success, int resultCode, User userInfo) {
                if (success) {
                    initListener.onSwitchUserAccountFinished(true, userInfo);
                }
            }
        });
    }

    /** The sign-in screen: one account-name field; OK with a name signs that account in. */
    private void signIn(Activity activity, final OnLoginFinishedListener listener) {
        final EditText field = new EditText(activity);
        field.setId(android.R.id.edit);
        field.setHint("帐号");
        new AlertDialog.Builder(activity)
                .setTitle("登录")
                .setView(field)
                .setCancelable(false)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = field.getText().toString().trim();
                        if (name.isEmpty()) {
                            listener.onLoginFinished(false, CODE_LOGIN_CANCELLED, new User());
                        } else {
                            session = new User(name);
                            listener.onLoginFinished(true, CODE_SUCCESS, session);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onLoginFinished(false, CODE_LOGIN_CANCELLED, new User());
                    }
                })
                .show();
    }

    public void recharge(Activity activity, int amount, String mark, String productName,
            OnRechargeFinishedListener listener) {
        Log.i(TAG, "recharge amount=" + amount + " mark=" + mark + " productName=" + productName
                + " server=" + server + " supportExcess=" + supportExcess);
        // In this stub, recharge opens no payment page and moves no money: the answer comes at
        // once from the paid flag, which stays unpaid unless setPaidForTest(true) ran. The real
        // 4399 SDK shows its own payment screen and reports what the person did there.
        int code = paid ? CODE_SUCCESS : CODE_UNPAID;
        listener.onRechargeFinished(paid, code, getResultMsg(code));
    }

    /** Only a test's own call makes recharge answer paid. */
    public void setPaidForTest(boolean paid) {
        this.paid = paid;
    }

    public void shouldQuitGame(Activity activity, final OnQuitGameListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("退出游戏？")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onQuitGame(true);
                    }
                })
                .setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onQuitGame(false);
                    }
                })
                .show();
    }

    /** Stands for the platform's game forum. */
    public void showGameForum(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("游戏论坛")
                .setPositiveButton("关闭", null)
                .show();
    }
}
