package app.layout;

/**
 * The layout properties of a chartex series (cx:layoutPr), as ChartReader.readSettingsLayout
 * stores them: 0 parentLabelLayout, 1 regionLabelLayout, 2 to 6 the visibility flags, 7
 * aggregation, 8 binning, 10 statistics, 11 subtotals, 12 extLst.
 */
public final class Settings3 {
    public LayeredDictionary store = new LayeredDictionary();

    public final void set(int key, Object value) {
        store.put(key, value);
    }

    /** The value set here, or null. */
    public final Object getRaw(int key) {
        return store.getOwn(key);
    }

    /** The value set here, or else the one the parent layers give; null when none is set. */
    public final Object get(int key) {
        return store.lookup(key);
    }
}
