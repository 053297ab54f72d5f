/*
 * Equivalence over Weighted items, shared through INSTANCE. Two items are equal when equalsDouble
 * accepts their weights and their ranks match. The hash combines the weight hash with the rank.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.wmf.math.ValueConverter;

public class PairKeyComparer extends Equivalence
{
    public static final PairKeyComparer INSTANCE = new PairKeyComparer();

    @Override
    public boolean isEqual(Object o1, Object o2) {
        Weighted a = (Weighted) o1;
        Weighted b = (Weighted) o2;
        return ArrayHelper.equalsDouble(a.getWeight(), b.getWeight()) && a.getRank() == b.getRank();
    }

    @Override
    public int getHash(Object o) {
        Weighted a = (Weighted) o;
        // The weight hash is offset and multiplied with int overflow wrapping, then the rank is
        // added.
        int hash = (ValueConverter.hashDouble(a.getWeight()) - 324743029) * 486187739;
        return a.getRank() + hash;
    }
}
