package metafile.emfplus.records;

import app.graphics.enums.DashedLineCapType;
import app.graphics.enums.LineCapType;
import app.graphics.enums.LineJoinType;
import app.graphics.enums.LineStyle;
import app.graphics.enums.PenAlignment;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

import com.aspose.slides.exceptions.NotSupportedException;

/**
 * Optional pen fields. Which of them are present in the encoded form is decided by the owning
 * PenObject's flags, not by this class.
 */
public class PenData extends BaseData {
    /// <summary>
    /// An optional EmfPlusTransformMatrix object that defines a transformation that 
    /// is applied to the brush and to the path that will be drawn using the pen.
    /// </summary>
    public MatrixData transformMatrix;

    /// <summary>
    /// An optional LineCap enumeration that defines the line cap style that will be used to draw the beginning of a path to which the pen is applied.
    /// </summary>
    public long startCap;

    /// <summary>
    /// An optional LineCap enumeration that defines the line cap style that will be used to draw the end of a path to which the pen is applied.
    /// </summary>
    public long endCap;

    /// <summary>
    /// An optional LineJoin enumeration that defines how every join between two drawing line segments will be joined in a path to which the pen is applied.
    /// </summary>
    public int join;

    /// <summary>
    /// An optional 32-bit, IEEE single-precision, floating-point number that specifies the limit of a miter join.
    /// </summary>
    public float miterLimit;

    /// <summary>
    /// Id that defines the line style of the pen.
    /// </summary>
    public int lineStyle;

    /// <summary>
    /// An optional, unsigned 32-bit integer from the DashedLineCap enumeration that defines the line cap style 
    /// that will be used to draw either end of each dash in a dashed line. 
    /// </summary>
    public int dashedLineCapType;

    /// <summary>
    /// An optional 32-bit, IEEE single-precision, floating-point number that specifies the distance from the start of a line segment that dash pattern 
    /// begins when applied to the section of stroke that is used to illuminate the pen to the stroke.
    /// </summary>
    public float dashOffset;

    /// <summary>
    /// An optional DashedLineData object that specifies the dash pattern of a pen whose LineStyle is set to LineStyleCustom. 
    /// </summary>
    public DashedLineData dashedLineData;

    /// <summary>
    /// An optional PenAlignment enumeration that specifies the alignment of the stroke that will be drawn using the pen.
    /// </summary>
    public int penAlignment;

    /// <summary>
    /// An optional CompoundLineData object corresponding to a compound line for the pen.
    /// </summary>
    public CompoundLineData compoundLineData;

    /// <summary>
    /// An optional CustomStartCapData object that specifies a custom line cap to be used for the beginning of the line that is drawn with this pen.
    /// </summary>
    public CustomCapData customStartCap;

    /// <summary>
    /// An optional CustomEndCapData object that specifies a custom line cap to be used for the end of the line that is drawn with this pen.
    /// </summary>
    public CustomEndCapInfo customEndCap;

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

        // The exact runtime type must match; a subclass never equals a PenData.
        if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
        {
            return false;
        }

        PenData meta = (PenData) other;
        // Every field is compared, whether or not the owning flags mark it present, so fields that
        // the flags leave out still affect equality.
        return ValueConverter.objectsEqual(this.transformMatrix, meta.transformMatrix) && this.startCap == meta.startCap
            && this.endCap == meta.endCap
            && this.join == meta.join && ValueConverter.floatEquals(this.miterLimit, meta.miterLimit)
            && this.lineStyle == meta.lineStyle
            && this.dashedLineCapType == meta.dashedLineCapType
            && ValueConverter.floatEquals(this.dashOffset, meta.dashOffset)
            && ValueConverter.objectsEqual(this.dashedLineData, meta.dashedLineData)
            && this.penAlignment == meta.penAlignment
            && ValueConverter.objectsEqual(this.compoundLineData, meta.compoundLineData)
            && ValueConverter.objectsEqual(this.customStartCap, meta.customStartCap)
            && ValueConverter.objectsEqual(this.customEndCap, meta.customEndCap);
    }

    /**
     * Always throws NotSupportedException, because the size depends on the flags held by
     * PenObject. PenObject's size method adds up these fields itself and should be called instead.
     */
    @Override public int size()
    {
        throw new NotSupportedException("Use overloaded methos with EmfPlusPenDataFlags param");
    }

    @Override public int hashCode()
    {
        int hashCode = this.transformMatrix != null ? this.transformMatrix.hashCode() : 0;
        // The long cap values are truncated to their low 32 bits for hashing, while equals still
        // compares them in full. Equal objects therefore still hash alike.
        hashCode = (hashCode * 397) ^ (int) this.startCap;
        hashCode = (hashCode * 397) ^ (int) this.endCap;
        hashCode = (hashCode * 397) ^ this.join;
        hashCode = (hashCode * 397) ^ ValueConverter.hashFloat(this.miterLimit);
        hashCode = (hashCode * 397) ^ (this.lineStyle);
        hashCode = (hashCode * 397) ^ this.dashedLineCapType;
        hashCode = (hashCode * 397) ^ ValueConverter.hashFloat(this.dashOffset);
        hashCode = (hashCode * 397) ^ (this.dashedLineData != null ? this.dashedLineData.hashCode() : 0);
        hashCode = (hashCode * 397) ^ this.penAlignment;
        hashCode = (hashCode * 397) ^ (this.compoundLineData != null ? this.compoundLineData.hashCode() : 0);
        hashCode = (hashCode * 397) ^ (this.customStartCap != null ? this.customStartCap.hashCode() : 0);
        hashCode = (hashCode * 397) ^ (this.customEndCap != null ? this.customEndCap.hashCode() : 0);
        return hashCode;
    }

    /**
     * Enum-valued fields are shown by name through formatEnum; the nested objects are passed in
     * for formatting as they stand.
     */
    @Override public String toString()
    {
        return StringUtils.format(
            "TransformMatrix: {0}, StartCap: {1}, EndCap: {2}, Join: {3}, MiterLimit: {4}, LineStyle: {5}, " +
                "DashedLineCapType: {6}, DashOffset: {7}, DashedLineData: {8}, PenAlignment: {9}, CompoundLineData: {10}, " +
                "CustomStartCapData: {11}, CustomEndCapData: {12}",
            this.transformMatrix,
            EnumFormatter.formatEnum(LineCapType.class, this.startCap),
            EnumFormatter.formatEnum(LineCapType.class, this.endCap),
            EnumFormatter.formatEnum(LineJoinType.class, this.join),
            this.miterLimit,
            EnumFormatter.formatEnum(LineStyle.class, this.lineStyle),
            EnumFormatter.formatEnum(DashedLineCapType.class, this.dashedLineCapType),
            this.dashOffset,
            this.dashedLineData,
            EnumFormatter.formatEnum(PenAlignment.class, this.penAlignment),
            this.compoundLineData,
            this.customStartCap,
            this.customEndCap);
    }
}
