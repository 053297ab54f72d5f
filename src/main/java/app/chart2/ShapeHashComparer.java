/*
 * An equivalence over MetricsHolder values. It compares the maximum, average and minimum doubles,
 * the first and last series, both axes, the title and the legend, each through the matching
 * equivalence singleton; equal also checks decimals.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.wmf.math.ValueConverter;

public class ShapeHashComparer extends Equivalence
{
	public static final ShapeHashComparer INSTANCE = new ShapeHashComparer();

	public ShapeHashComparer()
	{
	}

	@Override
	public int hash(Object s)
	{
		MetricsHolder obj = (MetricsHolder)s;
		int value = (ValueConverter.hashDouble(obj.getMaximum()) - 324743029) * 486187739;
		value = (ValueConverter.hashDouble(obj.getAverage()) + value) * 486187739;
		value = (ValueConverter.hashDouble(obj.getMinimum()) + value) * 486187739;
		value = (ShapeEquivalence.INSTANCE.hashCode(obj.getLastSeries()) + value) * 486187739;
		value = (ShapeEquivalence.INSTANCE.hashCode(obj.getFirstSeries()) + value) * 486187739;
		value = (ValueComparator.INSTANCE.hash(obj.getRightAxis()) + value) * 486187739;
		value = (ValueComparator.INSTANCE.hash(obj.getLeftAxis()) + value) * 486187739;
		value = (CellKeyComparer.INSTANCE.hash(obj.getTitle()) + value) * 486187739;
		return KeyEquivalence.INSTANCE.hash(obj.getLegend()) + value;
	}

	@Override
	public boolean equal(Object a, Object b)
	{
		// Casts without type or null checks, so an argument of another type throws
		// ClassCastException. Evaluation stops at the first field that differs.
		MetricsHolder one = (MetricsHolder)a;
		MetricsHolder two = (MetricsHolder)b;
		return ArrayHelper.equalsDouble(one.getMaximum(), two.getMaximum()) && ArrayHelper.equalsDouble(one.getAverage(), two.getAverage()) && ArrayHelper.equalsDouble(one.getMinimum(), two.getMinimum()) && ShapeEquivalence.INSTANCE.equals(one.getLastSeries(), two.getLastSeries()) && ShapeEquivalence.INSTANCE.equals(one.getFirstSeries(), two.getFirstSeries()) && ValueComparator.INSTANCE.areEqual(one.getRightAxis(), two.getRightAxis()) && ValueComparator.INSTANCE.areEqual(one.getLeftAxis(), two.getLeftAxis()) && CellKeyComparer.INSTANCE.equal(one.getTitle(), two.getTitle()) && KeyEquivalence.INSTANCE.equal(one.getLegend(), two.getLegend()) && (one.getDecimals() == two.getDecimals());
	}
}
