/*
 * An equivalence over ElementContainer items: they must share the same style reference, have equal
 * names and have element-by-element equal text frames. hashItem uses the same parts, so equal
 * items hash alike.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.wmf.math.ValueConverter;

public class ItemComparator extends Equivalence {

    /** The canonical instance. */
    public static final ItemComparator INSTANCE = new ItemComparator();

    @Override
    public boolean equalItems(Object a, Object b) {
        ElementContainer x = (ElementContainer)a;
        ElementContainer y = (ElementContainer)b;
        if (ValueConverter.referenceEquals(x.getStyle(), y.getStyle())) {
            if (app.text.StringUtils.equalsNullSafe(x.getName(), y.getName())) {
                ChartFactory xenum = x.getTextFrame();
                ChartFactory yenum = y.getTextFrame();
                // Two null frames count as equal; one null frame or frames of different sizes do
                // not.
                if (xenum == null && yenum == null)
                    return true;
                if (xenum == null | yenum == null || xenum.size() != yenum.size())
                    return false;

                for (int i = 0; i < xenum.size(); i++) {
                    if (!ArrayHelper.equalsNullable(xenum.getAt(i), yenum.getAt(i)))
                        return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashItem(Object obj) {
        ElementContainer op = (ElementContainer)obj;
        // Multiply-add with 17 and 486187739, wrapping on overflow. The list hash is added after a
        // final multiply: it is 0 for a null frame and seeded with 17 otherwise, so a null frame
        // and an empty frame hash differently.
        int hc = 17;
        hc = hc * 486187739 + g(op.getStyle());
        hc = hc * 486187739 + g(op.getName());
        hc = hc * 486187739;

        ChartFactory enu = op.getTextFrame();
        int listHash = 0;
        if (enu != null) {
            listHash = 17;
            for (int i = 0; i < enu.size(); i++) {
                listHash = listHash * 486187739 + g(enu.getAt(i));
            }
        }
        return hc + listHash;
    }

    /** The hash of a part that may be null (0 for null). */
    private static int g(Object part) {
        return part == null ? 0 : part.hashCode();
    }

}
