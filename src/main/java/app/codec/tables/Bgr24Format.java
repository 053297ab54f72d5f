/*
 * Handles 24-bit pixels, writing packed ints as three bytes and copying a rectangle of stored
 * pixel bytes into a caller buffer.
 */
package app.codec.tables;

import app.drawing3.RasterImage;
import app.image.tiff.io.ImageSource;
import app.tile.BlockVisitor;
import app.tile.ByteStream;
import bitmap.pixels.BitmapImage;
import com.aspose.slides.exceptions.InvalidOperationException;
import gfx.bitmap.LockRequest;

public class Bgr24Format extends ByteArrayPixelLoader {

    public Bgr24Format(RasterImage drawingGroup, LockRequest lockRequest2) {
        super(drawingGroup, lockRequest2);
    }

    @Override
    public void writePixel(int pixel, ByteStream input) {
        // Writes bits 0-7 first; 0x00112233 becomes 0x33, 0x22, 0x11, and alpha is dropped.
        byte red = (byte) (pixel & 0xFF);
        byte green = (byte) ((pixel >> 8) & 0xFF);
        byte blue = (byte) ((pixel >> 16) & 0xFF);

        input.writeByte(red);
        input.writeByte(green);
        input.writeByte(blue);
    }

    @Override
    public void fillBuffer(byte[] data) {
        byte[] colorData = getPixelData();
        ImageSource imageSource = getDataSource();
        int rowStride = 3;
        // A whole-image request with no padding takes the single full copy below; anything else is
        // copied row by row.
        if (this.leftOffset != 0 || width != 0 || height != ((BitmapImage) imageSource).getWidth() || depth != ((BitmapImage) imageSource).getHeight() || dataOffset != 0) {
            int bytesPerRow = rowStride * ((BitmapImage) imageSource).getWidth();
            int rowLength = rowStride * height;
            int xStart = rowStride * leftOffset;
            // width acts as the first source row and leftOffset as the first column. For a
            // 10-pixel-wide image, row 1 and column 2 start at byte 30 + 6 = 36.
            int srcIndex = width * bytesPerRow + xStart;
            int dstIndex = 0;
            for (int y = 0; y < depth; y++) {
                System.arraycopy(colorData, srcIndex, data, dstIndex, rowLength);
                srcIndex += bytesPerRow;
                // dataOffset is extra padding after each copied destination row.
                dstIndex += dataOffset + rowLength;
            }
            return;
        }
        System.arraycopy(colorData, 0, data, 0, colorData.length);
    }

    @Override
    public int mapIndex(int level) {
        return level;
    }

    @Override
    public BlockVisitor createPixelWriter() {
        // Always throws, so this format gets no block writer.
        throw new InvalidOperationException("This method must not be called!");
    }
}
