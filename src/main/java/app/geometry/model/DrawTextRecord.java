/*
 * A text-drawing record with bounds, two numerator/denominator pairs, a font value, pen and colour
 * data, size, position, page and area coordinates, and two DibImage fields. equals checks the base
 * header and then every field. hashCode walks the same fields in declaration order, so a field
 * added to the class must be added to both methods at the matching position.
 */
package app.geometry.model;

import app.imaging.core.metafile.objects.BoundsData;
import app.image.header.ColorRef;
import app.image.header.DibImage;
import app.image.header.Rectangle;
import app.wmf.math.ValueConverter;

public class DrawTextRecord extends BaseRecordAbstractThree {
    public Rectangle bounds;
    public int flags;
    public int mapMode;
    public int xNum;
    public int xDenom;
    public PackedValue font;
    public int yNum;
    public int yDenom;
    public BoundsData pen;
    public ColorRef path;
    public long reserved;
    public long width;
    public long height;
    public long left;
    public long top;
    public int xScale;
    public int yScale;
    public long pageX;
    public long pageY;
    public long areaLeft;
    public long areaTop;
    public long areaWidth;
    public DibImage clipRegion;
    public DibImage fill;

    public DrawTextRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(final Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }
        // The cast follows the check that both reported types match. In the chain below, reference
        // fields use ValueConverter.objectsEqual, int and long fields use ==, and evaluation stops
        // at the first field that differs.
        final DrawTextRecord other = (DrawTextRecord)obj;
        // reserved takes part on both sides
        return super.matches(other) && ValueConverter.objectsEqual(bounds, other.bounds) && flags == other.flags && mapMode == other.mapMode && xNum == other.xNum && xDenom == other.xDenom && ValueConverter.objectsEqual(font, other.font) && yNum == other.yNum && yDenom == other.yDenom && ValueConverter.objectsEqual(pen, other.pen) && ValueConverter.objectsEqual(path, other.path) && reserved == other.reserved && width == other.width && height == other.height && left == other.left && top == other.top && xScale == other.xScale && yScale == other.yScale && pageX == other.pageX && pageY == other.pageY && areaLeft == other.areaLeft && areaTop == other.areaTop && areaWidth == other.areaWidth && ValueConverter.objectsEqual(clipRegion, other.clipRegion) && ValueConverter.objectsEqual(fill, other.fill);
    }

    @Override
    public int hashCode() {
        // The hash starts from the header hash, then for each field multiplies by 397 and XORs in
        // that field's hash. Java int arithmetic wraps on overflow, so the long chain never throws
        // however large the values get.
        final int n = super.hashCode() * 397 ^ ((bounds != null) ? bounds.hashCode() : 0);
        final int n2 = n * 397 ^ flags;
        final int n3 = n2 * 397 ^ mapMode;
        final int n4 = n3 * 397 ^ xNum;
        final int n5 = n4 * 397 ^ xDenom;
        final int n6 = n5 * 397 ^ ((font != null) ? font.hashCode() : 0);
        final int n7 = n6 * 397 ^ yNum;
        final int n8 = n7 * 397 ^ yDenom;
        final int n9 = n8 * 397 ^ ((pen != null) ? pen.hashCode() : 0);
        final int n10 = n9 * 397 ^ ((path != null) ? path.hashCode() : 0);
        // The reserved slot adds a constant 0, so records that differ only in
        // reserved still hash alike.
        final int n11 = n10 * 397 ^ (int)0L;
        // Long fields lose their high 32 bits in the cast. For example, a width of 7 and a width
        // of 0x100000007 add the same term, while equals still separates them.
        final int n12 = n11 * 397 ^ (int)width;
        final int n13 = n12 * 397 ^ (int)height;
        final int n14 = n13 * 397 ^ (int)left;
        final int n15 = n14 * 397 ^ (int)top;
        final int n16 = n15 * 397 ^ xScale;
        final int n17 = n16 * 397 ^ yScale;
        final int n18 = n17 * 397 ^ (int)pageX;
        final int n19 = n18 * 397 ^ (int)pageY;
        final int n20 = n19 * 397 ^ (int)areaLeft;
        final int n21 = n20 * 397 ^ (int)areaTop;
        final int n22 = n21 * 397 ^ (int)areaWidth;
        // clipRegion and fill come last and add 0 when null.
        final int n23 = n22 * 397 ^ ((clipRegion != null) ? clipRegion.hashCode() : 0);
        return n23 * 397 ^ ((fill != null) ? fill.hashCode() : 0);
    }
}
