/*
 * Holds a font's vertical and horizontal metrics plus four character codes, with field-wise
 * equality and a hash chained with *397.
 */
package app.font.struct;

import app.text.ShapeRenderUtil;
import app.wmf.math.ValueConverter;

public class TextMetrics extends RecordObject {
	public int ascent;
	public int descent;
	public int lineGap;
	public int xHeight;
	public int capHeight;
	public int avgWidth;
	public int maxWidth;
	public int spaceWidth;
	public short firstChar;
	public short lastChar;
	public short defaultChar;
	public short breakChar;

	@Override
	public boolean equals(Object other) {
		if (ValueConverter.referenceEquals(null, other))
			return false;
		if (ValueConverter.referenceEquals(this, other))
			return true;
		if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
			return false;
		TextMetrics otherTextMetrics = (TextMetrics) other;
		return ascent == otherTextMetrics.ascent && descent == otherTextMetrics.descent &&
				lineGap == otherTextMetrics.lineGap && xHeight == otherTextMetrics.xHeight &&
				capHeight == otherTextMetrics.capHeight && avgWidth == otherTextMetrics.avgWidth &&
				maxWidth == otherTextMetrics.maxWidth && spaceWidth == otherTextMetrics.spaceWidth &&
				firstChar == otherTextMetrics.firstChar &&
				lastChar == otherTextMetrics.lastChar && defaultChar == otherTextMetrics.defaultChar &&
				breakChar == otherTextMetrics.breakChar;
	}

	@Override
	public int hashCode() {
		// The range checks run on ascent, xHeight, capHeight, avgWidth, maxWidth and spaceWidth
		// but not on descent or lineGap. Their results are not used, and all of them run before
		// those fields are mixed in.
		ShapeRenderUtil.checkUInt16Range(ascent);
		int num = ascent * 397 ^ descent;
		int num2 = num * 397 ^ lineGap;
		ShapeRenderUtil.checkUInt16Range(xHeight);
		ShapeRenderUtil.checkUInt16Range(capHeight);
		ShapeRenderUtil.checkUInt16Range(avgWidth);
		ShapeRenderUtil.checkUInt16Range(maxWidth);
		ShapeRenderUtil.checkUInt16Range(spaceWidth);
		int num3 = num2 * 397 ^ xHeight;
		int num4 = num3 * 397 ^ capHeight;
		int num5 = num4 * 397 ^ avgWidth;
		int num6 = num5 * 397 ^ maxWidth;
		int num7 = num6 * 397 ^ spaceWidth;
		// Each short code is passed through ValueConverter.packShortPair before mixing, unlike the
		// int fields, which are mixed as they are; the order is first, last, default, then break.
		int num8 = num7 * 397 ^ ValueConverter.packShortPair(firstChar);
		int num9 = num8 * 397 ^ ValueConverter.packShortPair(lastChar);
		int num10 = num9 * 397 ^ ValueConverter.packShortPair(defaultChar);
		return num10 * 397 ^ ValueConverter.packShortPair(breakChar);
	}
}
