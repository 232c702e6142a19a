/*
 * The game's main activity. On create it builds a ShareModule and a DebugModule and inits each
 * with itself. It then forwards onStart and every activity result to all modules in array order.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    SDKClass[] modules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppTest reads modules[0] and modules[1] from this package-visible field, so the array
        // order matters. The array must exist before onStart, which Android calls after onCreate.
        modules = new SDKClass[]{new ShareModule(), new DebugModule()};
        for (SDKClass module : modules) {
            module.init(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (SDKClass module : modules) {
            module.onStart();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ShareModule relies on this forwarding to learn how the share chooser ended and report it
        // to JS.
        super.onActivityResult(requestCode, resultCode, data);
        for (SDKClass module : modules) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }
}
