/*
 * Equivalence for MetricsInfo values: computeHash mixes ten of its members into one int, and
 * areEqual compares the same ten members. Both methods cast their arguments to MetricsInfo, so
 * arguments of other types throw ClassCastException.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.wmf.math.ValueConverter;

public class ShapeInfoComparer extends Equivalence {
    /**
     * Shared instance; the class has no fields, so one instance serves every caller.
     */
    public static final ShapeInfoComparer INSTANCE = new ShapeInfoComparer();

    @Override
    public int computeHash(Object o) {
        // The running value is seeded from the spacing hash minus a constant. For each further
        // member it is multiplied by 486187739 and the member's hash is added; int overflow wraps,
        // as Java defines.
        int val = ValueConverter.hashDouble(((MetricsInfo) o).getSpacing()) - 324743029;
        val *= 486187739;
        val += ValueConverter.hashFloat(((MetricsInfo) o).getScale());
        val *= 486187739;
        val += ValueConverter.hashDouble(((MetricsInfo) o).getBaseline());
        val *= 486187739;
        val += ValueComparator.INSTANCE.hash(((MetricsInfo) o).getBorder());
        val *= 486187739;
        byte flags = ((MetricsInfo) o).getFlags();
        // The flags byte is widened with its sign before mixing, so for flags 3 the term is 3 ^
        // 768 = 771.
        val += flags ^ flags << 8;
        val *= 486187739;
        val += ValueConverter.hashDouble(((MetricsInfo) o).getOffset());
        val *= 486187739;
        val += ValueConverter.hashDouble(((MetricsInfo) o).getSize());
        val *= 486187739;
        val += (((MetricsInfo) o).isAutoSize() ? 1 : 0);
        val *= 486187739;
        val += ValueConverter.hashDouble(((MetricsInfo) o).getLength());
        val *= 486187739;
        val += ValueConverter.hashDouble(((MetricsInfo) o).getThickness());
        return val;
    }

    @Override
    public boolean areEqual(Object o, Object t) {
        // Border is compared last, through ValueComparator, and the && chain stops at the first
        // member that differs.
        return ArrayHelper.equalsDouble(((MetricsInfo) o).getSpacing(), ((MetricsInfo) t).getSpacing())
            && ArrayHelper.equalsFloat(((MetricsInfo) o).getScale(), ((MetricsInfo) t).getScale())
            && ArrayHelper.equalsDouble(((MetricsInfo) o).getBaseline(), ((MetricsInfo) t).getBaseline())
            && ((MetricsInfo) o).getFlags() == ((MetricsInfo) t).getFlags()
            && ArrayHelper.equalsDouble(((MetricsInfo) o).getOffset(), ((MetricsInfo) t).getOffset())
            && ArrayHelper.equalsDouble(((MetricsInfo) o).getSize(), ((MetricsInfo) t).getSize())
            && ((MetricsInfo) o).isAutoSize() == ((MetricsInfo) t).isAutoSize()
            && ArrayHelper.equalsDouble(((MetricsInfo) o).getLength(), ((MetricsInfo) t).getLength())
            && ArrayHelper.equalsDouble(((MetricsInfo) o).getThickness(), ((MetricsInfo) t).getThickness())
            && ValueComparator.INSTANCE.areEqual(((MetricsInfo) o).getBorder(), ((MetricsInfo) t).getBorder());
    }
}
