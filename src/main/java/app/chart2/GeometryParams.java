/*
 * Accessors for a geometry parameter set: a point array, a length, a ratio, a count and a
 * three-component vector setter.
 */
package app.chart2;

public interface GeometryParams {
	public abstract float[] getPoints();

	public abstract float getLength();

	public abstract void setLength(float value);

	public abstract void setCount(int count);

	public abstract void setVector(float u, float v, float w);

	public abstract float getRatio();

	public abstract void setRatio(float value);

	public abstract int getCount();
}
