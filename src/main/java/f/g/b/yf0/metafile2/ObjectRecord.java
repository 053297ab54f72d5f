/*
 * Reads a record with a fixed header, a span rectangle and then a list of rectangles into an
 * ArrayHolder. The first two header values must be exactly 32 and 1.
 */
package f.g.b.yf0.metafile2;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.chart2.ArrayUtil;
import app.imaging.core.metafile.objects.ArrayHolder;
import app.imaging.core.metafile.objects.FontBounds;
import f.g.b.yf0.color.CloneableNode;
import app.image.header.Rectangle;
import app.io2.BinaryReader;

public class ObjectRecord extends Record {
    public CloneableNode read(BinaryReader reader) {
        ArrayHolder objectRec = new ArrayHolder();
        FontBounds bounds = new FontBounds();
        long left = reader.readUInt32();
        // The value is compared as unsigned. Any other value throws before the rest is read,
        // leaving the stream partway through the record.
        if ((left & 0xFFFFFFFFL) != 32) {
            throw new ArgumentOutOfRangeException("value");
        }
        bounds.left = left;
        long top = reader.readUInt32();
        if ((top & 0xFFFFFFFFL) != 1) {
            throw new ArgumentOutOfRangeException("value");
        }
        bounds.top = top;
        bounds.right = reader.readUInt32();
        bounds.bottom = reader.readUInt32();

        Rectangle span = new Rectangle();
        span.left = reader.readInt32();
        span.top = reader.readInt32();
        span.right = reader.readInt32();
        span.bottom = reader.readInt32();
        bounds.span = span;
        objectRec.bounds = bounds;
        // bounds.right is passed with the reader, which now sits just after the span rectangle.
        objectRec.rects = ArrayUtil.readRectangles(bounds.right, reader);

        return objectRec;
    }
}
