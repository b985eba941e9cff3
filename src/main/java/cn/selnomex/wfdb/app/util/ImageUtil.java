/*
 * A thin wrapper over BitmapFactory.decodeStream. It leaves the stream open, so the caller must
 * close it.
 */
package cn.selnomex.wfdb.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class ImageUtil {

    /**
     * Decodes the stream into a Bitmap; null when it holds no image.
     */
    public static Bitmap InputStreamToBitmap(InputStream inputStream) {
        return BitmapFactory.decodeStream(inputStream);
    }
}
