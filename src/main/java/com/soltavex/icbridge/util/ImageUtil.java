/*
 * Produces a smaller JPEG copy of an image file in two steps. A bounds-only decode picks a
 * power-of-two sample size, so the full-size bitmap never loads, and then an exact scale brings
 * the longer side down to 1024 px. The result is written at quality 80 to a temp file in the cache
 * dir, and each failure path deletes any file it created and returns null.
 */
package com.soltavex.icbridge.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    private static final int MAX_SIZE = 1024;
    private static final int QUALITY = 80;

    /**
     * Writes the picture as a new JPEG in the cache dir, at most 1024 px on its longer side.
     * Returns the new file, or null when the picture can't be read or written.
     */
    public static File compressImage(Context context, File source) {
        if (source == null) {
            return null;
        }

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        if (longest <= 0) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The sample size doubles while the halved image would still be at least 1024 px; e.g. a
        // longest side of 5000 gives 2500, then 1250, then 625, which stops the loop, so the
        // sample size is 4 and about 1250 px decode.
        while (longest / (options.inSampleSize * 2) >= MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }

        // Continuing the example, 1024/1250 is about 0.82, which brings the longer side to 1024.
        // Pictures already within 1024 px give a scale of 1 or more and are never enlarged.
        float scale = (float) MAX_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap can return the same object, and recycling it then would destroy
            // the bitmap about to be saved.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }

        File result = null;
        try {
            result = File.createTempFile("compressed_", ".jpg", context.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(result)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                    result.delete();
                    return null;
                }
            }
            return result;
        } catch (IOException e) {
            if (result != null) {
                result.delete();
            }
            return null;
        } finally {
            // This runs on every exit from the try, including the early return, so the bitmap's
            // memory is freed whether the JPEG was written or abandoned.
            bitmap.recycle();
        }
    }
}
