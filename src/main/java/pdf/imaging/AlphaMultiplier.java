/*
 * Converts 32-bit pixels to premultiplied alpha, scaling each color byte by alpha/255 with
 * rounding and copying alpha unchanged. convertSameFormat reads the source bytes and writes into
 * the pixel data buffer. It uses one pass when the region covers the whole image and goes row by
 * row otherwise. Creating a pixel writer is not supported and throws.
 */
package pdf.imaging;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.codec.tables.Rgba8888Format;
import app.drawing3.RasterImage;
import gfx.bitmap.LockRequest;
import app.image.model.BitmapInfo;
import bitmap.pixels.BitmapImage;
import app.tile.BlockVisitor;

public class AlphaMultiplier extends Rgba8888Format {

    public AlphaMultiplier(RasterImage image, LockRequest lockRequest,  BitmapInfo info )
    {
        super(image, lockRequest, info);
    }

    @Override
    public void convertSameFormat()
    {
        byte[] source = sourceBytes();

        byte[] buffer = getPixelData();

        // Takes the single pass only when leftOffset and width are zero and height and depth equal
        // the image width and height. The region is then one contiguous run of height*depth
        // pixels.
        if (leftOffset == 0 && width == 0 && height == ((BitmapImage) getDataSource()).getWidth() && depth == ((BitmapImage) getDataSource()).getHeight())
        {
            multiply(source /* source */, buffer /* dest */, 0, 0, height* depth);
        }
        else {
            int imageStride = ((BitmapImage) getDataSource()).getWidth() * 4;
            int pixelStride = height * 4;
            int xIndex = leftOffset * 4;
            // The source offset starts leftOffset pixels into image row width. For example, image
            // width 100, leftOffset 10 and width 5 give imageStride 400 and offset 40 + 2000 =
            // 2040.
            int offset = xIndex + imageStride * width;

            int index = 0;

            for (int i1 = 0; i1 < depth; i1++) {
                multiply(source/* source */, buffer/* dest */, index, offset, height);
                offset += imageStride;
                // The source advances by a whole image row, while the destination advances by one
                // region row (height*4 bytes) plus dataOffset.
                index += dataOffset + pixelStride;
            }
        }
    }

    @Override
    public BlockVisitor createPixelWriter()
    {
        throw new InvalidOperationException("This method must not be called!");
    }

    public final void multiply(byte[]source, byte[] dest, int srcPixel, int dstPixel, int pixelsCount)
    {
        for (int i1 = 0; i1 < pixelsCount; i1++)
        {
            // Reads the source as B,G,R,A but writes R,G,B,A, so red and blue also trade places.
            int alpha = source[srcPixel + 3] & 0xff;
            int red = source[srcPixel + 2] & 0xff;
            int green = source[srcPixel + 1] & 0xff;
            int blue = source[srcPixel] & 0xff;

            // For example, red 200 with alpha 128 gives round(25600/255) = round(100.39) = 100. An
            // alpha of 0 turns every color to 0.
            final int newRed = Math.round(red * alpha / 255f);
            final int newGreen = Math.round(green * alpha / 255f);
            final int newBlue = Math.round(blue * alpha / 255f);

            dest[dstPixel] = (byte)newRed;
            dest[dstPixel + 1] = (byte)newGreen;
            dest[dstPixel + 2] = (byte)newBlue;
            dest[dstPixel + 3] = (byte)alpha;

            srcPixel += 4;
            dstPixel += 4;
        }
    }

}
