/*
 * Reads 24-bit pixels into opaque packed ints and copies a rectangle of source bytes into the
 * bitmap buffer.
 */
package app.codec.tables;

import app.drawing3.RasterImage;
import app.image.model.BitmapInfo;
import app.image.tiff.io.ImageSource;
import app.tile.BlockVisitor;
import app.tile.ByteStream;
import bitmap.pixels.BitmapImage;
import com.aspose.slides.exceptions.InvalidOperationException;
import gfx.bitmap.LockRequest;

public class Rgb24Format extends RowPixelConverter {
    public Rgb24Format(RasterImage image, LockRequest lockRequest, BitmapInfo meta) {
        super(image, lockRequest, meta);
    }

    @Override
    public int readPixel(ByteStream bytes) {
        // The first byte ends up in bits 0-7 and the third in bits 16-23; alpha is always 255.
        int blue = bytes.readByte() & 0xFF;
        int green = bytes.readByte() & 0xFF;
        int red = bytes.readByte() & 0xFF;
        return 0xFF << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF);
    }

    @Override
    public void convertSameFormat() {
        byte[] sourceBytes = sourceBytes();
        byte[] pixelData = getPixelData();
        ImageSource imageSource = getDataSource();
        // Only a whole-image request without padding uses the single full copy at the end.
        if (this.leftOffset != 0 || width != 0 || height != ((BitmapImage) imageSource).getWidth() || depth != ((BitmapImage) imageSource).getHeight() || dataOffset != 0) {
            int width3 = ((BitmapImage) imageSource).getWidth() * 3;
            int copyHeight = height * 3;
            int copyLeft = leftOffset * 3;
            // Three bytes per pixel: in a 10-pixel-wide image, column 2 of row 1 starts at 6 + 30
            // = 36.
            int base = copyLeft + width3 * width;
            int sourcePos = 0;
            for (int row = 0; row < depth; row++) {
                System.arraycopy(sourceBytes, sourcePos, pixelData, base, copyHeight);
                base += width3;
                sourcePos += dataOffset + copyHeight;
            }
        } else
            System.arraycopy(sourceBytes, 0, pixelData, 0, pixelData.length);
    }

    @Override
    public BlockVisitor createPixelWriter() {
        // Always throws; this format offers no block writer.
        throw new InvalidOperationException("This method must not be called!");
    }
}
