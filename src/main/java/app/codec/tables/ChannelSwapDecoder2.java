/*
 * Copies a region of 4-byte pixels from the source image into a caller buffer, exchanging the
 * first and third byte of every pixel as it goes. fillBuffer does one bulk swap when the region
 * covers the whole source, and otherwise swaps row by row. Both paths pass the work to
 * swapChannels.
 */
package app.codec.tables;

import app.drawing3.RasterImage;
import app.tile.BlockVisitor;
import bitmap.pixels.BitmapImage;
import com.aspose.slides.exceptions.InvalidOperationException;
import gfx.bitmap.LockRequest;

public class ChannelSwapDecoder2 extends Bgra32Format {

    public ChannelSwapDecoder2(RasterImage rasterImage, LockRequest lockRequest) {
        super(rasterImage, lockRequest);
    }

    @Override
    public void fillBuffer(byte[] outputBuffer) {
        byte[] sourcePixels = getPixelData();
        int outPos;
        // This path runs only when the region starts at column 0 and row 0, and its row length
        // (height) and row count (depth) equal the source's width and height. All rows are then
        // contiguous, and no dataOffset gap is inserted between them.
        if ((leftOffset == 0) && (width == 0) && (height == ((BitmapImage) getDataSource()).getWidth())
                && (depth == ((BitmapImage) getDataSource()).getHeight())) {
            outPos = 0;
            int pixelCount = height * depth;
            swapChannels(sourcePixels, outputBuffer, 0, outPos, pixelCount);
        } else {
            // Four bytes per pixel, so counts are shifted left by 2. For example, getWidth() 100,
            // width 2 and leftOffset 3 give srcPos 812.
            int stride = ((BitmapImage) getDataSource()).getWidth() << 2;
            int rowBytes = height << 2;
            int startX = leftOffset << 2;
            int srcPos = width * stride + startX;
            outPos = 0;
            for (int y = 0; y < depth; y++) {
                swapChannels(sourcePixels, outputBuffer, srcPos, outPos, height);
                srcPos += stride;
                // The source moves ahead one full source row, while the output moves ahead by the
                // copied row plus dataOffset bytes that this loop never writes.
                outPos += dataOffset + rowBytes;
            }
        }
    }

    @Override
    public BlockVisitor createPixelWriter() {
        // This method always throws, so this class provides no pixel writer.
        throw new InvalidOperationException("This method must not be called!");
    }

    // Copies 4-byte pixels, exchanging the first and third byte of each.
    public final void swapChannels(byte[] source, byte[] target, int sourcePos, int targetPos, int pixelCount) {
        // The caller must make sure 4 * pixelCount bytes exist from both positions. A pixelCount
        // of zero or less copies nothing. For example, bytes 10, 20, 30, 40 become 30, 20, 10, 40.
        for (int i = 0; i < pixelCount; i++) {
            target[targetPos] = source[(sourcePos + 2)];
            target[targetPos + 1] = source[(sourcePos + 1)];
            target[targetPos + 2] = source[sourcePos];
            target[targetPos + 3] = source[(sourcePos + 3)];
            sourcePos += 4;
            targetPos += 4;
        }
    }
}
