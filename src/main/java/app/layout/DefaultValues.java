package app.layout;

/**
 * A trendline's properties by id (as ChartReader.readTrendline stores them): 0 backward, 1 and 2
 * the display flags, 3 forward, 4 intercept, 5 name, 6 order, 7 period, 8 shape properties,
 * 9 label, 10 type, 11 extensions. Own entries sit over the schema defaults.
 */
public final class DefaultValues implements Cloneable {
    public static final LayeredDictionary defaults = new LayeredDictionary();

    static {
        defaults.put(0, 0.0);
        defaults.put(1, false);
        defaults.put(2, false);
        defaults.put(3, 0.0);
        defaults.put(6, 2);
        defaults.put(7, 2);
        // linear, as ChartEnums.trendlineType codes it
        defaults.put(10, 1);
    }

    public LayeredDictionary store;

    public DefaultValues() {
        store = new LayeredDictionary();
        store.parent = defaults;
    }

    public final void put(int key, Object value) {
        store.put(key, value);
    }

    public final void set(int key, Object value) {
        put(key, value);
    }

    /** The value set here, without the defaults. */
    public final Object getProperty(int key) {
        return store.getOwn(key);
    }

    /** The value in effect: the one set here, else the default. */
    public final Object getValue(int key) {
        return store.lookup(key);
    }

    /** The shape properties (8) get their own copy; other values are shared. */
    public final DefaultValues copy() {
        DefaultValues copy;
        try {
            copy = (DefaultValues) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        copy.store = (LayeredDictionary) store.duplicate();
        ElementProperties shape = (ElementProperties) getProperty(8);
        if (shape != null)
            copy.put(8, shape.deepCopy());
        return copy;
    }
}
