/*
 * Returns fixed SDK type and channel numbers without reading any configuration.
 */
package org.cocos2dx.channel;

public class ChannelSDK {
    public static int getSdkType() { return 1; }

    public static int getChannel() { return 2; }
}
