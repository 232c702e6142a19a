/*
 * Robolectric tests of ShareModule's static helpers, with native graphics turned on so Bitmap
 * encoding and decoding really run. The share helper calls ShareModule.share and idles the main
 * looper so the posted work runs. It then unwraps the ACTION_SEND intent from the chooser that the
 * activity started for result. Results are fed back with receiveResult and checked in the JsBridge
 * log. The image tests write a red-over-blue strip and check that the saved JPEG comes out
 * flipped.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The share module's jobs, on a running AppActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareModuleTest {
    /** A 1x32 RGBA image: 16 red rows above 16 blue rows (whole JPEG blocks, so colours stay apart). */
    private static final byte[] RED_OVER_BLUE = new byte[32 * 4];

    static {
        // Each pixel takes 4 bytes in R,G,B,A order. Rows 0-15 set byte 0 (red) and rows 16-31 set
        // byte 2 (blue); for example, row 20 sets index 20*4+2 = 82.
        for (int y = 0; y < 32; y++) {
            RED_OVER_BLUE[y * 4 + (y < 16 ? 0 : 2)] = (byte) 255;
            // Alpha is set to 255 on every row, so no pixel is transparent.
            RED_OVER_BLUE[y * 4 + 3] = (byte) 255;
        }
    }

    private AppActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Shares on the UI thread and returns the ACTION_SEND intent that the chooser carries. */
    private Intent share(String shareTo, String mediaJson) {
        ShareModule.share(shareTo, "title", mediaJson);
        shadowOf(Looper.getMainLooper()).idle();
        // peek leaves the started activity queued, so a later getNextStartedActivity can still
        // take it for receiveResult.
        Intent chooser = shadowOf(activity).peekNextStartedActivityForResult().intent;
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareCarriesTheMediaAndReportsTheResultToJs() throws Exception {
        // A type 1 item is a link: its title becomes the subject, and the description, a newline
        // and the url become the text.
        Intent send = share("WEIXIN", "[{\"type\":1,\"data\":{\"url\":\"https://example.com/a\",\"title\":\"T\","
                + "\"thumb\":\"https://example.com/t.png\",\"description\":\"D\"}}]");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("T", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("D\nhttps://example.com/a", send.getStringExtra(Intent.EXTRA_TEXT));
        // RESULT_CANCELED reaches JS as false with the message '取消分享'.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("JsBridge", "shareModule.onShareResultCallback(false, '取消分享');"));

        File image = new File(activity.getExternalFilesDir(null), "a.jpg");
        send = share("QQ", "[{\"type\":2,\"data\":{\"thumb\":\"" + image.getPath() + "\"}}]");
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // A type 6 item needs no data and shares screenshot.jpg from the external files directory.
        send = share("SINA", "[{\"type\":6,\"data\":{}}]");
        assertEquals(Uri.fromFile(new File(activity.getExternalFilesDir(null), "screenshot.jpg")),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        // An unknown platform fails with a message escaped for a single-quoted JS string.
        ShareModule.share("NOWHERE", "title", "[]");
        shadowOf(Looper.getMainLooper()).idle();
        // The apostrophe arrives as \' so that the single-quoted JS string literal stays intact.
        assertTrue(logged("JsBridge", "shareModule.onShareResultCallback(false, 'share platform isn\\'t set');"));
    }

    /** The JPEG's top pixel must come from the input's last row: rows are flipped. */
    private static void assertFlippedJpeg(String path) throws Exception {
        byte[] jpeg = Files.readAllBytes(new File(path).toPath());
        // A JPEG file always starts with the bytes FF D8.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        Bitmap bmp = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The loose thresholds allow for JPEG colour error; blue at the top and red at the bottom
        // prove the rows were reversed.
        assertTrue(Color.blue(bmp.getPixel(0, 0)) > 200 && Color.red(bmp.getPixel(0, 0)) < 60);
        assertTrue(Color.red(bmp.getPixel(0, 31)) > 200 && Color.blue(bmp.getPixel(0, 31)) < 60);
    }

    @Test
    public void saveRGBAToImageFileWritesAFlippedJpeg() throws Exception {
        // Width 1 and height 32 match the 128 bytes. The file is written in the external files
        // directory under the given name, and its path is returned.
        String path = ShareModule.saveRGBAToImageFile(Base64.encodeToString(RED_OVER_BLUE, Base64.DEFAULT), 1, 32, "shot.jpg");
        assertEquals(new File(activity.getExternalFilesDir(null), "shot.jpg").getPath(), path);
        assertFlippedJpeg(path);
    }

    @Test
    public void convertRGBAImageFileRewritesItAsAFlippedJpeg() throws Exception {
        File file = new File(activity.getExternalFilesDir(null), "raw.rgba");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(RED_OVER_BLUE);
        }
        // The raw file is replaced in place by the JPEG, keeping its name.
        ShareModule.convertRGBAImageFile(file.getPath(), 1, 32);
        assertFlippedJpeg(file.getPath());

        File missing = new File(activity.getExternalFilesDir(null), "missing.rgba");
        // A missing input must neither throw nor create the file.
        ShareModule.convertRGBAImageFile(missing.getPath(), 1, 32);
        assertFalse(missing.exists());
    }

    @Test
    public void externalFilesDir() {
        assertEquals(activity.getExternalFilesDir(null).getPath(), ShareModule.getExternalFilesDir());
    }
}
