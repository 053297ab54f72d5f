package app.layout;

/**
 * The bin settings of a histogram series (cx:binning), by slot: bin size (0), bin count (1), the
 * closed side of the intervals (2), and the underflow (3) and overflow (4) limits. The two limits
 * always stand in the bag, unset until the reader fills them.
 */
public final class PropertyBag2 {
    public Flag2 properties = new LayeredDictionary();

    public PropertyBag2() {
        setProperty(3, new DimensionValue());
        setProperty(4, new DimensionValue());
    }

    public final void setProperty(int key, Object value) {
        ((LayeredDictionary) this.properties).put(key, value);
    }

    public final Object getProperty(int key) {
        return ((LayeredDictionary) this.properties).lookup(key);
    }

    /** This bag's own value, without the parent lookup getProperty makes. */
    public final Object getRawProperty(int key) {
        return ((LayeredDictionary) this.properties).getOwn(key);
    }
}
