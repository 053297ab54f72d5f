/*
 * Keeps three float arrays taken from a ColorFormat's texture coordinates, vertices and normals,
 * and compares them element by element so the synced value can tell when they change; render and
 * dispose do nothing.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;

public class FloatTriple extends SyncedValue
{
	public float[] xValues;
	public float[] yValues;
	public float[] zValues;

	@Override
	public void copyFrom(SyncedValue obj)
	{
		FloatTriple FloatTriple = (FloatTriple) obj;
		// Shares the other object's arrays rather than cloning them as setValues does, so later
		// writes to one array are seen by both objects.
		this.xValues = FloatTriple.xValues;
		this.yValues = FloatTriple.yValues;
		this.zValues = FloatTriple.zValues;
	}

	public void setValues(ColorFormat ColorFormat)
	{
		this.xValues = ColorFormat.getTexCoords().clone();
		this.yValues = ColorFormat.getVertices().clone();
		this.zValues = ColorFormat.getNormals().clone();
	}

	public boolean valuesEqual(FloatTriple otherSpan)
	{
		return otherSpan != null
				&& ArrayHelper.arraysEqual(this.xValues, otherSpan.xValues)
				&& ArrayHelper.arraysEqual(this.yValues, otherSpan.yValues)
				&& ArrayHelper.arraysEqual(this.zValues, otherSpan.zValues);
	}

	@Override
	public boolean matches(SyncedValue other)
	{
		return valuesEqual((FloatTriple) other);
	}

	@Override
	public void set(Object data)
	{
		setValues((ColorFormat) data);
	}

	@Override
	public void render(StyleHost element, StylePair paint)
	{
	}

	@Override
	public void dispose(StyleHost element)
	{
	}
}
