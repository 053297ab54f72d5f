/*
 * An equivalence for GeometryParams keys that hashes and compares the count, length and ratio
 * together. Both arguments of each method must be GeometryParams, or the cast throws.
 */
package app.chart2;

import app.codec2.DoubleFormatter;
import app.media.chunks.ArrayHelper;

public class CellKeyComparer extends Equivalence {

    final static public CellKeyComparer INSTANCE = new CellKeyComparer();

    @Override
    public int hash(Object x) {
        GeometryParams o = (GeometryParams) x;
        // Folds the offset count, the length hash and the ratio hash into one value using the
        // multiplier 486187739. Int overflow wraps silently.
        return (((((o.getCount() - 324743029)) * 486187739) + (DoubleFormatter.hashFloat(o.getLength())))) * 486187739 + (DoubleFormatter.hashFloat(o.getRatio()));
    }

    @Override
    public boolean equal(Object x, Object y) {
        GeometryParams xV = (GeometryParams) x;
        GeometryParams yV = (GeometryParams) y;
        // Compares exactly the three fields that hash uses, so keys that are equal always produce
        // equal hashes.
        return (xV.getCount() == yV.getCount()) && (ArrayHelper.equalsFloat(xV.getLength(), yV.getLength())) && (ArrayHelper.equalsFloat(xV.getRatio(), yV.getRatio()));
    }
}
