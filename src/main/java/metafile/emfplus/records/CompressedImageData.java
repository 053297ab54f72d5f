/*
 * Holds an encoded image as raw bytes and decodes it into a RasterImage on demand, and toBitmap
 * wraps that decoded raster in a ShapeWrapper. Equality and hashing depend only on the byte
 * contents.
 */
package metafile.emfplus.records;

import app.drawing3.BaseImage;
import app.drawing3.RasterImage;
import app.io2.MemoryStream;
import app.registry.ObjectConverter;
import app.shape2.Shape;
import app.shape2.ShapeWrapper;
import app.text.StringUtils;
import app.text.SystemArray;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;

public final class CompressedImageData extends ImageData {
    public byte[] data;

    @Override
    public RasterImage toNativeData() {
        MemoryStream stream = new MemoryStream(data);
        // The decoded image must be a RasterImage, otherwise the cast throws ClassCastException.
        return (RasterImage) BaseImage.fromStream(stream);
    }

    @Override
    public int size() {
        // The size is just the byte count, and a null array counts as zero bytes.
        return data != null ? data.length : 0;

    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectConverter.isInstanceOfType(obj, CompressedImageData.class)) {
            return equals((CompressedImageData) obj);
        }
        return false;
    }

    private boolean equals(CompressedImageData other) {
        return app.chart2.ArrayUtil.equalsBytes(data, other.data);
    }

    @Override
    public int hashCode() {
        return data != null ? SystemArray.wrap(data).hashCode() : 0;
    }

    @Override
    public String toString() {
        // The array is wrapped in an Object array so that it fills placeholder {0} as a single
        // argument.
        return StringUtils.format("CompressedImageData: {0}", new Object[]{data});
    }

    @Override
    public Shape toBitmap() {

        return new ShapeWrapper(toNativeData());
    }

}
