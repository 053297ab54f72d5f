/*
 * Equality and hashing for ShapeInfo values over the same eight fields, so values that compare
 * equal also hash alike; the shared INSTANCE can be reused.
 */
package app.chart2;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class ValueComparer extends Equivalence {

    public ValueComparer() {
    }

    @Override
    public boolean valuesEqual(Object a, Object b) {
        // Both arguments must be ShapeInfo and also Hyperlink2 or the casts throw; borders count
        // as equal only when they are the same object.
        ShapeInfo p1 = (ShapeInfo) a;
        ShapeInfo p2 = (ShapeInfo) b;

        return p1.getIndex() == p2.getIndex()
            && StringUtils.equalsNullSafe(((Hyperlink2) p1).getInternalAddress(), ((Hyperlink2) p2).getInternalAddress())
            && ValueConverter.referenceEquals(p1.getBorder(), p2.getBorder())
            && StringUtils.equalsNullSafe(p1.getDescription(), p2.getDescription())
            && StringUtils.equalsNullSafe(p1.getLabel(), p2.getLabel())
            && p1.isEnabled() == p2.isEnabled()
            && p1.isHidden() == p2.isHidden()
            && p1.isFilled() == p2.isFilled();
    }

    @Override
    public int computeHash(Object a) {
        ShapeInfo o = (ShapeInfo) a;
        // Each step adds one field's hash to the running value and multiplies by the same
        // constant, letting int overflow wrap; the last flag is added without a final multiply.
        int hc = (o.getIndex() - 324743029) * 486187739;
        hc = (java.util.Objects.hashCode(((Hyperlink2) o).getInternalAddress()) + hc) * 486187739;
        hc = (java.util.Objects.hashCode(o.getBorder()) + hc) * 486187739;
        hc = (java.util.Objects.hashCode(o.getDescription()) + hc) * 486187739;
        hc = (java.util.Objects.hashCode(o.getLabel()) + hc) * 486187739;
        hc = ((o.isEnabled() ? 1 : 0) + hc) * 486187739;
        hc = ((o.isHidden() ? 1 : 0) + hc) * 486187739;
        return (o.isFilled() ? 1 : 0) + hc;
    }

    public static final ValueComparer INSTANCE = new ValueComparer();
}
