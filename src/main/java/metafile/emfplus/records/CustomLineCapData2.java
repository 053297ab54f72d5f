/*
 * Custom line cap record holding flags, a base cap and inset, start and end stroke caps, a join, a
 * miter limit, a width scale, fill and stroke hot spots, and optional composite data. equals,
 * hashCode and toString each walk these fields in declared order. Floats are compared through
 * ValueConverter.floatEquals and hashed through hashFloat. size reports a fixed 48 bytes plus the
 * optional data when it is present.
 */
package metafile.emfplus.records;

import app.graphics.enums.CustomLineCapData;
import app.graphics.enums.LineCapType;
import app.graphics.enums.LineJoinType;
import app.wmf.math.ValueConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;

/// <summary>
///     Defines a custom line cap.
/// </summary>
public class CustomLineCapData2 extends NullData {
    public long customLineCapDataFlags;
    public long baseCap;
    public float baseInset;
    public long strokeStartCap;
    public long strokeEndCap;
    /**
     * Held as int, unlike the other numeric codes, so it is mixed into the hash without a cast.
     */
    public int strokeJoin;
    public float strokeMiterLimit;
    public float widthScale;
    public PointF2 fillHotSpot;
    public PointF2 strokeHotSpot;
    public CompositeData optionalData;

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // CustomLineCapData2, and the cast below cannot fail.
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }
        CustomLineCapData2 other = (CustomLineCapData2) obj;
        return this.customLineCapDataFlags == other.customLineCapDataFlags
                && this.baseCap == other.baseCap
                && ValueConverter.floatEquals(this.baseInset, other.baseInset)
                && this.strokeStartCap == other.strokeStartCap
                && this.strokeEndCap == other.strokeEndCap
                && this.strokeJoin == other.strokeJoin && ValueConverter.floatEquals(this.strokeMiterLimit, other.strokeMiterLimit)
                && ValueConverter.floatEquals(this.widthScale, other.widthScale)
                && ValueConverter.objectsEqual(this.fillHotSpot, other.fillHotSpot)
                && ValueConverter.objectsEqual(this.strokeHotSpot, other.strokeHotSpot)
                && ValueConverter.objectsEqual(this.optionalData, other.optionalData);
    }

    @Override
    public int size() {
        // With no optional data the record is the fixed 48 bytes. With it, for example a
        // CompositeData reporting 20 bytes, it is 68.
        return this.optionalData != null ? 48 + this.optionalData.size() : 48;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 397 and then XORs the next field. Long codes keep only their low
        // 32 bits, and null hot spots or null optional data contribute 0.
        int result = (int) this.customLineCapDataFlags;
        result = (result * 397) ^ (int) this.baseCap;
        result = (result * 397) ^ ValueConverter.hashFloat(this.baseInset);
        result = (result * 397) ^ (int) this.strokeStartCap;
        result = (result * 397) ^ (int) this.strokeEndCap;
        result = (result * 397) ^ this.strokeJoin;
        result = (result * 397) ^ ValueConverter.hashFloat(this.strokeMiterLimit);
        result = (result * 397) ^ ValueConverter.hashFloat(this.widthScale);
        result = (result * 397) ^ (this.fillHotSpot != null ? this.fillHotSpot.hashCode() : 0);
        result = (result * 397) ^ (this.strokeHotSpot != null ? this.strokeHotSpot.hashCode() : 0);
        result = (result * 397) ^ (this.optionalData != null ? this.optionalData.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Flags, base cap and join are shown as enum names, while the start and end caps print as
        // raw numbers; the whole text is wrapped in brackets.
        return StringUtils.format(
                "[CustomLineCapDataFlags: {0}, BaseCap: {1}, BaseInset: {2}, StrokeStartCap: {3}, StrokeEndCap: {4}, StrokeJoin: {5}, StrokeMiterLimit: {6}, WidthScale: {7}, FillHotSpot: {8}, StrokeHotSpot: {9}, OptionalData: {10}]",
                new Object[]{
                        EnumFormatter.formatEnum(CustomLineCapData.class, this.customLineCapDataFlags),
                        EnumFormatter.formatEnum(LineCapType.class, this.baseCap),
                        this.baseInset,
                        this.strokeStartCap,
                        this.strokeEndCap,
                        EnumFormatter.formatEnum(LineJoinType.class, this.strokeJoin),
                        this.strokeMiterLimit,
                        this.widthScale,
                        this.fillHotSpot,
                        this.strokeHotSpot,
                        this.optionalData
                });
    }
}
