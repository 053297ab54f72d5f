package drawing.brush2;

import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.NotSupportedException;
import f.g.b.yf0.enums.DashedLineCapType;
import f.g.b.yf0.enums.LineCapType;
import f.g.b.yf0.enums.LineJoinType;
import f.g.b.yf0.enums.LineStyleType;
import f.g.b.yf0.enums.PenAlignmentType;

/**
 * A PenOptionalData is an ObjectRecord that specifies optional pen attributes. The PenDataFlags enumeration specifies
 * subsequent fields contained in the OptionalData object.
 */
public class PenOptionalData extends ObjectRecord {
	/**
	 * A TransformMatrix object that specifies a world transform. The world transform specifies a transform that will be
	 * applied to geometry, moving the pixel data prior to the pixel data being transformed by the world transform of the
	 * EMF+ playback device when the EMF+ debugger plays back the file.
	 */
	public TransformMatrix transform;

	/**
	 * A LineCapData enumeration that specifies the cap style to use at the beginning of lines drawn with this pen.
	 */
	public long startCap;

	/**
	 * A LineCapData enumeration that specifies the cap style to use at the end of lines drawn with this pen.
	 */
	public long endCap;

	/**
	 * A LineJoinData enumeration that specifies the type of corners between lines drawn with this pen.
	 */
	public int join;

	/**
	 * A 32-bit floating-point number that specifies the limit of a miter join.
	 */
	public float miterLimit;

	/**
	 * A LineStyle enumeration that specifies the behavior of lines drawn with this pen.
	 */
	public int lineStyle;

	/**
	 * A DashedLineCap enumeration that specifies how to cap each dash in a dashed line that is drawn by a pen.
	 */
	public int dashedLineCapType;

	/**
	 * A 32-bit floating-point number that specifies the distance from the start of a line to the beginning of the first
	 * dash in the line’s dashed-line pattern.
	 */
	public float dashOffset;

	/**
	 * A DashedLineData object that specifies the dashed-line style for this pen.
	 */
	public DashedLineData dashedLineData;

	/**
	 * A PenAlignment enumeration that specifies the alignment of a pen.
	 */
	public int penAlignment;

	/**
	 * A CompoundLineData object that specifies an array of numbers that formatted the way the gapSize, dashSize,
	 * spaceSize array is formatted for CustomDashPattern in GDI+
	 */
	public CompoundLineData compoundLineData;

	/**
	 * An ImageSizeData object that specifies properties of the start-cap of the pen used to draw lines.
	 */
	public ImageSizeData customStartCapData;

	/**
	 * A EndCapRecord object that specifies properties of the end-cap of the pen used to draw lines.
	 */
	public EndCapRecord customEndCapData;

	/**
	 * Every field takes part, so equal objects also produce equal hashCode results.
	 */
	@Override
	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals(null, obj)) return false;
		if (ValueConverter.referenceEquals(this, obj)) return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
		PenOptionalData d = (PenOptionalData) obj;
		// Floats go through floatEquals so that the comparison matches hashFloat in hashCode.
		return ValueConverter.objectsEqual(transform, d.transform) && startCap == d.startCap && endCap == d.endCap
			&& join == d.join && ValueConverter.floatEquals(miterLimit, d.miterLimit) && lineStyle == d.lineStyle
				&& dashedLineCapType == d.dashedLineCapType && ValueConverter.floatEquals(dashOffset, d.dashOffset)
				&& ValueConverter.objectsEqual(dashedLineData, d.dashedLineData) && penAlignment == d.penAlignment
				&& ValueConverter.objectsEqual(compoundLineData, d.compoundLineData)
				&& ValueConverter.objectsEqual(customStartCapData, d.customStartCapData)
				&& ValueConverter.objectsEqual(customEndCapData, d.customEndCapData);
	}

	@Override
	public int size()
	{
		// This always throws. The byte count depends on the pen data flags, so callers must sum
		// the fields the flags select, as PenData.size does.
		throw new NotSupportedException("Use overloaded methos with EmfPlusPenDataFlags param");
	}

	@Override
	public int hashCode()
	{
		int hash = transform != null ? transform.hashCode() : 0;
		// The long cap values are truncated to int for hashing.
		hash = 397 * hash ^ (int) startCap;
		hash = 397 * hash ^ (int) endCap;
		hash = 397 * hash ^ join;
		hash = 397 * hash ^ ValueConverter.hashFloat(miterLimit);
		hash = 397 * hash ^ lineStyle;
		hash = 397 * hash ^ dashedLineCapType;
		hash = 397 * hash ^ ValueConverter.hashFloat(dashOffset);
		// A null sub-object hashes as 0, matching objectsEqual treating two nulls as equal.
		hash = 397 * hash ^ (dashedLineData != null ? dashedLineData.hashCode() : 0);
		hash = 397 * hash ^ penAlignment;
		hash = 397 * hash ^ (compoundLineData != null ? compoundLineData.hashCode() : 0);
		hash = 397 * hash ^ (customStartCapData != null ? customStartCapData.hashCode() : 0);
		hash = 397 * hash ^ (customEndCapData != null ? customEndCapData.hashCode() : 0);
		return hash;
	}

	@Override
	public String toString() {
		// Enum fields are printed through their enum names, while the sub-objects use their own
		// toString output.
		return StringUtils.format(
				"TransformMatrix: {0}, StartCap: {1}, EndCap: {2}, Join: {3}, MiterLimit: {4}, LineStyle: {5}, DashedLineCapType: {6}, DashOffset: {7}, DashedLineData: {8}, PenAlignment: {9}, CompoundLineData: {10}, CustomStartCapData: {11}, CustomEndCapData: {12}",
				transform,
				EnumFormatter.formatEnum(LineCapType.class, startCap),
				EnumFormatter.formatEnum(LineCapType.class, endCap),
				EnumFormatter.formatEnum(LineJoinType.class, join),
				miterLimit,
				EnumFormatter.formatEnum(LineStyleType.class, lineStyle),
				EnumFormatter.formatEnum(DashedLineCapType.class, dashedLineCapType),
				dashOffset,
				dashedLineData,
				EnumFormatter.formatEnum(PenAlignmentType.class, penAlignment),
				compoundLineData,
				customStartCapData,
				customEndCapData);
	}
}
