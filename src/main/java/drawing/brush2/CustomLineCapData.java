/*
 * Describes a custom line cap: cap and join settings, stroke scaling, two hot-spot points and an
 * optional pen pair. Equality compares every field, floats through ValueConverter.floatEquals and
 * objects through null-aware objectsEqual. The hash folds the same fields in the same order. Size
 * is a fixed 48 plus the optional pair's size.
 */
package drawing.brush2;

import app.text.EnumFormatter;
import app.text.StringUtils;
import f.g.b.yf0.enums.CustomLineCapDataPath;
import f.g.b.yf0.enums.LineCapType;
import f.g.b.yf0.enums.LineJoinType;
import app.wmf.math.ValueConverter;

public class CustomLineCapData extends EmptyRecord
{
	public long customLineCapFlags;
	public long baseCap;
	public float baseInset;
	public long strokeStartCap;
	public long strokeEndCap;
	public int strokeJoin;
	public float strokeMiterLimit;
	public float widthScale;
	public FloatPoint fillHotSpot;
	public FloatPoint strokeHotSpot;
	public PenObjectPair optionalData;

	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj))
		{
			return false;
		}

		if (ValueConverter.referenceEquals(this, obj))
		{
			return true;
		}

		// Runtime types must match exactly, so subclasses never compare equal to this class.
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
		{
			return false;
		}

		// Field order here matches hashCode; a field added to one must be added to the other so
		// equal objects keep hashing alike.
		return customLineCapFlags == ((CustomLineCapData) obj).customLineCapFlags && baseCap == ((CustomLineCapData) obj).baseCap && ValueConverter.floatEquals(baseInset, ((CustomLineCapData) obj).baseInset) && strokeStartCap == ((CustomLineCapData) obj).strokeStartCap && strokeEndCap == ((CustomLineCapData) obj).strokeEndCap && strokeJoin == ((CustomLineCapData) obj).strokeJoin && ValueConverter.floatEquals(strokeMiterLimit, ((CustomLineCapData) obj).strokeMiterLimit) && ValueConverter.floatEquals(widthScale, ((CustomLineCapData) obj).widthScale) && ValueConverter.objectsEqual(fillHotSpot, ((CustomLineCapData) obj).fillHotSpot) && ValueConverter.objectsEqual(strokeHotSpot, ((CustomLineCapData) obj).strokeHotSpot) && ValueConverter.objectsEqual(optionalData, ((CustomLineCapData) obj).optionalData);
	}

	@Override
	public int size()
	{
		// 48 covers every fixed field however the hot spots are set; only optionalData varies the
		// size, and a null one adds 0.
		int recordType = 48;
		if (optionalData != null)
			recordType += optionalData.size();
		return recordType;
	}

	@Override
	public int hashCode()
	{
		// Longs are narrowed to int and floats go through hashFloat before each
		// multiply-by-397-then-XOR step; null objects contribute 0.
		return ((((((((((int) customLineCapFlags * 397 ^ (int) baseCap) * 397 ^ ValueConverter.hashFloat(baseInset)) * 397 ^ (int) strokeStartCap) * 397 ^ (int) strokeEndCap) * 397 ^ strokeJoin) * 397 ^ ValueConverter.hashFloat(strokeMiterLimit)) * 397 ^ ValueConverter.hashFloat(widthScale)) * 397 ^ (fillHotSpot != null ? fillHotSpot.hashCode() : 0)) * 397 ^ (strokeHotSpot != null ? strokeHotSpot.hashCode() : 0)) * 397 ^ (optionalData != null ? optionalData.hashCode() : 0);
	}

	@Override
	public String toString()
	{
		// Cap flags, base cap and join go through enum formatters, while the start and end caps
		// print as raw numbers.
		return StringUtils.format("[CustomLineCapDataFlags: {0}, BaseCap: {1}, BaseInset: {2}, StrokeStartCap: {3}, StrokeEndCap: {4}, StrokeJoin: {5}, StrokeMiterLimit: {6}, WidthScale: {7}, FillHotSpot: {8}, StrokeHotSpot: {9}, OptionalData: {10}]", EnumFormatter.formatEnum(CustomLineCapDataPath.class, customLineCapFlags), EnumFormatter.formatEnum(LineCapType.class, baseCap), baseInset, strokeStartCap, strokeEndCap, EnumFormatter.formatEnum(LineJoinType.class, strokeJoin), strokeMiterLimit, widthScale, fillHotSpot, strokeHotSpot, optionalData);
	}

}
