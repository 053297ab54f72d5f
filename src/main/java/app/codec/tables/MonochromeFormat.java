/*
 * Writes a one-bit source region into the bitmap buffer and maps bit values to opaque black or
 * white. Byte-aligned regions copy whole bytes; others set each pixel through the pixel accessor.
 */
package app.codec.tables;

import app.drawing3.Color2;
import app.drawing3.RasterImage;
import app.image.model.BitmapInfo;
import app.image.tiff.io.ImageParams;
import app.tile.BitStream;
import app.tile.ByteStream;
import bitmap.pixels.BitmapImage;
import bitmap.pixels.PixelAccessor;
import gfx.bitmap.LockRequest;

public class MonochromeFormat extends ImageConversionTask {
    public MonochromeFormat(RasterImage source, LockRequest lockRequest, BitmapInfo region) {
        super(source, lockRequest, region);
    }

    @Override
    public ByteStream createPixelStream(byte[] bytes) {
        return new BitStream(height, dataOffset, bytes);
    }

    @Override
    public int mapPixel(int color) {
        // Only 0 gives black; any other value gives white.
        return color == 0 ? BLACK_ARGB : WHITE_ARGB;
    }

    @Override
    public void convertSameFormat() {
        byte[] sourceBytes = sourceBytes();
        // The byte copy needs the first column on a byte boundary.
        if (leftOffset % 8 == 0) {
            int block = this.width;
            int length = this.height;
            int depth = this.depth;
            byte[] pixelData = getPixelData();
            int rowSize = (int) Math.ceil((double)
                    (((BitmapImage) getDataSource()).getWidth() / 8f));
            // height pixels per row round up to whole bytes: 13 gives 2, with a tail of 5.
            int copySize = (int) Math.ceil((double) (length / 8f));
            int tail = length % 8;
            int position = this.leftOffset / 8 + rowSize * block;
            int srcPos = 0;
            for (int row = 0; row < depth; row++) {
                if (tail == 0)
                    System.arraycopy(sourceBytes, srcPos, pixelData, position, copySize);
                else {
                    System.arraycopy(sourceBytes, srcPos, pixelData, position, copySize - 1);
                    // Keeps only the top tail bits of the last byte. Tail 2 keeps 0xC0, and the
                    // other bits of that destination byte are kept.
                    pixelData[position + copySize - 1] = (byte) ((sourceBytes[srcPos + copySize - 1] & (255 << (8 - tail))) | (pixelData[position + copySize - 1] & ~(255 << (8 - tail))));
                }
                position += rowSize;
                // Source rows skip dataOffset padding, while destination rows advance by the image
                // row size.
                srcPos += dataOffset + copySize;
            }
        } else {
            ImageParams pixelInfo = getPixelInfo();
            // Pixels are read one at a time through a BitStream over the source bytes.
            ByteStream src = createPixelStream(sourceBytes);
            int colStart = leftOffset;
            int firstRow = width;
            int rows = height;
            int cols = depth;
            for (int row = 0; row < cols; row++) {
                for (int col = 0; col < rows; col++) {
                    byte channel = src.readByte();
                    ((PixelAccessor) pixelInfo).setChannel(col + colStart, row + firstRow, 0, channel);
                }
                // Skips the rest of the source row, padding included, before the next row starts.
                src.skipRow();
            }
        }
    }

    public static final int BLACK_ARGB = Color2.fromArgb(255, 0, 0, 0).toInt();
    public static final int WHITE_ARGB = Color2.fromArgb(255, 255, 255, 255).toInt();
}
