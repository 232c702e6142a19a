/*
 * Robolectric tests of app start-up: the application class, the module setup in AppActivity, the
 * channel numbers and the debug log dialog. The other test classes statically import logged, which
 * scans ShadowLog entries for a tag.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import com.lanvelor.fnsdk.platform.FN4399HzApplication;

import gartetra.hdl.com.logcatdialog.R;

import org.cocos2dx.channel.ChannelSDK;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Returns true if any message logged under the tag contains the text as a substring; entries
     * stay until ShadowLog is cleared.
     */
    public static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void appStartRunsMultiDexStepAndInitsModules() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FN4399HzApplication);
        // Under Robolectric the MultiDex step logs a failure, and start-up is expected to carry on
        // past it.
        assertTrue(logged("fnsdk", "MultiDex install fail"));

        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertTrue(activity.modules[0] instanceof ShareModule);
        assertTrue(activity.modules[1] instanceof DebugModule);
        assertSame(activity, activity.modules[0].getContext());
        assertSame(activity, activity.modules[1].getContext());

        // An activity result reaches ShareModule, which reports the pending share to JS.
        ShareModule.share("QQ", "title", "[]");
        // receiveResult hands the chooser's result to AppActivity.onActivityResult, which forwards
        // it to every module.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // RESULT_OK with no data counts as success and reaches JS as (true, null).
        assertTrue(logged("JsBridge", "shareModule.onShareResultCallback(true, null);"));
    }

    @Test
    public void channelInfo() {
        assertEquals(1, ChannelSDK.getSdkType());
        assertEquals(2, ChannelSDK.getChannel());
    }

    @Test
    public void debugLogDialogShowsTheAppLogAndCloses() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // The marker is logged before showLog, so the console text, taken from the app's log, must
        // contain it.
        Log.i("AppTest", "marker before the log dialog");
        DebugModule.showLog();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String console = ((TextView) dialog.findViewById(R.id.tv_consol)).getText().toString();
        assertTrue(console, console.contains("marker before the log dialog"));
        // Tapping the close icon dismisses the dialog.
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
