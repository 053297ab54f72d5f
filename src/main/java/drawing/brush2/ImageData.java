/*
 * Holds a palette header and raw byte chunks, and measures them as the header size plus the chunk
 * lengths. Equality and hash cover both fields. None of the image access methods returns a result:
 * getImage throws InvalidDataException, getBytes throws NotSupportedException, and getImageData
 * calls getImage.
 */
package drawing.brush2;

import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.exceptions.InvalidDataException;

import app.chart2.ArrayUtil;
import f.g.b.yf0.drawing.Graphics;
import app.drawing3.RasterImage;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import app.text.SystemArray;

public final class ImageData extends ImageDataBase {
    public PaletteData header;
    public byte[][] chunks;

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        } else if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        } else if (ObjectConverter.isInstanceOfType(obj, ImageData.class)) {
            ImageData other = (ImageData)obj;
            boolean equal = ValueConverter.objectsEqual(this.header, other.header);
            // The chunk arrays are compared through arraysEqual, along with the header.
            equal = equal & ArrayUtil.arraysEqual(this.chunks, other.chunks);
            return equal;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = this.header != null ? this.header.hashCode() : 0;
        // The chunks are hashed through a view built with createView, and the header hash is
        // multiplied by 397 before the XOR.
        return 397 * result ^ (this.chunks != null ? SystemArray.createView(this.chunks, 1, true).hashCode() : 0);
    }

    @Override
    public int size() {
        // A null header or null chunks add nothing; a header of size 12 with chunks of 100 and 50
        // bytes gives 162. Each individual chunk must be non-null.
        int size = 0;
        if (this.header != null) {
            size += this.header.size();
        }

        if (this.chunks != null) {
            // This adds the byte lengths of all chunks.
            for (byte[] chunk : this.chunks) {
                size += chunk.length;
            }
        }

        return size;
    }

    @Override
    public RasterImage getImage() {
        throw new InvalidDataException("Use EmfPlusBitmap.GetBitmap() instead of this.");
    }

    @Override
    public byte[] getBytes() {
        throw new NotSupportedException();
    }

    @Override
    public Graphics getImageData() {
        // getImage always throws, so the method ends here with that exception.
        this.getImage();
        throw null;
    }
}
