/*
 * Extracts a region of a one-bit image into a caller buffer and maps colors to bit values.
 * Byte-aligned regions are copied as whole bytes; others go pixel by pixel through a BitStream
 * that packs the bits.
 */
package app.codec.tables;

import app.drawing3.RasterImage;
import app.image.tiff.io.ImageParams;
import app.tile.BitStream;
import app.tile.ByteStream;
import app.tile.TileGrid;
import bitmap.pixels.BitmapImage;
import bitmap.pixels.PixelAccessor;
import gfx.bitmap.LockRequest;

public class BinaryFormat extends ImageConverterBase {
    public BinaryFormat(RasterImage source, LockRequest lockRequest) {
        super(source, lockRequest);
    }

    @Override
    public void fillBuffer(byte[] data) {
        int leftStart = leftOffset;
        // The byte copy works only when the first column lands on a byte boundary.
        if (leftStart % 8 == 0) {
            int block = this.width;
            int length = this.height;
            int depth = this.depth;
            byte[] pixelData = getPixelData();
            // Source row size in bytes, rounded up: an image width of 13 gives 2.
            int rowSize = (int) Math.ceil((double)
                    (((BitmapImage) getDataSource()).getWidth() / 8f));
            // height is the number of pixels per row and depth the number of rows; 13 pixels give
            // 2 bytes with a tail of 5.
            int copySize = (int) Math.ceil((double) (length / 8f));
            int tail = length % 8;
            int position = leftStart / 8 + rowSize * block;
            int srcPos = 0;
            for (int row = 0; row < depth; row++) {
                if (tail == 0)
                    System.arraycopy(pixelData, position, data, srcPos, copySize);
                else {
                    System.arraycopy(pixelData, position, data, srcPos, copySize - 1);
                    // A partial last byte keeps only its top tail bits; tail 5 masks with 0xF8 and
                    // clears the rest.
                    data[srcPos + copySize - 1] = (byte) (pixelData[position + copySize - 1] & (255 << (8 - tail)));
                }
                position += rowSize;
                // dataOffset adds padding after each destination row.
                srcPos += dataOffset + copySize;
            }
        } else {
            ImageParams srcParams = getPixelInfo();
            // Reads channel 0 at each column and offset and writes it as one byte into the packing
            // stream.
            createImageStream(data).forEachTile(new TileGrid.TileAction() {
                @Override
                public void apply(int index, int row, int column, int offset, ByteStream writer) {
                    int channel = ((PixelAccessor) srcParams).getChannel(column, offset, 0);
                    writer.writeByte((byte) channel);
                }
            });
        }
    }

    @Override
    public ByteStream createPixelStream(byte[] bytes) {
        // Rows hold height pixels followed by dataOffset padding.
        return new BitStream(height, dataOffset, bytes);
    }

    @Override
    public void writePixel(int index, ByteStream writer) {
        writer.writeByte((byte) index);
    }


    @Override
    public int mapIndex(int value) {
        // Returns 0 for dark pixels and 1 otherwise.
        int r = (value >> 16) & 0xFF;
        int g = (value >> 8) & 0xFF;
        int b = value & 0xFF;
        float avg = (r + g + b) / 3f;
        boolean bright = avg > 127;
        boolean darkRgb = r < 176 && g < 128 && b < 96;
        boolean darkRbg = r < 176 && g < 96 && b < 128;
        boolean darkBgr = b < 176 && g < 128 && r < 96;
        boolean darkBrg = b < 176 && g < 96 && r < 128;
        boolean darkGrb = g < 176 && r < 128 && b < 96;
        boolean darkGbr = g < 176 && r < 96 && b < 128;
        // A pixel counts as dark if its mean is 127 or less or any channel pattern matches.
        // (250,120,90) has mean 153 and matches none, giving 1; (175,127,95) has mean 132 but fits
        // the first pattern, giving 0.
        boolean alpha = !bright || (darkRgb || darkRbg || darkBgr || darkBrg || darkGrb || darkGbr);
        return (alpha ? 0 : 1);
    }
}
