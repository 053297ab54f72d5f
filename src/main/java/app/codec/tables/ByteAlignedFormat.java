/*
 * Copies one-byte-per-pixel rows into the bitmap buffer and maps each byte to a color through a
 * 256-entry palette.
 */
package app.codec.tables;

import app.drawing3.RasterImage;
import app.image.model.BitmapInfo;
import app.image.model.ColorPalettes;
import bitmap.pixels.BitmapImage;
import gfx.bitmap.LockRequest;

public class ByteAlignedFormat extends ImageConversionTask {

    public ByteAlignedFormat(RasterImage sourceImage, LockRequest request, BitmapInfo pixelInfo) {
        super(sourceImage, request, pixelInfo);
    }

    @Override
    public void convertSameFormat() {
        byte[] sourceBytes = sourceBytes();
        byte[] pixelData = getPixelData();
        // One byte per pixel, so the image width is also the row size in bytes.
        int bytesPerRow = ((BitmapImage) getDataSource()).getWidth();
        int rowStride = height;
        // width is the first destination row and leftOffset the first column.
        int base = this.leftOffset + width * bytesPerRow;
        int sourcePos = 0;
        for (int row = 0; row < depth; row++) {
            System.arraycopy(sourceBytes, sourcePos, pixelData, base, rowStride);
            base += bytesPerRow;
            // Source rows are height bytes plus dataOffset padding.
            sourcePos += dataOffset + rowStride;
        }
    }

    @Override
    public int mapPixel(int value) {
        // Only the low 8 bits index the palette.
        return ColorPalettes.palette256[value & 0xFF];
    }
}
