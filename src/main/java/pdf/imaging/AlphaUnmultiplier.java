/*
 * Undoes premultiplied alpha while filling a caller's byte array from the pixel data buffer. Each
 * color is divided by alpha/255, and the channel order changes from R,G,B,A in the buffer to
 * B,G,R,A in the output. A region covering the whole image goes in one pass, others row by row.
 */
package pdf.imaging;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.codec.tables.Bgra32Format;
import app.drawing3.RasterImage;
import gfx.bitmap.LockRequest;
import bitmap.pixels.BitmapImage;
import app.tile.BlockVisitor;

public class AlphaUnmultiplier extends Bgra32Format{
    public AlphaUnmultiplier(RasterImage image, LockRequest lockRequest)
    {
        super(image, lockRequest);
    }

    @Override
    public void fillBuffer(byte[] bytes)
    {
        byte[] buffer = getPixelData();

        // Same whole-image test as in the multiplier: leftOffset and width are zero and height and
        // depth match the image size.
        if (leftOffset == 0 && width == 0 && height == ((BitmapImage) getDataSource()).getWidth() && depth == ((BitmapImage) getDataSource()).getHeight())
        {
            unmultiply(buffer /* source */, bytes /* dest */, 0, 0, height* depth);
        }
        else {
            int imageStride = ((BitmapImage) getDataSource()).getWidth() * 4;
            int pixelStride = height * 4;
            int xIndex = leftOffset * 4;
            int offset = xIndex + imageStride * width;

            int index = 0;

            for (int i1 = 0; i1 < depth; i1++) {
                // Here offset, which steps by whole image rows, indexes the source buffer, and
                // index, which steps by a region row plus dataOffset, indexes the output.
                unmultiply(buffer/* source */, bytes/* dest */, offset, index, height);
                offset += imageStride;
                index += dataOffset + pixelStride;
            }
        }
    }

    @Override
    public BlockVisitor createPixelWriter()
    {
        throw new InvalidOperationException("This method must not be called!");
    }

    public final void unmultiply(byte[] source, byte[] bits, int srcPixel, int dstPixel, int pixelsCount)
    {
        for (int i1 = 0; i1 < pixelsCount; i1++)
        {
            int alpha = source[srcPixel + 3] & 0xff;
            int red = source[srcPixel + 0] & 0xff;
            int green = source[srcPixel + 1] & 0xff;
            int blue = source[srcPixel + 2] & 0xff;

            // For example, red 100 with alpha 128 gives round(25500/128) = round(199.22) = 199.
            // With alpha 0, a zero color gives NaN, which rounds to 0, and a nonzero color gives
            // infinity, which rounds to Integer.MAX_VALUE, whose low byte 0xFF is stored.
            int newRed = Math.round(255f * red / alpha);
            int newGreen = Math.round(255f * green / alpha);
            int newBlue = Math.round(255f * blue / alpha);

            bits[dstPixel + 0 ] = (byte)newBlue;
            bits[dstPixel + 1] = (byte)newGreen;
            bits[dstPixel + 2] = (byte)newRed;
            bits[dstPixel + 3] = (byte)alpha;

            srcPixel += 4;
            dstPixel += 4;
        }
    }
}
