/*
 * Stores a text metric record. Height, ascent, descent, both leadings, average and maximum
 * character widths and overhang are ints, and four special characters are shorts. Equality
 * compares all twelve fields, and the hash folds them in the same order with the 397 multiplier.
 */
package app.imaging.core.metafile.objects;

import f.g.b.yf0.color.CloneableNode;

import app.wmf.math.ValueConverter;
import app.text.ShapeRenderUtil;

public class TextMetric extends CloneableNode
{
	public int tmHeight;

	public int tmAscent;

	public int tmDescent;

	public int tmInternalLeading;

	public int tmExternalLeading;

	public int tmAveCharWidth;

	public int tmMaxCharWidth;

	public int tmOverhang;

	/**
	 * The four character fields are Java shorts, so code values above 32767 read back as negative
	 * numbers.
	 */
	public short tmFirstChar;

	public short tmLastChar;

	public short tmDefaultChar;

	public short tmBreakChar;

	@Override
	public boolean equals(Object otherObject)
	{
		if (ValueConverter.referenceEquals(null, otherObject)) {
			return false;
		} else if (ValueConverter.referenceEquals(this, otherObject)) {
			return true;
		} else if (ValueConverter.getObjectType(otherObject) != ValueConverter.getObjectType(this)) {
			return false;
		} else {
			TextMetric other = (TextMetric) otherObject;
			return tmHeight == other.tmHeight && tmAscent == other.tmAscent && tmDescent == other.tmDescent && tmInternalLeading == other.tmInternalLeading && tmExternalLeading == other.tmExternalLeading && tmAveCharWidth == other.tmAveCharWidth && tmMaxCharWidth == other.tmMaxCharWidth && tmOverhang == other.tmOverhang && tmFirstChar == other.tmFirstChar && tmLastChar == other.tmLastChar && tmDefaultChar == other.tmDefaultChar && tmBreakChar == other.tmBreakChar;
		}
	}

	@Override
	public int hashCode()
	{
		int result;
		// Six int fields go through checkUInt16Range before being mixed in; ascent and descent are
		// mixed in without it.
		ShapeRenderUtil.checkUInt16Range(tmHeight);
		result = tmHeight;
		result = ((result * 397) ^ tmAscent);
		result = ((result * 397) ^ tmDescent);
		ShapeRenderUtil.checkUInt16Range(tmInternalLeading);
		result = ((result * 397) ^ tmInternalLeading);
		ShapeRenderUtil.checkUInt16Range(tmExternalLeading);
		result = ((result * 397) ^ tmExternalLeading);
		ShapeRenderUtil.checkUInt16Range(tmAveCharWidth);
		result = ((result * 397) ^ tmAveCharWidth);
		ShapeRenderUtil.checkUInt16Range(tmMaxCharWidth);
		result = ((result * 397) ^ tmMaxCharWidth);
		ShapeRenderUtil.checkUInt16Range(tmOverhang);
		result = ((result * 397) ^ tmOverhang);
		// Each short is passed through packShortPair rather than mixed in directly.
		result = ((result * 397) ^ ValueConverter.packShortPair(this.tmFirstChar));
		result = ((result * 397) ^ ValueConverter.packShortPair(this.tmLastChar));
		result = ((result * 397) ^ ValueConverter.packShortPair(this.tmDefaultChar));
		result = ((result * 397) ^ ValueConverter.packShortPair(this.tmBreakChar));
		return result;
	}
}
