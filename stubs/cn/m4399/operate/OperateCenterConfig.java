/*
 * The builder ignores its Context, and every build call returns the same config object, so a
 * setter called after build still changes that config.
 */
package cn.m4399.operate;

import android.content.Context;

/**
 * Stand-in for the 4399 operate SDK (not served): the settings that the game hands to
 * OperateCenter.setConfig.
 */
public class OperateCenterConfig {
    public enum PopLogoStyle { POPLOGOSTYLE_ONE, POPLOGOSTYLE_TWO, POPLOGOSTYLE_THREE, POPLOGOSTYLE_FOUR }

    public enum PopWinPosition { POS_LEFT, POS_TOP, POS_RIGHT, POS_BOTTOM }

    private boolean debugEnabled;
    private int orientation;
    private PopLogoStyle popLogoStyle;
    private PopWinPosition popWinPosition;
    private boolean supportExcess;
    private String gameKey;
    private boolean smEnable;

    @Override
    public String toString() {
        return "OperateCenterConfig{debugEnabled=" + debugEnabled + ", orientation=" + orientation
                + ", popLogoStyle=" + popLogoStyle + ", popWinPosition=" + popWinPosition
                + ", supportExcess=" + supportExcess + ", gameKey=" + gameKey + ", smEnable=" + smEnable + "}";
    }

    public static class Builder {
        private final OperateCenterConfig config = new OperateCenterConfig();

        public Builder(Context context) {
        }

        public Builder setDebugEnabled(boolean debugEnabled) {
            config.debugEnabled = debugEnabled;
            return this;
        }

        public Builder setOrientation(int orientation) {
            config.orientation = orientation;
            return this;
        }

        public Builder setPopLogoStyle(PopLogoStyle popLogoStyle) {
            config.popLogoStyle = popLogoStyle;
            return this;
        }

        public Builder setPopWinPosition(PopWinPosition popWinPosition) {
            config.popWinPosition = popWinPosition;
            return this;
        }

        public Builder setSupportExcess(boolean supportExcess) {
            config.supportExcess = supportExcess;
            return this;
        }

        public Builder setGameKey(String gameKey) {
            config.gameKey = gameKey;
            return this;
        }

        public Builder setSMEnable(boolean smEnable) {
            config.smEnable = smEnable;
            return this;
        }

        public OperateCenterConfig build() {
            return config;
        }
    }
}
