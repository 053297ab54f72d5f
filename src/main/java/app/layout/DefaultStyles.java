package app.layout;

import java.util.ArrayList;

/**
 * The numbered properties of one chart group (c:barChart, c:pieChart and the like) over the
 * shared defaults: 0 to 2 axis ids, 3 data labels, 4/6/8 drop, high-low and series lines with
 * their presence flags 5/7/9, 10 gap depth, 11 gap width, 12 grouping, 13 the series, 15 bar
 * direction, 17 overlap, 23 hole size, 24 vary colours, 26 up-down bars, 28 to 31 of-pie settings,
 * 32 radar style, 33 scatter style, 34 band formats, 35 wireframe, 36 extensions.
 */
public final class DefaultStyles implements Cloneable {
    public Flag2 values;

    public static final LayeredDictionary defaults = new LayeredDictionary();

    static {
        defaults.put(5, false);
        defaults.put(7, false);
        defaults.put(9, false);
        defaults.put(10, 150);
        defaults.put(11, 150);
        defaults.put(12, 0);
        defaults.put(14, false);
        defaults.put(15, 1);
        defaults.put(16, 0);
        defaults.put(17, 0);
        defaults.put(18, false);
        defaults.put(19, 0);
        defaults.put(20, false);
        defaults.put(21, 0);
        defaults.put(22, 0);
        defaults.put(23, 10);
        defaults.put(24, false);
        defaults.put(25, false);
        defaults.put(28, 1);
        defaults.put(29, 75);
        defaults.put(30, 0.0d);
        defaults.put(31, 0);
        defaults.put(32, 2);
        defaults.put(33, 2);
        defaults.put(35, false);
    }

    public DefaultStyles() {
        LayeredDictionary own = new LayeredDictionary();
        own.parent = defaults;
        own.put(4, new ElementProperties());
        own.put(6, new ElementProperties());
        own.put(8, new ElementProperties());
        own.put(13, new ArrayList<Series>());
        own.put(34, new RunStore());
        this.values = own;
    }

    public final void set(int propertyID, Object value) {
        ((LayeredDictionary) this.values).put(propertyID, value);
    }

    /** The value held here, or else the default. */
    public final Object get(int propertyID) {
        return ((LayeredDictionary) this.values).lookup(propertyID);
    }

    public final Object getValue(int propertyID) {
        return get(propertyID);
    }

    public final Object getProperty(int propertyID) {
        return get(propertyID);
    }

    /** Only the value held here: null when the group was never given one. */
    public final Object getRaw(int propertyID) {
        return ((LayeredDictionary) this.values).getOwn(propertyID);
    }

    public final Object getEntry(int propertyID) {
        return getRaw(propertyID);
    }

    /** A copy whose own entries, series and line properties can change without touching this one. */
    @SuppressWarnings("unchecked")
    public final DefaultStyles copy() {
        DefaultStyles copy;
        try {
            copy = (DefaultStyles) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        copy.values = ((LayeredDictionary) this.values).duplicate();
        for (int key = 4; key <= 8; key += 2) {
            copy.set(key, ((ElementProperties) get(key)).deepCopy());
        }
        ArrayList<Series> series = new ArrayList<Series>();
        for (Series item : (ArrayList<Series>) getRaw(13)) {
            series.add(item.copySeries());
        }
        copy.set(13, series);
        return copy;
    }
}
