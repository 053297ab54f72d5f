/*
 * Copies 32-bit source pixels into the target pixel data, exchanging the first and third byte of
 * each pixel. Here width acts as the first destination row, height as the pixel count per row and
 * depth as the row count.
 */
package app.codec.tables;

import bitmap.pixels.BitmapImage;
import app.image.model.BitmapInfo;
import gfx.bitmap.LockRequest;
import app.drawing3.RasterImage;
import app.tile.BlockVisitor;
import com.aspose.slides.exceptions.InvalidOperationException;

public class ChannelSwapDecoder extends Rgba8888Format {
    public ChannelSwapDecoder(RasterImage img, LockRequest req, BitmapInfo data) {
        super(img, req, data);
    }

    @Override
    public void convertSameFormat() {
        byte[] buffer = sourceBytes();
        byte[] colors = getPixelData();

        // A region starting at 0,0 that spans the whole image is contiguous in both buffers, so a
        // single call swaps all height*depth pixels.
        if ( leftOffset == 0 && width == 0 && height == ((BitmapImage) getDataSource()).getWidth() && depth == ((BitmapImage) getDataSource()).getHeight() )
            swapRgbChannels(buffer, colors, 0, 0, height * depth);
        else
        {
            int nRowStride = ((BitmapImage) getDataSource()).getWidth() * 4, bytesPerSrcRow = height * 4;
            // Destination start in bytes: for an image 10 pixels wide, leftOffset 2 and width 3,
            // this is 8 + 3*40 = 128.
            int nPixelDataPos = (leftOffset * 4) + (width * nRowStride);
            int nSourcePos = 0;

            for ( int index = 0 ; index < depth ; index ++ )
            {
                swapRgbChannels(buffer, colors, nSourcePos, nPixelDataPos, height);
                nPixelDataPos += nRowStride;
                // Each source row is height*4 bytes followed by dataOffset extra bytes.
                nSourcePos += dataOffset + bytesPerSrcRow;
            }
        }
    }

    @Override
    public BlockVisitor createPixelWriter()
    {
        throw new InvalidOperationException("This method must not be called!");
    }

    public final void swapRgbChannels(byte[] source, byte[] dest, int offsetSrc, int offsetDst, int count) {
        for ( int index = 0; index < count ; index++)
        {
            dest[offsetDst + 0] = source[offsetSrc + 2];
            dest[offsetDst + 1] = source[offsetSrc + 1];
            dest[offsetDst + 2] = source[offsetSrc + 0];
            dest[offsetDst + 3] = source[offsetSrc + 3];

            offsetSrc += 4;
            offsetDst += 4;
        }
    }
}
