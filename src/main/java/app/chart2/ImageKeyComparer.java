package app.chart2;

import app.media.chunks.ArrayHelper;
import app.wmf.math.ValueConverter;

public class ImageKeyComparer extends Equivalence
{
	@Override
	public int hash(Object obj)
	{
		ImageKey key = (ImageKey) obj;
		int result = (ValueConverter.hashFloat(key.getScale()) - 324743029) * 486187739 + ValueComparator.INSTANCE.hash(key.getValue());
		return result;
	}

	@Override
	public boolean areEqual(Object first, Object second)
	{
		ImageKey firstKey = (ImageKey) first;
		ImageKey secondKey = (ImageKey) second;
		boolean result;
		if (ArrayHelper.equalsFloat(firstKey.getScale(), secondKey.getScale()) && ValueComparator.INSTANCE.areEqual(firstKey.getValue(), secondKey.getValue()))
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

	/**
	 * Shared instance; the class keeps no state.
	 */
	public static final ImageKeyComparer INSTANCE = new ImageKeyComparer();
}
