/*
 * Holds an optional transform and an array of blend patterns for a brush. BrushData2 reads entries
 * of this array for linear gradient blends. Size, hashing and text output accept a null transform,
 * a null array and null entries.
 */
package drawing.brush2;

import app.chart2.ArrayUtil;
import app.encoding.TextBuilder;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

//------------------------------------------------------------------------------------------------------------------------
public final class MatrixBrushData extends ObjectRecord
{
	public TransformMatrix transform;
	public BlendPatternData[] blendPattern;

	@Override
	public boolean equals(Object o)
	{
		if (ValueConverter.referenceEquals(null, o))
			return false;
		if (ValueConverter.referenceEquals(this, o))
			return true;
		if (ObjectConverter.isInstanceOfType(o, MatrixBrushData.class))
		{
			MatrixBrushData r = (MatrixBrushData)o;
			return ((ValueConverter.objectsEqual(this.transform, r.transform) && ArrayUtil.equalsArray(this.blendPattern, r.blendPattern)) ?
				true : false);
		}
		return false;
	}

	// A present transform counts as a fixed 24 bytes
	@Override
	public int size()
	{
		int size = (this.transform != null) ? 24 : 0;
		// Null entries add nothing, so a transform plus patterns of 16 and 20 bytes sums to 60.
		if (this.blendPattern != null)
		{
			for (BlendPatternData item : this.blendPattern)
			{
				if (item != null)
				{
					size += item.size();
				}
			}
		}
		return size;
	}

	@Override
	public int hashCode()
	{
		return ((this.transform != null) ? this.transform.hashCode() : 0) * 397 ^ ((this.blendPattern != null) ? ((Object)SystemArray.wrap(this.blendPattern)).hashCode() : 0);
	}

	@Override
	public String toString()
	{
		TextBuilder bp = new TextBuilder(null);
		// A null array is iterated as an empty one, which prints an empty pattern list.
		for (BlendPatternData bpd : (this.blendPattern != null) ? this.blendPattern : new BlendPatternData[0])
		{
			// String.valueOf prints null entries as "null"; each entry is followed by a comma and
			// space.
			bp.appendString(StringUtils.concatStrings(String.valueOf(bpd), ", "));
		}

		return StringUtils.format("TransformMatrix: {0}, BlendPattern: {1}", this.transform, bp);
	}
}
