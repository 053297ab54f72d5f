package app.chart2;

import app.media.chunks.ArrayHelper;
import app.wmf.math.ValueConverter;

/**
 * Equality comparer for TransformSettings keys.
 */
public class DataPointKeyComparer extends Equivalence
{
    /**
     * Shared instance of the comparer.
     */
    public static final DataPointKeyComparer instance = new DataPointKeyComparer();

    /**
     * Computes a hash code for a TransformSettings key.
     * @param obj TransformSettings instance.
     * @return Hash code computed from the key's values.
     */
    @Override
    public int computeHash(Object obj)
    {
        TransformSettings key = (TransformSettings)obj;

        int hc = 17;

        // Mixing wraps on overflow. For example, the first step starts at 17 * 486187739, which
        // wraps to -324743029. The order is y, weight, x, transform.
        hc = hc * 486187739 + ValueConverter.hashDouble(key.getY());
        hc = hc * 486187739 + ValueConverter.hashFloat(key.getWeight());
        hc = hc * 486187739 + ValueConverter.hashDouble(key.getX());
        hc = hc * 486187739 + ValueComparator.INSTANCE.hash(key.getTransform());
        return hc;
    }

    /**
     * Compares two TransformSettings keys for equality.
     * @param obj1 The first TransformSettings instance.
     * @param obj2 The second TransformSettings instance.
     * @return True - if instances are equal, otherwise - false.
     */
    @Override
    public boolean valuesEqual(Object obj1, Object obj2)
    {
        TransformSettings key1 = (TransformSettings)obj1;
        TransformSettings key2 = (TransformSettings)obj2;

        // These must test the same four fields as computeHash, through matching helpers, so that
        // equal keys always hash alike. Non-TransformSettings arguments fail the cast.
        return ArrayHelper.equalsDouble(key1.getY(), key2.getY()) &&
                ArrayHelper.equalsFloat(key1.getWeight(), key2.getWeight()) &&
                ArrayHelper.equalsDouble(key1.getX(), key2.getX()) &&
                ValueComparator.INSTANCE.areEqual(key1.getTransform(), key2.getTransform());
    }
}
