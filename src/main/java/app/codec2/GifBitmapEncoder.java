/*
 * Writes a Bitmap into a ByteStream2 along one of two paths: encodeScaled wraps it in a
 * RasterImage with the options' resolutions and passes it to a TiffEncoder, while encodeGif drives
 * a GifEncoder over a BufferedSink wrapping the target. Both store the bitmap into options first
 * and, when it is null, call ByteUtil.writeEmpty on the target instead of encoding.
 */
package app.codec2;

import android.graphics.Bitmap;

import app.chart2.ByteUtil;

import java.io.IOException;

public final class GifBitmapEncoder extends BitmapEncoder {
    @Override
    public final void encodeScaled(Bitmap bitmap, ByteStream2 stream, ImageCollection.ImageOptions options) throws Exception {
        options.bitmap = bitmap;
        if (bitmap == null) {
            ByteUtil.writeEmpty(stream);
            return;
        }
        // The RasterImage takes the bitmap's pixel size and the options' resolutions as floats,
        // and the bitmap is attached before encoding.
        RasterImage image = new RasterImage(bitmap.getWidth(), bitmap.getHeight(), (float) options.xResolution, (float) options.yResolution);
        image.bitmap = bitmap;
        // options.frameCount, borderWidth and pixelFormat become the last three arguments of
        // TiffEncoder.begin.
        int quality = options.frameCount;
        int borderWidth = options.borderWidth;
        byte compression = Byte.valueOf(options.pixelFormat);
        new TiffEncoder().begin(image, stream, quality, borderWidth, compression);
    }

    @Override
    public final void encodeGif(Bitmap graphics, ByteStream2 target, ImageCollection.ImageOptions options) throws Exception {
        options.bitmap = graphics;
        BufferedSink stream = null;
        if (graphics == null) {
            ByteUtil.writeEmpty(target);
            return;
        }
        try {
            try {
                stream = new BufferedSink(target);
                GifEncoder encoder = new GifEncoder();
                // The encoder writes to the buffered sink, with looping off.
                encoder.looping = false;
                encoder.output = stream;
                boolean wroteFormat = false;
                // If writing the header throws, the error is passed on to the caller.
                try {
                    encoder.writeString("GIF89a");
                    wroteFormat = true;
                } catch (IOException headerError) {
                    throw headerError;
                }
                // header89a is set only once the header string has been written.
                encoder.header89a = wroteFormat;
                encoder.writeFrame(graphics);
                encoder.finish();
                // A flush failure on the success path is printed, not thrown, and the sink is
                // still closed below.
                try {
                    stream.flush();
                } catch (IOException error) {
                    error.printStackTrace();
                }
            } catch (Exception error) {
                error.printStackTrace();
                if (stream == null) {
                    throw error;
                }
                try {
                    stream.flush();
                } catch (IOException ioError) {
                    ioError.printStackTrace();
                }
                throw error;
            }
            try {
                stream.close();
            } catch (IOException ioError) {
                ioError.printStackTrace();
            }
        } catch (Throwable throwable) {
            if (stream != null) {
                try {
                    stream.flush();
                } catch (IOException ioError) {
                    ioError.printStackTrace();
                }
                try {
                    stream.close();
                } catch (IOException ioError) {
                    ioError.printStackTrace();
                }
            }
            throw throwable;
        }
    }
}
