package app.codec2;

import android.graphics.Bitmap;

/** A link of the image decoder chain: it decodes the image the options describe. */
public abstract class ImageDecoderBase extends ChainBuilder.Link<ImageDecoderBase> {
    public abstract Bitmap decode(ByteStream2 stream, EntryList.Options options) throws Exception;
}
