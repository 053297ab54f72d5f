/*
 * Holds a brush record with a center color, a center point and a list of surrounding colors. It
 * gives the record value equality, a hash, a readable dump and a byte size. size adds a fixed
 * 24-byte part, 4 bytes for each counted color, and the sizes of the two nested parts when they
 * are present. size, hashCode and getSurroundingColors each read surroundingColorCount on its own,
 * so the count must be kept in step with the array.
 */
package metafile.emfplus.records;

import app.encoding.TextBuilder;
import f.g.b.yf0.enums.BrushDataFlags;
import app.graphics.enums.WrapMode;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.text.SystemArray;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;

public class BrushData extends NodeBase {
    public long brushDataFlags;

    /// <summary>
    /// A 32-bit integer that specifies how areas outside the fill area are painted. 
    /// Specifically, this specifies how bitmaps are tiled when they are smaller than the area being filled. 
    /// The field MUST be one of the WrapMode values.
    /// </summary>
    public long wrapMode;

    public Color32 centerColor;

    /// <summary>
    /// An EmfPlusPointF object that defines the center of the gradient.
    /// </summary>
    public PointF2 centerPoint;

    /**
     * Counts the entries of surroundingColors. size charges 4 bytes per count, so 3 colors add 12
     * bytes. A count of 0 makes getSurroundingColors return an empty array, whatever the array
     * field holds.
     */
    public long surroundingColorCount;

    public Color32[] surroundingColors;

    /**
     * This field and optionalData may both be null, and size then adds nothing for the missing
     * one.
     */
    public PlaceholderData boundaryData;

    public GradientData optionalData;

    @Override public boolean equals(Object other)
    {
        if (ValueConverter.referenceEquals(null, other))
        {
            return false;
        }

        if (ValueConverter.referenceEquals(this, other))
        {
            return true;
        }

        if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
        {
            return false;
        }

        BrushData meta = (BrushData) other;
        // The count and the color array are compared separately, so a differing count makes two
        // records unequal even when their arrays match.
        return this.brushDataFlags == meta.brushDataFlags && this.wrapMode == meta.wrapMode
            && ValueConverter.objectsEqual(this.centerColor, meta.centerColor)
            && ValueConverter.objectsEqual(this.centerPoint, meta.centerPoint)
            && this.surroundingColorCount == meta.surroundingColorCount
            && app.chart2.ArrayUtil.arrayEquals(this.surroundingColors, meta.surroundingColors)
            && ValueConverter.objectsEqual(this.boundaryData, meta.boundaryData)
            && ValueConverter.objectsEqual(this.optionalData, meta.optionalData);
    }

    @Override public String toString()
    {
        TextBuilder colorsValues = new TextBuilder(null);
        // Going through getSurroundingColors makes a zero count print empty brackets. Every color
        // is followed by ", ", so two colors print as "a, b, " inside the brackets.
        for (Color32 color : this.getSurroundingColors())
        {
            colorsValues.appendString(StringUtils.concatStrings(color.toString(), ", "));
        }

        return StringUtils.format(
            "BrushDataFlags: {0}, WrapMode: {1}, CenterColor: {2}, CenterPointF: {3}, " +
                "SurroundingColorCount: {4}, SurroundingColor: [{5}], BoundaryData: {6}, OptionalData: {7}",
            EnumFormatter.formatEnum(BrushDataFlags.class, this.brushDataFlags), EnumFormatter.formatEnum(WrapMode.class, this.wrapMode),
            this.centerColor, this.centerPoint, this.surroundingColorCount, colorsValues,
            this.boundaryData, this.optionalData);
    }

    @Override public int size()
    {
        int size = 4 + 4 + 4 + 8 + 4;
        // The count is widened to long before multiplying, then cast back to int, so only the low
        // 32 bits of the product are kept.
        size += (int) ((long) 4 * this.surroundingColorCount);

        SizedRecord boundaryData = this.boundaryData;
        if (boundaryData != null)
        {
            size += boundaryData.size();
        }

        GradientData optData = this.optionalData;
        if (optData != null)
        {
            size += optData.size();
        }

        return size;
    }

    public final Color32[] getSurroundingColors()
    {
        // A zero count wins over the stored array, and each such call returns a new empty array.
        // Otherwise the field itself is returned, not a copy, so writing to the result changes
        // this record.
        if (this.surroundingColorCount == 0)
        {
            return new Color32[0];
        }

        return this.surroundingColors;
    }

    @Override public int hashCode()
    {
        // Each step multiplies by 397 and XORs in the next field, covering the same fields equals
        // compares. Long fields are cast to int, which drops their high bits.
        int hashCode = (int) this.brushDataFlags;
        hashCode = (hashCode * 397) ^ (int) this.wrapMode;
        hashCode = (hashCode * 397) ^ (this.centerColor != null ? this.centerColor.hashCode() : 0);
        hashCode = (hashCode * 397) ^ (this.centerPoint != null ? this.centerPoint.hashCode() : 0);
        hashCode = (hashCode * 397) ^ (int) this.surroundingColorCount;
        hashCode = (hashCode * 397) ^ (this.surroundingColors != null ? SystemArray.wrap(this.surroundingColors).hashCode() : 0);
        hashCode = (hashCode * 397) ^ (this.boundaryData != null ? this.boundaryData.hashCode() : 0);
        hashCode = (hashCode * 397) ^ (this.optionalData != null ? this.optionalData.hashCode() : 0);
        return hashCode;
    }
}
