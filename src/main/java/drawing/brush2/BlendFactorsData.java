/*
 * Extends a blend pattern record with one float factor per position, adding four size units for
 * each inherited positionCount and bringing the factor array into equality, hash and text.
 */
package drawing.brush2;

import app.chart2.ArrayUtil;
import app.text.StringUtils;
import app.text.SystemArray;
import app.encoding.TextBuilder;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;

public final class BlendFactorsData extends BlendPatternData
{
	public float[] blendFactors;

	@Override
	public int size()
	{
		// positionCount is treated as an unsigned 32-bit value and the sum is cut back to 32 bits;
		// for example a base size of 12 with positionCount 3 gives 12 + 3 * 4 = 24.
		return (int) (super.size() + ((positionCount & 0xffffffffL) * 4L & 0xffffffffL) & 0xffffffffL);
	}

	@Override
	public boolean equals(Object value)
	{
		if (ValueConverter.referenceEquals(null, value))
		{
			return false;
		}

		if (ValueConverter.referenceEquals(this, value))
		{
			return true;
		}

		if (ObjectConverter.isInstanceOfType(value, BlendFactorsData.class))
		{
			BlendFactorsData target = (BlendFactorsData) value;
			// Base fields are checked through super.isEqualTo before the factor arrays are
			// compared.
			return (super.isEqualTo(target) && ArrayUtil.floatArraysEqual(blendFactors, target.blendFactors));
		}

		return false;
	}

	@Override
	public String toString()
	{
		TextBuilder blendFactorsArrayContent = new TextBuilder(null);
		// Every factor, the last included, is followed by ", ", so factors a and b render as "a,
		// b, " inside the brackets.
		for (float f : blendFactors)
		{
			blendFactorsArrayContent.appendString(StringUtils.concatStrings(ValueConverter.formatFloatInvariantText(f), ", "));
		}
		
		return StringUtils.format("{0}, BlendFactors: [{1}]", super.toString(), blendFactorsArrayContent);
	}
	
	@Override
	public int hashCode()
	{
		return (super.hashCode() * 397) ^ (blendFactors != null ? SystemArray.wrap(blendFactors).hashCode() : 0);
	}
}
