/*
 * Tile action that converts one source pixel per call. The converter reads and maps the value, the
 * pixel sink turns it into a short or byte array, and the result is stored at row-major index
 * width*y+x of the target bitmap's buffer, in a layout chosen by the bitmap's config.
 */
package app.codec.tables;

import com.aspose.slides.exceptions.ArgumentException;

import app.image.tiff.io.ImageParams;
import app.image.tiff.io.ValueConverter;
import app.text.StringUtils;
import app.tile.ByteStream;
import app.tile.TileGrid;
import bitmap.pixels.BytePixelBuffer;
import bitmap.pixels.PixelAccessor;
import bitmap.pixels.ShortPixelBuffer;

public class PixelWriteTask implements TileGrid.TileAction {
    public final Object sourceData;
    public final ValueConverter pixelSink;
    public final ImageParams targetBuffer;
    public final ImageConversionTask converter;

    @Override
    public void apply(int size, int length, int x, int y, ByteStream stream) {
        int c = converter.readPixel(stream);
        c = converter.mapPixel(c);
        ImageParams targetBuffer = this.targetBuffer;
        Object target = pixelSink.convert(c, sourceData);
        PixelAccessor pa = (PixelAccessor) targetBuffer;
        switch (pa.bitmap.getConfig()) {
            case RGB_565: {
                short[] values = (short[]) target;
                ((ShortPixelBuffer) pa.buffer).shorts[pa.bitmap.getWidth() * y + x] = values[0];
                break;
            }
            case ALPHA_8:
            case ARGB_4444:
            case ARGB_8888:
            case RGBA_F16: {
                byte[] bytes = (byte[]) target;
                byte[] data = ((BytePixelBuffer) pa.buffer).bytes;
                int pixelSize = pa.getBytesPerPixel();
                // Byte configs copy getBytesPerPixel bytes. With width 10, x 3, y 2 and 4 bytes
                // per pixel, the copy lands at offset (20+3)*4 = 92.
                System.arraycopy(bytes, 0, data, (pa.bitmap.getWidth() * y + x) * pixelSize, pixelSize);
                break;
            }
            // Hardware and unknown configs stop the conversion with ArgumentException.
            case HARDWARE:
                throw new ArgumentException("HARDWARE Bitmap.Config is not supported");
            default:
                throw new ArgumentException(StringUtils.format("Unknown Bitmap.Config: {0}", pa.bitmap.getConfig()));
        }
    }

    public PixelWriteTask(
            ImageConversionTask converter,
            ImageParams targetBuffer,
            ValueConverter pixelSink,
            Object sourceData
    ) {
        this.converter = converter;
        this.targetBuffer = targetBuffer;
        this.pixelSink = pixelSink;
        this.sourceData = sourceData;
    }
}
