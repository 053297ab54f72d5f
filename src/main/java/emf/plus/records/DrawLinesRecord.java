/*
 * Records a polyline as a point count and an array of point records. It provides value equality,
 * hashing, a text dump, and a payload size summed from the points.
 */
package emf.plus.records;

import app.chart2.ArrayUtil;
import drawing.brush2.AbstractRecord;
import app.encoding.TextBuilder;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;
import app.text.SystemArray;

public class DrawLinesRecord extends ExtendedRecordBase
{
	/**
	 Number of points.
	 */
	public long count;
	/**
	 An array of points.
	 */
	public AbstractRecord[] pointData;

	public DrawLinesRecord()
	{
		type = 16397;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj)) return false;
		if (ValueConverter.referenceEquals(this, obj)) return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
		DrawLinesRecord other = (DrawLinesRecord) obj;
		return count == other.count && ArrayUtil.arrayEquals(pointData, other.pointData);
	}

	@Override
	public int getPayloadSize()
	{
		// Four bytes for the count, plus each point's own size: two 8-byte points give 20, and a
		// null array gives 4. Every element must be non-null.
		int size = 4;
		if (pointData != null)
		for (AbstractRecord record : pointData)
		{
			size += record.size();
		}
		return size;
	}

	@Override
	public String toString()
	{
		TextBuilder pointDataBuilder = new TextBuilder(null);
		pointDataBuilder.appendString("[");
		// Each point is followed by ", ", so two points print as [p1, p2, ] and a null array
		// prints as [].
		if (pointData != null)
		for (AbstractRecord point : pointData)
		{
			pointDataBuilder.appendObject(point);
			pointDataBuilder.appendString(", ");
		}
		pointDataBuilder.appendString("]");
		return StringUtils.format("{0}, Count: {1}, PointData: {2}", super.toString(), count, pointDataBuilder);
	}

	public DrawLinesRecord(MetafileRecord context)
	{
		super(context);
	}

	@Override
	public int hashCode()
	{
		int hashCode;
		// A count of 3 with no points hashes to 3*397 ^ 0 = 1191.
		hashCode = (int) count;
		hashCode = (hashCode * 397) ^ ((pointData != null) ? SystemArray.wrap(pointData).hashCode() : 0);
		return hashCode;
	}
}
