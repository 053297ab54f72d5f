package metafile.emfplus.records;

import app.encoding.TextBuilder;
import app.text.StringUtils;
import app.text.SystemArray;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;

/**
 * The DashedLineData object specifies an array of floating-point values that specify the lengths of the dashes 
 * and spaces in a dashed line as multiples of the pen width.
 */
public class DashedLineData extends BaseData
{
	/**
	 * A list of 32-bit floating-point numbers that describe the lengths of the dashes and spaces in the dashed line, 
	 * as multiples of the width of the line.
	 */
	public float[] dashPattern;
	
	/**
	 * A 32-bit unsigned integer that specifies the number of elements in the data.
	 */
	public long dataSize;

	/** {@inheritDoc} */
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
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
		{
			return false;
		}
		DashedLineData dashedLineData = (DashedLineData)obj;
		return app.chart2.ArrayUtil.arrayEquals(this.dashPattern, dashedLineData.dashPattern) && this.dataSize == dashedLineData.dataSize;
	}

	/** {@inheritDoc} */
	@Override
	public String toString() 
	{
		// Every entry gets a trailing ", " separator, the last one included.
		TextBuilder textBuilder = new TextBuilder(null);
		float[] array = this.dashPattern;
		for (int i = 0; array != null && i < array.length; i++)
		{
			float num = array[i];
			textBuilder.appendFloat(num);
			textBuilder.appendString(", ");
		}
		return StringUtils.format("DashedLineData: [{0}], DashedLineDataSize: {1}", textBuilder, this.dataSize);
	}

	/** {@inheritDoc} */
	@Override
	public int size()
	{
		// dataSize is masked to its low 32 bits before multiplying by 4 bytes per value, then the
		// 4-byte count is added; 5 dashes give 24. The result is masked again and cast to int.
		return (int)((dataSize & 0xFFFFFFFFL) * 4 + 4 & 0xFFFFFFFFL);
	}
	
	/** {@inheritDoc} */
	@Override
	public int hashCode() 
	{
		int hashCode = ((this.dashPattern != null) ? SystemArray.wrap(this.dashPattern).hashCode() : 0);
		// The (int) cast keeps the low 32 bits of the count.
		return (hashCode * 397) ^ (int)dataSize;
	}
}
