/*
 * Equivalence for GradientStop objects: two stops match when both their positions and their colors
 * match, and the hash mixes the same two parts.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.wmf.math.ValueConverter;

public class ImageKeyComparer extends Equivalence
{
	@Override
	public int hash(Object obj)
	{
		// Any argument that is not a GradientStop fails with ClassCastException.
		GradientStop key = (GradientStop) obj;
		// The float hash is offset, multiplied and added to the color hash in int arithmetic,
		// which wraps on overflow.
		int result = (ValueConverter.hashFloat(key.getPosition()) - 324743029) * 486187739 + ValueComparator.INSTANCE.hash(key.getColor());
		return result;
	}

	@Override
	public boolean areEqual(Object first, Object second)
	{
		GradientStop firstKey = (GradientStop) first;
		GradientStop secondKey = (GradientStop) second;
		boolean result;
		// Both tests use the same parts as hash, so equal stops also hash equally.
		if (ArrayHelper.equalsFloat(firstKey.getPosition(), secondKey.getPosition()) && ValueComparator.INSTANCE.areEqual(firstKey.getColor(), secondKey.getColor()))
		{
			result = true;
			return result;
		}
		else
		{
			result = false;
			return result;
		}
	}

	public static final ImageKeyComparer INSTANCE = new ImageKeyComparer();
}
