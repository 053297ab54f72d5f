/*
 * Record with many geometry, pen, timing and size fields, all of which take part in value equality
 * and hashing. equals first checks the superclass through matches, then each field in declaration
 * order. Arrays are compared element by element and objects null-safely through
 * ValueConverter.objectsEqual, and the && chain stops at the first difference. hashCode folds the
 * same fields in the same order by multiplying by 397 and XORing each one. A field added to one
 * method must be added to the other, or equal objects could hash differently.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public class StyledGeometry
    extends BaseRecordAbstractThree
{
    public app.image.header.Rectangle bounds;
    public app.image.header.IntSize[] segments;
    public int width;
    public int height;
    public int depth;
    public int layers;
    public app.imaging.core.metafile.objects.BoundsData style;
    public app.image.header.ColorRef transform;
    public long startTime;
    public long endTime;
    public long timeBase;
    public long frameCount;
    public long sampleCount;
    public int leftPad;
    public int rightPad;
    public long dataSize;
    public long dataOffset;
    public long headerSize;
    public long footerSize;
    public long totalSize;
    public app.image.header.DibImage fillPen;
    public app.image.header.DibImage strokePen;

    @Override
    public boolean equals(Object obj)
    {
        boolean result;
        StyledGeometry other;

        result = false;
        // A null argument yields false and the same reference yields true. Otherwise the types
        // must match before the cast.
        if (!ValueConverter.referenceEquals(null, obj)) {
            if (ValueConverter.referenceEquals(this, obj))
                result = true;
            else {
                if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
                    result = false;
                else {
                    other = (StyledGeometry) obj;
                    // A single differing field makes the records unequal. The order of checks only
                    // affects how soon the chain stops.
                    result =
                        super.matches(other)
                        && ValueConverter.objectsEqual(bounds, other.bounds)
                        && ArrayUtil.arrayEquals(segments, other.segments)
                        && width == other.width
                        && height == other.height
                        && depth == other.depth
                        && layers == other.layers
                        && ValueConverter.objectsEqual(style, other.style)
                        && ValueConverter.objectsEqual(transform, other.transform)
                        && startTime == other.startTime
                        && endTime == other.endTime
                        && timeBase == other.timeBase
                        && frameCount == other.frameCount
                        && sampleCount == other.sampleCount
                        && leftPad == other.leftPad
                        && rightPad == other.rightPad
                        && dataSize == other.dataSize
                        && dataOffset == other.dataOffset
                        && headerSize == other.headerSize
                        && footerSize == other.footerSize
                        && totalSize == other.totalSize
                        && ValueConverter.objectsEqual(this.fillPen, other.fillPen)
                        && ValueConverter.objectsEqual(this.strokePen, other.strokePen);
                }
            }
        }
        return result;
    }

    public StyledGeometry(RecordHeader source)
    {
        super(source);
    }

    @Override
    public int hashCode()
    {
        int result;

        result = super.hashCode() * 397;
        // bounds is XORed without another multiply, because the line above already scaled the
        // superclass hash. A null bounds contributes 0.
        result = result ^ (this.bounds != null ? this.bounds.hashCode() : 0);
        // A null segments array contributes 0. Otherwise the array is wrapped through SystemArray
        // before its hash is taken.
        result = result * 397 ^ (this.segments != null ? SystemArray.wrap(this.segments).hashCode() : 0);
        result = result * 397 ^ this.width;
        result = result * 397 ^ this.height;
        result = result * 397 ^ this.depth;
        result = result * 397 ^ this.layers;
        result = result * 397 ^ (this.style != null ? this.style.hashCode() : 0);
        result = result * 397 ^ (this.transform != null ? this.transform.hashCode() : 0);
        // Each long field is narrowed with (int), keeping its low 32 bits. For example,
        // 0x1_00000005 and 0x5 hash alike but still compare unequal in equals.
        result = result * 397 ^ (int)this.startTime;
        result = result * 397 ^ (int)this.endTime;
        result = result * 397 ^ (int)this.timeBase;
        result = result * 397 ^ (int)this.frameCount;
        result = result * 397 ^ (int)this.sampleCount;
        result = result * 397 ^ this.leftPad;
        result = result * 397 ^ this.rightPad;
        result = result * 397 ^ (int)this.dataSize;
        result = result * 397 ^ (int)this.dataOffset;
        result = result * 397 ^ (int)this.headerSize;
        result = result * 397 ^ (int)this.footerSize;
        result = result * 397 ^ (int)this.totalSize;
        // The pens come last in the hash, matching their position at the end of the equals chain.
        result = result * 397 ^ (this.fillPen != null ? this.fillPen.hashCode() : 0);
        result = result * 397 ^ (this.strokePen != null ? this.strokePen.hashCode() : 0);
        return result;
    }
}
