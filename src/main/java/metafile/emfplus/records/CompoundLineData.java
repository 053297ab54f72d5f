package metafile.emfplus.records;

import app.encoding.TextBuilder;
import app.text.StringUtils;
import app.text.SystemArray;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;

/**
 * The CompoundLineData object specifies an array of floating-point values that specify the widths 
 * and spaces used to define a line with multiple parallel lines.
 */
public class CompoundLineData extends BaseData
{
	/**
	 * A list of 32-bit floating-point numbers that describe the thickness of the parallel lines and the spaces between them,
	 * as fractions of the width of a line with compound lines.
	 */
	public float[] values;
	
	/**
	 * A 32-bit integer that specifies the number of elements in the data.
	 */
	public int dataSize;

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
		// Requires the exact runtime type, so a subclass instance never compares equal.
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
		{
			return false;
		}
		CompoundLineData compoundLineData = (CompoundLineData)obj;
		return app.chart2.ArrayUtil.arrayEquals(this.values, compoundLineData.values) && (this.dataSize == compoundLineData.dataSize);
	}

	/** {@inheritDoc} */
	@Override
	public String toString() 
	{
		// Each value gets a trailing ", ", so the listed text ends with a separator.
		TextBuilder textBuilder = new TextBuilder(null);
		float[] array = this.values;
		for (int i = 0; i < array.length; i++)
		{
			float num = array[i];
			textBuilder.appendFloat(num);
			textBuilder.appendString(", ");
		}
		return StringUtils.format("CompoundLineData: [{0}], CompoundLineDataSize: {1}", textBuilder, this.dataSize);
	}

	/** {@inheritDoc} */
	@Override
	public int size()
	{
		// Four bytes per value plus the 4-byte count, taken from dataSize rather than
		// values.length; 3 values give 3 * 4 + 4 = 16.
		return this.dataSize * 4 + 4;
	}
	
	/** {@inheritDoc} */
	@Override
	public int hashCode() 
	{
		int hashCode = ((this.values != null) ? SystemArray.wrap(this.values).hashCode() : 0);
		return hashCode * 397 ^ this.dataSize;
	}
}
