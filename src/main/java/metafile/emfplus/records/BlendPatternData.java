package metafile.emfplus.records;

import app.encoding.TextBuilder;
import app.text.StringUtils;
import app.text.SystemArray;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;

/**
 * BlendPatternData object
 */
public class BlendPatternData extends BaseData
{
	/**
	 * A list of 32-bit floating-point numbers that specify the positions of the colors in the blend pattern.
	 */
	public float[] positions;
	
	/**
	 * A 32-bit unsigned integer that specifies the number of elements in the BlendPatternData.Positions field
	 */
	public long positionCount;
	
	
	/** {@inheritDoc} */
	@Override
	public String toString() 
	{
		TextBuilder textBuilder = new TextBuilder(null);
		float[]positions = this.positions;
		for (int i = 0, length = positions.length; i < length; i++)
		{
			float num = positions[i];
			// Positions are formatted through formatFloatInvariantText, each followed by ", ".
			textBuilder.appendString(StringUtils.concatStrings(ValueConverter.formatFloatInvariantText(num), ", "));
		}
		return StringUtils.format("BlendPositions: [{0}], PositionCount: {1}", textBuilder, this.positionCount);
	}

	/** {@inheritDoc} */
	@Override
	public int size()
	{
		// The count is masked to unsigned 32 bits, times 4 bytes per position, plus the 4-byte
		// count; 3 positions give 16.
		return (int)(((positionCount&0xFFFFFFFFL) * 4 + 4)& 0xFFFFFFFFL);
	}

	/**
	 * Compares positions element by element and the stored count; item must not be null.
	 */
	public final boolean isEqualTo(BlendPatternData item)
	{
		 return (app.chart2.ArrayUtil.arrayEquals(this.positions, item.positions) && this.positionCount == item.positionCount);
	} 

	/** {@inheritDoc} */
	@Override
	public int hashCode() 
	{
		int hashCode = ((this.positions != null) ? SystemArray.wrap(this.positions).hashCode() : 0);
		return (hashCode * 397) ^ (int)positionCount;
	}
}
