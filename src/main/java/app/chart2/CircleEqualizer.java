/*
 * Equivalence for RadialShape values: two are the same when they agree on whether they are closed
 * and on radius (compared with ArrayHelper.equalsDouble), and the hash combines those same two
 * properties.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.wmf.math.ValueConverter;

public class CircleEqualizer extends Equivalence {
    public static final CircleEqualizer INSTANCE = new CircleEqualizer();
    @Override
    public int hash(Object value) {
        RadialShape shape = (RadialShape) value;
        int closedHash = ((shape.isClosed() ? 1 : 0) - 324743029) * 486187739;
        return ValueConverter.hashDouble(shape.getRadius()) + closedHash;
    }
    @Override
    public boolean same(Object first, Object second) {
        RadialShape firstShape = (RadialShape) first;
        RadialShape secondShape = (RadialShape) second;
        return firstShape.isClosed() == secondShape.isClosed() && ArrayHelper.equalsDouble(firstShape.getRadius(), secondShape.getRadius());
    }
}
