/*
 * Starts a new thread per call that opens the URL, decodes the whole stream into a Bitmap and
 * posts it to the main looper for the ImageView. Any exception is only logged and leaves the view
 * as it was.
 */
package com.telnolia.zqt_driver.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads an image URL into an ImageView: fetched and decoded off the main thread, shown on it.
 */
public class ImageUtil {

    public static void loadImage(final ImageView imageView, final String url) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                // decodeStream returns null for data it cannot decode, and that null is still
                // posted, clearing the view.
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                new Handler(Looper.getMainLooper()).post(() -> imageView.setImageBitmap(bitmap));
            } catch (Exception e) {
                LogUtil.log("ImageUtil", "图片加载失败：" + url + " " + e);
            }
        }).start();
    }
}
