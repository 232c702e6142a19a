package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos2d-x engine's JS bridge (the engine is not rebuilt here): it logs the
 * code that the engine would evaluate.
 */
public class Cocos2dxJavascriptJavaBridge {
    /**
     * Only logs; Cocos2d-x evaluates it.
     */
    public static void evalString(String value) {
        Log.i("JsBridge", value);
    }
}
