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
		return x.isEmpty() == y.isEmpty() &&
				CircleEqualizer.INSTANCE.equivalent(x.getBlurEffect(), y.getBlurEffect()) &&
				ObjectKeyComparer.INSTANCE.equivalent(x.getFillOverlayEffect(), y.getFillOverlayEffect()) &&
				RadiusFillComparer.INSTANCE.equivalent(x.getGlowEffect(), y.getGlowEffect()) &&
				DataPointKeyComparer.instance.equivalent(x.getInnerShadowEffect(), y.getInnerShadowEffect()) &&
				OuterShadowComparer.INSTANCE.equivalent(x.getOuterShadowEffect(), y.getOuterShadowEffect()) &&
				CellKeyEquality.INSTANCE.equivalent(x.getPresetShadowEffect(), y.getPresetShadowEffect()) &&
				ElementKeyComparer.INSTANCE.equivalent(x.getReflectionEffect(), y.getReflectionEffect()) &&
				RadiusEquality.INSTANCE.equivalent(x.getSoftEdgeEffect(), y.getSoftEdgeEffect());
	}

	@Override
	public int computeHash(Object value)
	{
		ChartHost b = (ChartHost) value;
		// Seeds from the empty flag, then adds each property hash and multiplies by 486187739.
		// Int overflow wraps silently.
		int h = ((b.isEmpty() ? 1 : 0) - 324743029) * 486187739;
		h = (CircleEqualizer.INSTANCE.hash(b.getBlurEffect()) + h) * 486187739;
		h = (ObjectKeyComparer.INSTANCE.hash(b.getFillOverlayEffect()) + h) * 486187739;
		h = (RadiusFillComparer.INSTANCE.hash(b.getGlowEffect()) + h) * 486187739;
		h = (DataPointKeyComparer.instance.hash(b.getInnerShadowEffect()) + h) * 486187739;
		h = (OuterShadowComparer.INSTANCE.hash(b.getOuterShadowEffect()) + h) * 486187739;
		h = (CellKeyEquality.INSTANCE.hash(b.getPresetShadowEffect()) + h) * 486187739;
		h = (ElementKeyComparer.INSTANCE.hash(b.getReflectionEffect()) + h) * 486187739;
		return RadiusEquality.INSTANCE.hash(b.getSoftEdgeEffect()) + h;
	}
}
