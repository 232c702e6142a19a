/*
 * SDKClass keeps the context that init receives and offers empty lifecycle hooks for subclasses to
 * override. Its static runJsCode posts a JS string to the engine's GL thread through the Cocos2dx
 * activity's static context.
 */
package org.cocos2dx.javascript.service;

import android.content.Context;
import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Base of the game's Java modules: AppActivity inits each one with itself and hands its
 * lifecycle calls on to them.
 */
public class SDKClass {
    /**
     * Null until init runs, so getContext returns null if it is called before then.
     */
    private Context mainActive = null;

    public void init(Context context) {
        this.mainActive = context;
    }

    public Context getContext() {
        return this.mainActive;
    }

    public void onStart() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The engine evaluates JS on its GL thread, so the code is handed there from any thread.
     */
    public static void runJsCode(final String code) {
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(code);
            }
        });
    }
}
