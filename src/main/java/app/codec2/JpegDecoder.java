package app.codec2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes a strip or tile that holds a whole JPEG stream and stores its RGB pixels. */
public final class JpegDecoder extends Decompressor {
    @Override
    public void decode() throws Exception {
        byte[] bytes = new byte[stripByteCount];
        input.seek(stripOffset);
        input.readFully(bytes);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) throw new java.io.IOException("Unreadable JPEG data in TIFF image");
        int w = Math.min(bitmap.getWidth(), directory.imageWidth - regionX);
        int h = Math.min(bitmap.getHeight(), directory.imageHeight - regionY);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int argb = bitmap.getPixel(x, y);
                colorSpace.store(regionX + x, regionY + y, 0, argb >> 16 & 0xff);
                if (colorSpace.gray) continue;
                colorSpace.store(regionX + x, regionY + y, 1, argb >> 8 & 0xff);
                colorSpace.store(regionX + x, regionY + y, 2, argb & 0xff);
            }
        }
    }
}
