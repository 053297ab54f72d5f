package app.chart2;

/**
 * The validator a shape made with the one-argument constructor carries. Nothing is recorded on
 * it, so it reports no value.
 */
public class ValidationTarget implements Validatable
{
	@Override
	public boolean hasValue()
	{
		return false;
	}
}
