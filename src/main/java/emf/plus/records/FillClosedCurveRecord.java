/*
 * Describes filling a closed curve through a list of points with a brush. It adds a tension and a
 * point count to the brush id held by the base class. Equality checks the brush id through
 * equalsBrushId, then the tension, the count and each point.
 */
package emf.plus.records;

import app.chart2.ArrayUtil;
import drawing.brush2.AbstractRecord;
import app.encoding.TextBuilder;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;
import app.text.SystemArray;

public class FillClosedCurveRecord extends BrushRecordBase
{
	public float tension;
	public int count;
	public AbstractRecord[] pointData;

	public FillClosedCurveRecord()
	{
		type = 16406;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj)) return false;
		if (ValueConverter.referenceEquals(this, obj)) return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
		FillClosedCurveRecord other = (FillClosedCurveRecord) obj;
		return super.equalsBrushId(other) && ValueConverter.floatEquals(tension, other.tension) && count == other.count && ArrayUtil.arrayEquals(pointData, other.pointData);
	}

	@Override
	public int hashCode()
	{
		int hashCode;
		// Mixing starts from the brush id, and the tension goes through hashFloat so that equal
		// tensions give equal hashes.
		hashCode = brushId;
		hashCode = (hashCode * 397) ^ ValueConverter.hashFloat(tension);
		hashCode = (hashCode * 397) ^ count;
		hashCode = (hashCode * 397) ^ ((pointData != null) ? SystemArray.wrap(pointData).hashCode() : 0);
		return hashCode;
	}

	@Override
	public int getPayloadSize()
	{
		// Twelve fixed bytes precede the points: three 8-byte points give 36, and a null array
		// gives 12. Every element must be non-null.
		int size = 12;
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
		if (pointData != null)
		for (AbstractRecord point : pointData)
		{
			pointDataBuilder.appendObject(point);
			pointDataBuilder.appendString(", ");
		}
		pointDataBuilder.appendString("]");
		return StringUtils.format("{0}, Tension: {1}, Count: {2}, PointData: {3}", super.toString(), tension, count, pointDataBuilder);
	}

	public FillClosedCurveRecord(MetafileRecord context)
	{
		super(context);
	}
}
