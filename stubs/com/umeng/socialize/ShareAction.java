package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for the Umeng share SDK (not served): a share is an ACTION_SEND chooser carrying the
 * media, started for a result that UMShareAPI.onActivityResult reports to the listener.
 */
public class ShareAction {
    private final Activity activity;
    private final Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * setPlatform, setCallback and withMedia return void in this stub, unlike Umeng's, which
     * return the ShareAction so calls can be chained.
     */
    public void setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
    }

    public void setCallback(UMShareListener listener) {
        this.listener = listener;
    }

    public void withMedia(UMWeb web) {
        send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, web.getDescription() + "\n" + web.toUrl());
    }

    public void withMedia(UMImage image) {
        send.setType("image/*");
        send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image.asFileImage()));
        send.putExtra(Intent.EXTRA_TITLE, image.getTitle());
    }

    public void share() {
        if (platform == null) {
            listener.onError(null, new IllegalArgumentException("share platform isn't set"));
            return;
        }
        UMShareAPI.get(activity).await(platform, listener);
        activity.startActivityForResult(Intent.createChooser(send, platform.name()), UMShareAPI.REQUEST_CODE);
        listener.onStart(platform);
    }
}
