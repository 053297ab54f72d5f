package app.codec2;

import android.graphics.Bitmap;

/**
 * A link of the image encoder chain. Format 8 goes out as TIFF, format 9 as GIF; a format this
 * link doesn't write is handed to the next link. Without options the defaults apply.
 */
public abstract class BitmapEncoder extends ChainBuilder.Link<BitmapEncoder> {
    public abstract void encodeScaled(Bitmap bitmap, ByteStream2 stream, ImageCollection.ImageOptions options) throws Exception;

    public abstract void encodeGif(Bitmap bitmap, ByteStream2 stream, ImageCollection.ImageOptions options) throws Exception;

    public final void encode(Bitmap bitmap, ByteStream2 stream, int format, ImageCollection.ImageOptions options) throws Exception {
        if (options == null) {
            options = new ImageCollection.ImageOptions();
        }
        switch (format) {
            case 8:
                encodeScaled(bitmap, stream, options);
                return;
            case 9:
                encodeGif(bitmap, stream, options);
                return;
        }
        if (this.next == null) {
            throw new IllegalStateException("Cannot save in this image format.");
        }
        ((BitmapEncoder) this.next).encode(bitmap, stream, format, options);
    }
}
