/*
 * Converts a locked bitmap region from its source pixel format. When getSourceStride() equals
 * info.formatCode, the subclass's convertSameFormat does the work. Otherwise, if info.frame
 * carries the alpha flag, every pixel passes through readPixel, mapPixel and a PixelWriteTask run
 * over each tile of the source bytes. Subclasses supply mapPixel and convertSameFormat, and may
 * override readPixel to consume more than one byte per pixel. When neither condition holds,
 * convert writes nothing.
 */
package app.codec.tables;

import com.aspose.slides.exceptions.AccessViolationException;
import com.aspose.slides.exceptions.ArgumentException;

import app.drawing3.RasterImage;
import app.image.model.BitmapInfo;
import app.image.tiff.io.ImageParams;
import app.image.tiff.io.ImageSource;
import app.tile.ByteStream;
import bitmap.pixels.BitmapImage;
import bitmap.pixels.PixelEncoder;
import gfx.bitmap.BitmapPixelSource;
import gfx.bitmap.LockRequest;

public abstract class ImageConversionTask extends BitmapPixelSource implements ConvertibleMarker {
    /**
     * Bitmap info whose nested data value holds the byte array returned by sourceBytes.
     */
    public BitmapInfo frame;

    /**
     * Reads the next raw pixel value from the stream
     */
    public int readPixel(ByteStream in) {
        return in.readByte();
    }

    public abstract int mapPixel(int argb);

    public void convert() {
        // Reject a requested region that does not fit the source image
        if (hasAlphaFlag(info.frame) && (frame.height > source.getWidth() && source.getPixelFormat() != 197634
                || frame.width > source.getHeight())) {
            throw new AccessViolationException();
        }


        // This combination is rejected before any pixel is written, and only when info.frame has
        // the alpha flag.
        if (info.formatCode == 1052676 && getSourceStride() != info.formatCode && hasAlphaFlag(info.frame)) {
            throw new ArgumentException("Parameter 'format' is not valid");
        }

        // Copy directly when the formats match, otherwise convert pixel by pixel
        if (hasAlphaFlag(info.frame) || (getSourceStride() == info.formatCode)) {
            if (getSourceStride() == info.formatCode) {
                convertSameFormat();
            } else {
                ImageSource Drawable = getDataSource();
                ImageParams pa = getPixelInfo();
                PixelEncoder encoder = ((BitmapImage) Drawable).encoder;
                // PixelWriteTask receives the encoder as its pixel sink and this array as the
                // extra argument passed to each conversion.
                Object matrix = createPixelArray(pa);

                createImageStream(sourceBytes()).forEachTile(
                        new PixelWriteTask(this, pa, encoder, matrix));
            }

        }
    }

    public abstract void convertSameFormat();

    public byte[] sourceBytes() {
        return (byte[]) frame.data.value.value;
    }

    public ImageConversionTask(RasterImage info, LockRequest frame,
                               BitmapInfo bmi) {
        super(info, frame);
        this.frame = bmi;
    }
}
