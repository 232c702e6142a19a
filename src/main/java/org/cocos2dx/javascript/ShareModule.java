/*
 * Bridges the game's script side to the UMShare social sharing API and back. The script calls
 * share with a platform name, a title and a JSON list of media. On the UI thread a ShareAction is
 * filled from that list and sent, and its listener reports the outcome through
 * shareResultCallback, which runs a JS call. Helper methods turn raw RGBA pixel data, from a file
 * or a Base64 string, into JPEG files with rows flipped vertically, so they can be shared as image
 * paths. share reads its context from the static instance, which only the constructor sets.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShareModule extends SDKClass {
    /**
     * share dereferences this for its context, so a ShareModule must be constructed before share
     * runs.
     */
    public static ShareModule instance = null;
    static String TAG = "ShareModule";
    /**
     * Each construction replaces instance with the newest object.
     */
    ShareModule()
    {
        ShareModule.instance = this;
        Log.d(TAG, "ShareModule loaded");
    }

    @Override
    public void init(Context context) {
        super.init(context);

        Log.d(TAG, "ShareModule init");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands every activity result on to the share API object for this module's context.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports a share outcome to the script by running a call to
     * shareModule.onShareResultCallback. Success passes true and null, and failure passes false
     * and the message as a single-quoted JS string.
     */
    public static void shareResultCallback(boolean result, String msg)
    {
        if (result) {
            String code = "shareModule.onShareResultCallback(true, null);";
            SDKClass.runJsCode(code);
        }
        else
        {
            String code = "shareModule.onShareResultCallback(false, '";
            // escape the message so it stays inside the single-quoted JS string
            code += msg == null ? null : msg.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            // Backslashes are escaped first, so the backslashes added before quotes and line
            // breaks are not doubled. Example: msg it's gives
            // shareModule.onShareResultCallback(false, 'it\'s');
            SDKClass.runJsCode(code + "');");
        }
    }

    /**
     * The app-specific external files directory, the same base that saveRGBAToImageFile and the
     * screenshot case of share write into.
     */
    public static String getExternalFilesDir()
    {
        return Cocos2dxActivity.getContext().getExternalFilesDir(null).getPath();
    }

    /**
     * Reads a whole file into memory. Returns null when the file is missing, is empty, cannot be
     * opened or read, or fails to close, and callers treat null as nothing to convert.
     */
    static byte[] readFileToByteArray(String file)
    {
        File f = new File(file);
        if(!f.exists()){
            Log.e(TAG, "File doesn't exist!");
            return null;
        }
        FileInputStream fis = null;
        byte[] bytes = null;
        try {
            fis = new FileInputStream(f);
            if (fis.getChannel().size() == 0){
                Log.d(TAG, "The FileInputStream has no content!");
                return null;
            }
            bytes = new byte[fis.available()];
            fis.read(bytes);
        } catch (FileNotFoundException e) {
            // bytes is still null here, so the method returns null below.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if(fis != null){
                try {
                    fis.close();
                } catch (IOException e) {
                    // A failing close throws away the bytes already read.
                    return null;
                }
            }
        }
        return bytes;
    }

    /**
     * Input is 4 bytes per pixel in R, G, B, A order, so the file needs at least width*height*4
     * bytes. Input row 0 becomes the bottom row. Example with width 2 and height 3: pixel (1,0)
     * reads bytes 4..7 and lands at index (3-0-1)*2+1 = 5. The source file is overwritten with a
     * JPEG at quality 80, which drops alpha. A file that is missing, empty or unreadable is left
     * as it is.
     */
    public static void convertRGBAImageFile(String file, int width, int height)
    {
        byte[] imgdata = readFileToByteArray(file);
        if (imgdata == null) {
            return;
        }
        // One packed ARGB int per pixel, in the row order createBitmap expects.
        int[] colors = new int[width * height];

        int color = 0;
        int i = 0;
        for (int y = 0; y < height; ++y)
        {
            for (int x = 0; x < width; ++x)
            {
                i = (y * width + x) * 4;
                // Masking with 0xff turns each signed byte into 0..255, so a byte of -1 gives
                // channel 255 rather than a negative value.
                color = Color.argb(imgdata[i + 3] & 0xff, imgdata[i] & 0xff, imgdata[i + 1] & 0xff, imgdata[i + 2] & 0xff);
                colors[(height - y - 1) * width + x] = color;
            }
        }

        Bitmap bmp = Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
        try {
            // Opening the stream truncates the source file, so the original RGBA bytes are gone
            // from disk from this point.
            FileOutputStream outputStream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes Base64 RGBA data, draws it into a bitmap with rows flipped vertically, and saves it
     * as a quality 80 JPEG named fn in the external files directory. Returns the saved path, or
     * null if the file cannot be written.
     */
    public static String saveRGBAToImageFile(String b64, int width, int height, String fn)
    {
        String savePath = null;

        savePath = Cocos2dxActivity.getContext().getExternalFilesDir(null).getPath() + File.separator + fn;
        // Pixels take four bytes each as in convertRGBAImageFile, so the data needs at least
        // width*height*4 bytes, but the fourth byte is ignored.
        byte[] imgdata = Base64.decode(b64, Base64.DEFAULT);

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        int index = 0;
        for (int y = 0; y < height; ++y)
        {
            for (int x = 0; x < width; ++x)
            {
                index = (y * width + x) * 4;
                // Alpha is fixed at 0xff, so every pixel is opaque whatever the source holds.
                int color = Color.argb(0xff, imgdata[index] & 0xff, imgdata[index + 1] & 0xff, imgdata[index + 2] & 0xff);
                // Input row y lands on bitmap row height-y-1. With height 3, input row 0 becomes
                // bitmap row 2.
                bmp.setPixel(x, height - y - 1, color);
            }
        }

        try {
            FileOutputStream outputStream = new FileOutputStream(savePath);
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return savePath;
    }

    /**
     * shareTo names the platform, title is set on type 2 images, and mediaJson is a JSON array of
     * media entries. The work is posted to the UI thread, so this returns before sharing starts,
     * and the outcome arrives later through shareResultCallback.
     */
    public static void share(String shareTo, String title, String mediaJson)
    {
        AppActivity context = (AppActivity)Cocos2dxActivity.getContext();
        context.runOnUiThread(new Runnable()
        {
            @Override
            public void run() {
                SHARE_MEDIA sm = SHARE_MEDIA.convertToEmun(shareTo);

                try {
                    JSONArray medias = new JSONArray(mediaJson);
                    ShareAction share = new ShareAction((Activity)instance.getContext());
                    share.setPlatform(sm);
                    // Maps the SDK's outcomes back to the script. A result counts as success, an
                    // error passes the throwable's message, and a cancel passes a fixed cancel
                    // message. onStart reports nothing.
                    share.setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }
                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            shareResultCallback(true, null);
                        }
                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            shareResultCallback(false, throwable.getMessage());
                        }
                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            shareResultCallback(false, "取消分享");
                        }
                    });
                    // Each entry needs an int type and a data object. Type 1 adds a web link, type
                    // 2 adds an image read from a file path, and type 6 adds a screenshot written to
                    // a file. Other types are skipped.
                    for (int i = 0; i < medias.length(); ++i)
                    {
                        // A missing key or a wrongly typed value throws here, which ends the loop
                        // and goes to the catch below.
                        JSONObject jsonobj = (JSONObject)medias.get(i);
                        int t = jsonobj.getInt("type");
                        JSONObject data = (JSONObject)jsonobj.get("data");
                        switch (t) {
                            case 1: {
                                // All four keys are required, and a missing one throws before the
                                // web media is added.
                                String url = data.getString("url");
                                String title2 = data.getString("title");
                                String thumb = data.getString("thumb");
                                String description = data.getString("description");
                                UMWeb web = new UMWeb(url);
                                web.setTitle(title2);
                                // thumb is passed as a string here, unlike type 2, which builds
                                // its image from a File.
                                UMImage img = new UMImage(instance.getContext(), thumb);
                                web.setThumb(img);
                                web.setDescription(description);
                                share.withMedia(web);
                                break;
                            }
                            case 2: {
                                String thumb = data.getString("thumb");
                                UMImage image = new UMImage(Cocos2dxActivity.getContext(), new File(thumb));
                                // The share method's title argument is used only for this media
                                // type.
                                image.setTitle(title);
                                share.withMedia(image);
                                break;
                            }
                            case 6: {
                                View dView = ((Cocos2dxActivity)Cocos2dxActivity.getContext()).getWindow().getDecorView();
                                // Enabling and building the drawing cache lets getDrawingCache
                                // return the current window contents. It can still return null,
                                // and then nothing is added.
                                dView.setDrawingCacheEnabled(true);
                                dView.buildDrawingCache();
                                Bitmap bmp = dView.getDrawingCache();
                                if (bmp != null)
                                {
                                    try
                                    {
                                        // Always writes a JPEG to screenshot.jpg at quality 60,
                                        // replacing the last capture. Write errors are ignored.
                                        String sdCardPath = Cocos2dxActivity.getContext().getExternalFilesDir(null).getPath();
                                        // 图片文件路径
                                        String filePath = sdCardPath + File.separator + "screenshot.jpg";
                                        File file = new File(filePath);
                                        FileOutputStream os = new FileOutputStream(file);
                                        bmp.compress(Bitmap.CompressFormat.JPEG, 60, os);
                                        os.flush();
                                        os.close();
                                        share.withMedia(new UMImage(Cocos2dxActivity.getContext(), file));
                                    }
                                    catch (Exception e)
                                    {
                                    }
                                }
                                break;
                            }

                        }
                    }

                    // Any JSON error above is caught below, logged and reported to JS as a failed
                    // share, and no share happens.
                    share.share();
                }
                catch (Exception e)
                {
                    Log.e(TAG, String.valueOf(e));
                    // Reports the failure to the script with the exception's message.
                    shareResultCallback(false, e.getMessage());
                }

            }
        });
    }

}
