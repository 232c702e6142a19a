/*
 * Robolectric runs AppActivity through its full setup and registers FNSpecialAdapter4399Hezi with
 * the platform adapter in SsjjFNSpecial. The test then attaches a user listener that prints every
 * callback and runs init followed by login. Login opens the sign-in dialog, which the test fills
 * with "player1" and confirms. Idling the main looper lets queued callbacks run before the method
 * returns, so their output appears.
 */
package com.lanvelor.fnsdk.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start (run by the README, kept out of the test run): launches the app as Android
 * does, then does the FN SDK core's part (the core is not served): creates the adapters,
 * registers the special one, signs a player in and prints what each callback brings.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        FNAdapter4399Hezi adapter = new FNAdapter4399Hezi();
        SsjjFNSpecial.getInstance().setSpecialAdapter(activity, new FNSpecialAdapter4399Hezi(), adapter);
        // The listener is attached before login starts, so the sign-in's answer has somewhere to
        // go.
        adapter.setUserListener(new SsjjFNUserListener() {
            @Override
            public void onLoginSucceed(SsjjFNUser user) {
                System.out.println("login succeeded: uid=" + user.uid + " name=" + user.name + " ext=" + user.ext);
            }

            @Override
            public void onLoginFailed(String msg) {
                System.out.println("login failed: " + msg);
            }

            @Override
            public void onLogout() {
                System.out.println("logout");
            }

            @Override
            public void onSwitchUser(SsjjFNUser user) {
                System.out.println("switch user: uid=" + user.uid + " name=" + user.name + " ext=" + user.ext);
            }
        });
        adapter.init(activity, new SsjjFNInitListener() {
            @Override
            public void onSucceed() {
                System.out.println("init succeeded");
            }
        });
        adapter.login(activity);

        // The newest dialog is the sign-in screen that login just opened; its name field carries
        // the id android.R.id.edit.
        AlertDialog signIn = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) signIn.findViewById(android.R.id.edit)).setText("player1");
        signIn.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Without this idle, any callback posted to the main thread would never run and nothing
        // would print.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
