package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class NamedValueList extends ItemList15 {
    @Override
    public Object get(int i) {
        return (NamedValue) this.items.get(i);
    }

    /**
     * The first name equal to obj wins; its "val " text is read back as addValue wrote it. A
     * missing name yields 0.0, the same as a stored zero.
     */
    public double valueOf(Object obj) {
        for (Object item : items) {
            NamedValue namedValue = (NamedValue) item;
            if (namedValue.name.equals(obj)) {
                return Long.parseLong(namedValue.value.substring(4).trim()) / 100000.0d;
            }
        }
        return 0.0d;
    }

    /**
     * Stores d scaled by 100000 and truncated toward zero, as "val " plus the digits: 1.234567
     * gives "val 123456". Returns the new entry's index.
     */
    public int addValue(String str, double d) {
        NamedValue namedValue = new NamedValue(str, Calculations.newBuilderFrom("val ").append(Long.toString((long) (d * 100000.0d))).toString());
        ByteUtil.appendItem(items, namedValue);
        return this.items.size() - 1;
    }

    public NamedValue getEntry(int i) {
        return (NamedValue) this.items.get(i);
    }

    public int addEntry(NamedValue namedValue) {
        ByteUtil.appendItem(items, namedValue);
        return this.items.size() - 1;
    }

    /** The i-th guide, whose value reads back through NamedValue.asFloat. */
    public NamedValue getValue(int i) {
        return (NamedValue) this.items.get(i);
    }
}
