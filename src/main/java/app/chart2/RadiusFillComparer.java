/*
 * Equivalence over RadiusShape comparing radius and fill, shared through INSTANCE; the hash mixes
 * the radius and adds the fill's hash.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.wmf.math.ValueConverter;

public class RadiusFillComparer extends Equivalence
{
	public static final RadiusFillComparer INSTANCE = new RadiusFillComparer();

	@Override
	public boolean doEquivalent(Object first, Object second)
{
		RadiusShape firstShape = (RadiusShape)first;
		RadiusShape secondShape = (RadiusShape)second;
		return ArrayHelper.equalsDouble(firstShape.getRadius(), secondShape.getRadius()) && ValueComparator.INSTANCE.equivalent(firstShape.getFill(), secondShape.getFill());
}

	@Override
	public int doHash(Object value)
{
		RadiusShape shape = (RadiusShape)value;
		int hash = (ValueConverter.hashDouble(shape.getRadius()) - 324743029) * 486187739;
		return ValueComparator.INSTANCE.hash(shape.getFill()) + hash;
}
}
