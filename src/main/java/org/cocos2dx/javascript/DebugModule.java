/*
 * Opens a log viewer dialog over the running game activity. showLog can be called from any thread,
 * because it posts creating and showing the dialog onto the UI thread.
 */
package org.cocos2dx.javascript;

import com.hdl.logcatdialog.LogcatDialog;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxActivity;

public class DebugModule extends SDKClass {

    public static StringBuilder logString = new StringBuilder();

    public static void showLog() {
        final Cocos2dxActivity context = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        // Dialogs must be built on the UI thread, so the work is queued rather than run here.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogcatDialog dialog = new LogcatDialog(Cocos2dxActivity.getContext());
                dialog.show();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

    }

}
