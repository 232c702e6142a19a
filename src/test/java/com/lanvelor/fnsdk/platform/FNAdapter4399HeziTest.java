/*
 * These Robolectric tests drive FNAdapter4399Hezi against the OperateCenter class on the
 * classpath. Every listener callback is recorded as a string in events, so each test can compare
 * the whole ordered sequence. setUp clears any session left in the OperateCenter singleton, starts
 * AppActivity, attaches the user listener and runs init, so every sequence begins with "init".
 * Dialog steps are answered through ShadowDialog and finished by idling the main looper. tearDown
 * puts back the static settings that tests change.
 */
package com.lanvelor.fnsdk.platform;

import static org.cocos2dx.javascript.AppTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import cn.m4399.operate.OperateCenter;

import com.lanvelor.fnsdk.core.SsjjFNException;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The platform adapter's jobs, called as the FN SDK core calls them. */
@RunWith(RobolectricTestRunner.class)
public class FNAdapter4399HeziTest {
    /**
     * This is the ordered log of callbacks; tests compare its toString with sequences such as
     * "[init, login alice]" or read single entries by index.
     */
    private final List<String> events = new ArrayList<>();
    private AppActivity activity;
    private FNAdapter4399Hezi adapter;
    /**
     * Holds the last user given to a login or switch callback; the pay tests take its uid from
     * here.
     */
    private SsjjFNUser user;

    @Before
    public void setUp() {
        // The OperateCenter singleton outlives each test, so a session from an earlier test would
        // otherwise still count as signed in.
        OperateCenter.getInstance().logout();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        adapter = new FNAdapter4399Hezi();
        adapter.setUserListener(new SsjjFNUserListener() {
            @Override
            public void onLoginSucceed(SsjjFNUser u) {
                user = u;
                events.add("login " + u.name);
            }

            @Override
            public void onLoginFailed(String msg) {
                events.add("login failed " + msg);
            }

            @Override
            public void onLogout() {
                events.add("logout");
            }

            @Override
            public void onSwitchUser(SsjjFNUser u) {
                user = u;
                events.add("switch " + u.name);
            }
        });
        adapter.init(activity, new SsjjFNInitListener() {
            @Override
            public void onSucceed() {
                events.add("init");
            }
        });
    }

    @After
    public void tearDown() {
        // Static state survives between tests. Without this reset, recharge would keep answering
        // paid and the style 2 / position 9 settings would leak into later inits.
        OperateCenter.getInstance().setPaidForTest(false);
        FNConfig4399Hezi.popLogoStyle = 1;
        FNConfig4399Hezi.popWinPosition = 1;
    }

    /** Answers the sign-in dialog: a name signs in, null cancels. */
    private Dialog answerSignIn(String name) {
        // Assumes the newest dialog is the sign-in screen. A null name presses Cancel; any other
        // name is typed into android.R.id.edit and OK is pressed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (name == null) {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        } else {
            ((EditText) dialog.findViewById(android.R.id.edit)).setText(name);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // Runs the callbacks that the button click posted to the main thread before the caller
        // checks events.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void signIn(String name) {
        adapter.login(activity);
        answerSignIn(name);
    }

    @Test
    public void supportsLogoutExitDialogAndSwitchUserOnly() {
        assertTrue(adapter.isSurportFunc(SsjjFNTag.FUNC_logout));
        assertTrue(adapter.isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog));
        assertTrue(adapter.isSurportFunc(SsjjFNTag.FUNC_switchUser));
        // Any other function name, such as "pay", is reported as unsupported.
        assertFalse(adapter.isSurportFunc("pay"));
    }

    @Test
    public void initMapsTheConfigAndSetsPlatformIdAndTag() {
        // Only setUp's init has run so far, so the list holds exactly one entry.
        assertEquals("[init]", events.toString());
        assertEquals("1", FNConfig.fn_platformId);
        assertEquals("4399", FNConfig.fn_platformTag);
        assertTrue(logged("OperateCenter", "popLogoStyle=POPLOGOSTYLE_ONE, popWinPosition=POS_LEFT"));

        FNConfig4399Hezi.popLogoStyle = 3;
        FNConfig4399Hezi.popWinPosition = 4;
        // A fresh adapter reads the changed static values again. Passing a null init listener must
        // not throw.
        new FNAdapter4399Hezi().init(activity, null);
        assertTrue(logged("OperateCenter", "popLogoStyle=POPLOGOSTYLE_THREE, popWinPosition=POS_BOTTOM"));

        // Values outside 1-4 keep the first style and position.
        FNConfig4399Hezi.popLogoStyle = 2;
        FNConfig4399Hezi.popWinPosition = 9;
        // The first init already logged POS_LEFT, so without clearing the log this check would
        // pass whatever this init printed.
        ShadowLog.clear();
        new FNAdapter4399Hezi().init(activity, null);
        assertTrue(logged("OperateCenter", "popLogoStyle=POPLOGOSTYLE_TWO, popWinPosition=POS_LEFT"));
    }

    @Test
    public void loginGivesTheUserWithExtAndReplaysOrAutoLogsIn() throws Exception {
        signIn("alice");
        assertEquals("[init, login alice]", events.toString());
        // ext is a JSON string that carries the raw platform id and tag next to the mapped ones
        // that init puts in FNConfig.
        JSONObject ext = new JSONObject(user.ext);
        assertEquals(user.uid, ext.getString("uid"));
        assertEquals("alice", ext.getString("name"));
        assertEquals("176", ext.getString("fnpidraw"));
        assertEquals("4399hezi", ext.getString("fntagraw"));
        assertEquals("1", ext.getString("fnpid"));
        assertEquals("4399", ext.getString("fntag"));

        // A repeated login replays the cached user without the sign-in screen.
        Dialog signInScreen = ShadowDialog.getLatestDialog();
        adapter.login(activity);
        assertEquals("[init, login alice, login alice]", events.toString());
        // The log text is matched exactly, so rewording the adapter's message breaks this check.
        assertTrue(logged("fnsdk", "已经登录，不重复登录"));

        // After onDestroy the open platform session signs in again through auto-login.
        adapter.onDestroy();
        // onDestroy drops the adapter's own cache, but OperateCenter keeps its session, so this
        // login goes through the auto-login path.
        adapter.login(activity);
        assertEquals("[init, login alice, login alice, login alice]", events.toString());
        assertTrue(logged("fnsdk", "AutoLogin onLoginSucceed"));
        // Getting the same dialog object back proves that neither repeat login opened a new
        // sign-in screen.
        assertEquals(signInScreen, ShadowDialog.getLatestDialog());
    }

    @Test
    public void cancelledLoginFailsWithTheCode() {
        signIn(null);
        // A failed login reports the platform message followed by the code in parentheses, for
        // example "登录已取消 (16)".
        assertEquals("[init, login failed " + OperateCenter.getResultMsg(OperateCenter.CODE_LOGIN_CANCELLED)
                + " (" + OperateCenter.CODE_LOGIN_CANCELLED + ")]", events.toString());
    }

    @Test
    public void logoutAndUserCentreLogout() {
        signIn("alice");
        // logout also ends the OperateCenter session, so the next login has to ask again.
        adapter.logout(activity);
        assertFalse(OperateCenter.getInstance().isLogin());
        signIn("bob");
        // A logout started from the user centre reaches the adapter through the listener that init
        // registered, and shows up as a second "logout".
        OperateCenter.getInstance().logoutFromUserCenter();
        assertEquals("[init, login alice, logout, login bob, logout]", events.toString());
        // The cleared flag makes the next login ask again.
        signIn("carol");
        assertEquals("carol", user.name);
    }

    @Test
    public void switchUserAndUserCentreSwitch() {
        signIn("alice");
        // switchUser opens a fresh sign-in; answering it with bob yields a switch event, not a
        // login.
        adapter.switchUser(activity);
        answerSignIn("bob");
        // A switch started from the user centre also arrives as onSwitchUser.
        OperateCenter.getInstance().switchAccountFromUserCenter(activity);
        answerSignIn("carol");
        assertEquals("[init, login alice, switch bob, switch carol]", events.toString());

        // A cancelled switch only shows the toast.
        adapter.switchUser(activity);
        answerSignIn(null);
        assertEquals("切换帐号失败", ShadowToast.getTextOfLatestToast());
        // The count stays at 4 (init, login alice, switch bob, switch carol), because the
        // cancelled switch adds no event.
        assertEquals(4, events.size());
    }

    private SsjjFNProduct product(String uid, String price) {
        SsjjFNProduct product = new SsjjFNProduct();
        product.uid = uid;
        product.price = price;
        product.serverId = "7";
        // This value is 36 characters long. The 32-character mark keeps only 18 of them: 32 minus
        // 13 order-id digits minus the "_".
        product.callbackInfo = "0123456789abcdefghijklmnopqrstuvwxyz";
        // The name is nine characters; the recharge log below expects only the first eight.
        product.productName = "钻石礼包一二三四五";
        return product;
    }

    private void pay(SsjjFNProduct product) {
        adapter.pay(activity, product, new SsjjFNPayListener() {
            @Override
            public void onSucceed() {
                events.add("paid");
            }

            @Override
            public void onFailed(String msg) {
                events.add("pay failed " + msg);
            }
        });
        // Idles the main looper so that any result posted to the main thread reaches the listener
        // before the test reads events.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void payNeedsLoginAndOrderThenRechargesUnpaid() {
        pay(product("u1", "6"));
        // Index 1 is the entry right after init; nobody has signed in yet.
        assertEquals("pay failed 用户未登录", events.get(1));

        // The user is still signed out, yet this fails on the order: a missing price is caught
        // before the login check.
        pay(product("u1", null));
        assertEquals("pay failed 下单失败！\nproduct needs a uid and a price", events.get(2));

        signIn("alice");
        // Index 4, because signIn added the login at index 3; recharge answers unpaid until
        // setPaidForTest(true) runs.
        pay(product(user.uid, "6"));
        assertEquals("pay failed " + OperateCenter.getResultMsg(OperateCenter.CODE_UNPAID)
                + " (" + OperateCenter.CODE_UNPAID + ")", events.get(4));
        // The mark is 13 order id characters, "_" and the callback info, cut to 32.
        assertTrue(ShadowLog.getLogsForTag("OperateCenter").stream().anyMatch(item -> item.msg.matches(
                "recharge amount=6 mark=\\d{13}_0123456789abcdefgh productName=钻石礼包一二三四 server=7 .*")));

        OperateCenter.getInstance().setPaidForTest(true);
        pay(product(user.uid, "6"));
        assertEquals("paid", events.get(5));

        // recharge takes an int amount, so "6.5" is refused before any recharge call is made.
        pay(product(user.uid, "6.5"));
        assertEquals("pay failed 商品价格不是整数: 6.5", events.get(6));
    }

    @Test
    public void platformExitDialogQuitsOrStays() {
        final List<String> answers = new ArrayList<>();
        SsjjFNExitDialogListener listener = new SsjjFNExitDialogListener() {
            @Override
            public void onExit() {
                answers.add("exit");
            }

            @Override
            public void onCancel() {
                answers.add("cancel");
            }
        };
        // The first dialog is answered with Cancel and the second with Exit, so the answers arrive
        // in the order cancel, exit.
        adapter.showPlatformExitDialog(listener);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        adapter.showPlatformExitDialog(listener);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs any callbacks the button clicks posted before the answers are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[cancel, exit]", answers.toString());
    }

    @Test
    public void exitCompletes() {
        // The exit listener runs at once; no looper idle is needed before the check.
        adapter.exit(() -> events.add("exit"));
        assertEquals("[init, exit]", events.toString());
    }

    @Test
    public void eventLogsCarryTheCurrentUid() {
        signIn("alice");
        // The server id also goes to OperateCenter.setServer; recharge later includes that value
        // in its log line.
        adapter.logSelectServer("3", "alice", "9");
        adapter.logCreateRole("r1", "hero", "9", "s9");
        assertTrue(logged("fnsdk", "selectServer roleLevel=3 uid=" + user.uid + " userName=alice serverId=9"));
        assertTrue(logged("OperateCenter", "setServer 9"));
        assertTrue(logged("fnsdk", "createRole roleName=hero uid=" + user.uid + " serverId=9"));

        // From this call on, the event logs use the uid given here ("u9") instead of the signed-in
        // user's uid.
        adapter.logLoginFinish("u9");
        adapter.logRoleLevel("4", "9");
        assertTrue(logged("fnsdk", "roleLevel roleLevel=4 uid=u9 serverId=9"));

        adapter.logEnterGame("r1", "hero", "4", "9", "s9");
        assertTrue(logged("fnsdk", "logEnterGame roleId=r1"));
        // logEnterGame logs the CODE_NOT_SUPPORT value.
        assertTrue(logged("fnsdk", "fn r n===========" + SsjjFNSpecial.CODE_NOT_SUPPORT));
    }

    @Test
    public void checkUpdateReachesTheListener() {
        // The callback comes synchronously, so it is already in events when the assert runs.
        adapter.checkAndUpdateVersion(activity, () -> events.add("no update"));
        assertEquals("[init, no update]", events.toString());
    }

    @Test
    public void specialApiOpensTheForumAndRefusesOtherNames() {
        // The special adapter must be registered here so that invoke has an adapter to route the
        // 4399hz_ names to.
        SsjjFNSpecial.getInstance().setSpecialAdapter(activity, new FNSpecialAdapter4399Hezi(), adapter);
        Dialog before = ShadowDialog.getLatestDialog();
        SsjjFNSpecial.getInstance().invoke(activity, "4399hz_showGameForum", null, null);
        Dialog forum = ShadowDialog.getLatestDialog();
        // A new dialog that is showing means the forum opened.
        assertNotSame(before, forum);
        assertTrue(forum.isShowing());

        // An unknown name is refused through the callback with CODE_NOT_SUPPORT, and no dialog
        // opens.
        SsjjFNSpecial.getInstance().invoke(activity, "4399hz_other", null,
                (code, msg, data) -> events.add("special " + code));
        assertEquals("[init, special " + SsjjFNSpecial.CODE_NOT_SUPPORT + "]", events.toString());
    }
}
