/*
 * Writes 4-bit palette indices, packed two per byte, from a source buffer into a region of the
 * target bitmap. An even leftOffset keeps source and target nibbles aligned, so rows are copied as
 * bytes. An odd one shifts them, so each index is read and set one pixel at a time. mapPixel turns
 * an index into a color through the 16-color palette.
 */
package app.codec.tables;

import bitmap.pixels.BitmapImage;
import bitmap.pixels.PixelAccessor;
import app.image.model.BitmapInfo;
import app.image.model.ColorPalettes;
import app.image.tiff.io.ImageParams;
import gfx.bitmap.LockRequest;
import app.drawing3.RasterImage;
import app.tile.ByteStream;
import app.tile.NibbleStream;

public class IndexedRowDecoder extends ImageConversionTask {
    @Override
    public void convertSameFormat() {
        byte[] source = sourceBytes();
        int info = leftOffset % 2;
        if ( info == 0 )
        {
            byte[] target = getPixelData();

            int colBytes = (int) Math.ceil(((BitmapImage) getDataSource()).getWidth() / 2.0f);
            int rowBytes = (int) Math.ceil(height / 2.0f);

            // An odd column count that stops short of the image's right edge ends halfway through
            // a target byte, and that byte's low nibble belongs to a pixel outside the region.
            boolean oddCheck = (height % 2 != 0);
            boolean boundCheck = (leftOffset + height >= ((BitmapImage) getDataSource()).getWidth());
            int startIndex = (leftOffset / 2) + (width * colBytes);
            int offset = 0;

            for ( int index = 0; index < depth; index++ )
            {
                if (oddCheck && !boundCheck)
                {
                    System.arraycopy(source, offset, target, startIndex, rowBytes - 1);
                    // Keeps that outside pixel's low nibble and takes the high nibble from the
                    // source; with height 5, rowBytes is 3, so two bytes are copied and the third
                    // is merged.
                    target[startIndex + (rowBytes - 1)] = (byte) ((target[startIndex + (rowBytes - 1)] & 0x0F) | (source[offset + (rowBytes - 1)] & 0xF0));
                }
                else
                    System.arraycopy(source, offset, target, startIndex, rowBytes);

                offset += dataOffset + rowBytes;
                startIndex += colBytes;
            }
        }
        else
        {
            ImageParams accessor = getPixelInfo();
            ByteStream sourceStream = createPixelStream(source);
            int left = leftOffset;
            int top = width;
            int totalColumns = height;
            int totalRows = depth;

            for ( int row = 0 ; row < totalRows; row++ )
            {
                for (int col = 0; col < totalColumns; col++ )
                {
                    byte index = sourceStream.readByte();
                    ((PixelAccessor) accessor).setChannel(col + left, row + top, 0, index);
                }
                sourceStream.skipRow();
            }
        }
    }

    public IndexedRowDecoder(RasterImage img, LockRequest req, BitmapInfo data) {
        super(img, req, data);
    }

    @Override
    public ByteStream createPixelStream(byte[] source) {
        return new NibbleStream(height, dataOffset, source);
    }

    @Override
    public int mapPixel(int index) {
        return ColorPalettes.palette16[index];
    }
}
