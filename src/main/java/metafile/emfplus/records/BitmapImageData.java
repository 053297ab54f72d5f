/*
 * Converts bitmap image records into a RasterImage and supplies value equality, hashing, byte size
 * and text for them. toNativeData either defers to the nested image or builds a new raster of the
 * given width, height and format, then fills its pixel buffer from the nested record's pixel
 * chunks. toBitmap wraps that result in a ShapeWrapper.
 */
package metafile.emfplus.records;

import app.drawing3.Color2;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.graphics.enums.BitmapDataType;
import app.graphics.enums.PixelFormat;
import app.image.model.BitmapInfo;
import app.registry.ObjectConverter;
import app.shape2.Shape;
import app.shape2.ShapeWrapper;
import app.text.EnumFormatter;
import app.text.Guid;
import app.text.StringUtils;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;

public final class BitmapImageData extends ImageData {
    public long type;
    public int width;
    public int height;
    public int stride;
    public long pixelFormat;
    public ImageData image;

    @Override
    public RasterImage toNativeData() {
        // Type 1 hands the whole conversion to the nested image. Every other type reads the nested
        // image as raw pixel chunks, so the nested image is expected to be an ImageData2.
        if (type == 1L) {
            return image.toNativeData();
        }
        ImageData2 id = ObjectConverter.castOrNull(image, ImageData2.class);
        int format = (int) pixelFormat;
        // This local shadows the image field from here on, so later uses of image refer to the new
        // raster, not the nested record.
        RasterImage image = new RasterImage(width, height, format);

        // indexed pixel format: read the palette entries
        if ((format & 0x10000) == 65536) {
            Color2[] palette = new Color2[0];
            for (int i = 0; i < (id.palette.entryCount & 0xffffffffL); i++) {
                id.palette.entries[i].toColor().copyTo(palette[i]);
            }
        }

        BitmapInfo data = image.getPixels(new IntRectangle(0, 0, width, height), 2, format);

        Guid pixelData = data.data;
        // The copy is capped at the padded buffer size. Surplus chunks are ignored, and a final
        // chunk longer than what remains is truncated.
        long remaining = pixelBufferLength(width, height, format);
        for (int i = 0; i < id.pixelData.length && remaining > 0L; i++) {
            int length = (int) Math.min(id.pixelData[i].length, remaining);
            ArrayUtil.writeBytes(id.pixelData[i], 0, pixelData, length);
            // Advances the destination by the bytes just written, so the next chunk lands directly
            // after this one.
            pixelData = new Guid(pixelData.toLong() + length);
            remaining -= length;
        }

        image.addFrame(data);

        return image;
    }

    /**
     * Computes the byte length of a pixel buffer whose rows are padded to 4-byte boundaries,
     * taking bits per pixel from bits 8 to 15 of the format; non-positive dimensions give 0.
     * Example: width 3 at 24 bits gives ((72 + 31) / 32) * 4 = 12 bytes per row, so height 2 gives
     * 24.
     */
    private static long pixelBufferLength(int width, int height, int format) {
        if (width <= 0 || height <= 0) {
            return 0L;
        }
        long bitsPerPixel = (format >> 8) & 0xff;
        long rowLength = ((width * bitsPerPixel + 31L) / 32L) * 4L;
        return rowLength * height;
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (!ObjectConverter.isInstanceOfType(obj, BitmapImageData.class)) return false;
        return equals((BitmapImageData) obj);
    }

    private boolean equals(BitmapImageData other) {
        return ValueConverter.objectsEqual(image, other.image)
                && height == other.height
                && pixelFormat == other.pixelFormat
                && stride == other.stride
                && type == other.type
                && width == other.width;
    }

    @Override
    public int size() {
        // Five 4-byte header fields precede the nested image's own size.
        return 5 * 4 + image.size();
    }

    @Override
    public Shape toBitmap() {

        return new ShapeWrapper(toNativeData());
    }


    @Override
    public int hashCode() {
        int hash;
        {
            hash = image != null ? image.hashCode() : 0;
            hash = (hash * 397) ^ (height);
            hash = (hash * 397) ^ ((int) pixelFormat);
            hash = (hash * 397) ^ (stride);
            hash = (hash * 397) ^ (((int) type));
            hash = (hash * 397) ^ (width);
        }
        return hash;
    }

    @Override
    public String toString() {

        return StringUtils.format("[BitmapData: {0}, Height: {1}, PixelFormat: {2}, Stride: {3}, Type: {4}, Width: {5}]",
                image,
                height,
                EnumFormatter.formatEnum(PixelFormat.class, pixelFormat),
                stride,
                EnumFormatter.formatEnum(BitmapDataType.class, type), width);
    }
}
