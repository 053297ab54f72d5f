package app.codec2;

import android.graphics.Bitmap;

/**
 * A link of the image encoder chain. Format 8 goes out as TIFF, format 9 as GIF, 5 and 6 (JPEG, PNG) through
 * the platform's encoder; a format this link doesn't write is handed to the next link. Without options the defaults apply.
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
            case 5:
            case 6:
                // JPEG and PNG through the platform's encoder.
                options.bitmap = bitmap;
                BufferedSink sink = new BufferedSink(stream);
                bitmap.compress(format == 5 ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG,
                        options.quality == null ? 100 : options.quality, sink);
                sink.flush();
                return;
        }
        if (this.next == null) {
            throw new IllegalStateException("Cannot save in this image format.");
        }
        ((BitmapEncoder) this.next).encode(bitmap, stream, format, options);
    }
}
