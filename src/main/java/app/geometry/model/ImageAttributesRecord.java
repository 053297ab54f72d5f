/*
 * An image-attributes record with bounds, flags, offsets, positions, a size, page edges, bitmap
 * coordinates and a DibImage transform, built on BaseRecordAbstractThree. equals checks the header
 * and then each field. hashCode folds the same fields in declaration order, and any new field
 * needs a matching step in both methods.
 */
package app.geometry.model;

import app.image.header.DibImage;
import app.image.header.Rectangle;
import app.wmf.math.ValueConverter;

public class ImageAttributesRecord extends BaseRecordAbstractThree {
    public Rectangle bounds;
    public int flags;
    public int xOffset;
    public int yOffset;
    public int xPos;
    public int yPos;
    public int cx;
    public long cy;
    public long pageLeft;
    public long pageTop;
    public long pageRight;
    public long pageBottom;
    public long bitmapX;
    public long bitmapY;
    public DibImage transform;

    public ImageAttributesRecord(RecordHeader recordHeader) {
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
        // The cast follows the check that both reported types match. bounds and transform use
        // ValueConverter.objectsEqual, the numeric fields use ==, and evaluation stops at the
        // first field that differs.
        final ImageAttributesRecord other = (ImageAttributesRecord)obj;
        // bitmapY is compared on both sides
        return super.matches(other) && ValueConverter.objectsEqual(bounds, other.bounds) && flags == other.flags && xOffset == other.xOffset && yOffset == other.yOffset && xPos == other.xPos && yPos == other.yPos && cx == other.cx && cy == other.cy && pageLeft == other.pageLeft && pageTop == other.pageTop && pageRight == other.pageRight && pageBottom == other.pageBottom && bitmapX == other.bitmapX && bitmapY == other.bitmapY && ValueConverter.objectsEqual(transform, other.transform);
    }

    @Override
    public int hashCode() {
        // The chain multiplies by 397 and XORs one field per step. A null bounds or transform
        // contributes 0.
        final int n = super.hashCode() * 397 ^ ((bounds != null) ? bounds.hashCode() : 0);
        final int n2 = n * 397 ^ flags;
        final int n3 = n2 * 397 ^ xOffset;
        final int n4 = n3 * 397 ^ yOffset;
        final int n5 = n4 * 397 ^ xPos;
        final int n6 = n5 * 397 ^ yPos;
        final int n7 = n6 * 397 ^ cx;
        // cx is an int and is XORed in directly, while cy is a long and is cut to its low 32 bits
        // first. A cy of 0x100000003 therefore adds the same term as 3.
        final int n8 = n7 * 397 ^ (int)cy;
        final int n9 = n8 * 397 ^ (int)pageLeft;
        final int n10 = n9 * 397 ^ (int)pageTop;
        final int n11 = n10 * 397 ^ (int)pageRight;
        final int n12 = n11 * 397 ^ (int)pageBottom;
        final int n13 = n12 * 397 ^ (int)bitmapX;
        // The bitmapY slot adds a constant 0, so records that differ only in bitmapY
        // still hash alike.
        final int n14 = n13 * 397 ^ (int)0L;
        // transform is the last step and adds 0 when null.
        return n14 * 397 ^ ((transform != null) ? transform.hashCode() : 0);
    }
}
