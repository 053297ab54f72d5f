/*
 * An effect that returns its input image unchanged. A shared instance is kept, and any object that
 * casts to NoTransform compares equal.
 */
package app.chart2;

public class NoTransform extends BaseEffect
{
	public static NoTransform INSTANCE = new NoTransform();

	@Override
	public PixelImage apply(PixelImage src)
	{
		return src;
	}

	@Override
	public boolean equals(Object obj1)
	{
		return (null != app.registry.ObjectConverter.castOrNull(obj1, NoTransform.class)) ? true : false;
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}
}
