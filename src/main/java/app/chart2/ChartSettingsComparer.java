/*
 * Equivalence for ChartHost effect settings. Two hosts match when their empty flags agree and each
 * of eight effects (blur, fill overlay, glow, inner, outer and preset shadow, reflection, soft
 * edge) is equivalent under its own comparer or null on both sides. computeHash folds the same
 * nine inputs in the same order.
 */
package app.chart2;

public class ChartSettingsComparer extends Equivalence
{
	public static final ChartSettingsComparer instance = new ChartSettingsComparer();

	@Override
	public boolean equalsValues(Object xObj, Object yObj)
	{
		// Arguments that are not ChartHost instances throw on these casts.
		ChartHost x = (ChartHost) xObj;
		ChartHost y = (ChartHost) yObj;
		return x.isEmpty() == y.isEmpty() &&
				equivalentOrBothNull(CircleEqualizer.INSTANCE, x.getBlurEffect(), y.getBlurEffect()) &&
				equivalentOrBothNull(ObjectKeyComparer.INSTANCE, x.getFillOverlayEffect(), y.getFillOverlayEffect()) &&
				equivalentOrBothNull(RadiusFillComparer.INSTANCE, x.getGlowEffect(), y.getGlowEffect()) &&
				equivalentOrBothNull(DataPointKeyComparer.instance, x.getInnerShadowEffect(), y.getInnerShadowEffect()) &&
				equivalentOrBothNull(OuterShadowComparer.INSTANCE, x.getOuterShadowEffect(), y.getOuterShadowEffect()) &&
				equivalentOrBothNull(CellKeyEquality.INSTANCE, x.getPresetShadowEffect(), y.getPresetShadowEffect()) &&
				equivalentOrBothNull(ElementKeyComparer.INSTANCE, x.getReflectionEffect(), y.getReflectionEffect()) &&
				equivalentOrBothNull(RadiusEquality.INSTANCE, x.getSoftEdgeEffect(), y.getSoftEdgeEffect());
	}

	@Override
	public int computeHash(Object value)
	{
		ChartHost b = (ChartHost) value;
		// Seeds from the empty flag, then adds each property hash and multiplies by 486187739.
		// Int overflow wraps silently.
		int h = ((b.isEmpty() ? 1 : 0) - 324743029) * 486187739;
		// Each step adds the effect's hash to the running value and then multiplies. The order of
		// effects therefore changes the result.
		h = (hashOrZero(CircleEqualizer.INSTANCE, b.getBlurEffect()) + h) * 486187739;
		h = (hashOrZero(ObjectKeyComparer.INSTANCE, b.getFillOverlayEffect()) + h) * 486187739;
		h = (hashOrZero(RadiusFillComparer.INSTANCE, b.getGlowEffect()) + h) * 486187739;
		h = (hashOrZero(DataPointKeyComparer.instance, b.getInnerShadowEffect()) + h) * 486187739;
		h = (hashOrZero(OuterShadowComparer.INSTANCE, b.getOuterShadowEffect()) + h) * 486187739;
		h = (hashOrZero(CellKeyEquality.INSTANCE, b.getPresetShadowEffect()) + h) * 486187739;
		h = (hashOrZero(ElementKeyComparer.INSTANCE, b.getReflectionEffect()) + h) * 486187739;
		// The final effect is added without a trailing multiply.
		return hashOrZero(RadiusEquality.INSTANCE, b.getSoftEdgeEffect()) + h;
	}
}
