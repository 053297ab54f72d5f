package app.chart2;

/**
 * Compares ChartHost values property by property, each with its own comparer. computeHash uses the
 * same properties, so equal values hash equally.
 */
public class ChartSettingsComparer extends Equivalence
{
	public static final ChartSettingsComparer instance = new ChartSettingsComparer();

	@Override
	public boolean equalsValues(Object xObj, Object yObj)
	{
		ChartHost x = (ChartHost) xObj;
		ChartHost y = (ChartHost) yObj;
		return x.isEnabled() == y.isEnabled() &&
				CircleEqualizer.INSTANCE.equivalent(x.getOrigin(), y.getOrigin()) &&
				ObjectKeyComparer.INSTANCE.equivalent(x.getSize(), y.getSize()) &&
				RadiusFillComparer.INSTANCE.equivalent(x.getOffset(), y.getOffset()) &&
				FormatInfo.instance.equivalent(x.getScale(), y.getScale()) &&
				NumberWordsBase.INSTANCE.equivalent(x.getPadding(), y.getPadding()) &&
				CellKeyEquality.INSTANCE.equivalent(x.getStyle(), y.getStyle()) &&
				ElementKeyComparer.INSTANCE.equivalent(x.getLabel(), y.getLabel()) &&
				RadiusEquality.INSTANCE.equivalent(x.getRadius(), y.getRadius());
	}

	@Override
	public int computeHash(Object value)
	{
		ChartHost b = (ChartHost) value;
		// Seeds from the enabled flag, then adds each property hash and multiplies by 486187739.
		// Int overflow wraps silently.
		int h = ((b.isEnabled() ? 1 : 0) - 324743029) * 486187739;
		h = (CircleEqualizer.INSTANCE.hash(b.getOrigin()) + h) * 486187739;
		h = (ObjectKeyComparer.INSTANCE.hash(b.getSize()) + h) * 486187739;
		h = (RadiusFillComparer.INSTANCE.hash(b.getOffset()) + h) * 486187739;
		h = (FormatInfo.instance.hash(b.getScale()) + h) * 486187739;
		h = (NumberWordsBase.INSTANCE.hash(b.getPadding()) + h) * 486187739;
		h = (CellKeyEquality.INSTANCE.hash(b.getStyle()) + h) * 486187739;
		h = (ElementKeyComparer.INSTANCE.hash(b.getLabel()) + h) * 486187739;
		return RadiusEquality.INSTANCE.hash(b.getRadius()) + h;
	}
}
