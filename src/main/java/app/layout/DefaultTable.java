/*
 * Fills a LayeredDictionary with default values under keys 0 to 9, and builds one shared instance,
 * DEFAULTS, when the class loads.
 */
package app.layout;

public final class DefaultTable extends LayeredDictionary {
    public DefaultTable() {
        super();
        this.put(3, 2);
        // Keys 0 and 1 both receive this one Double instance.
        Double d2 = 0.0;
        this.put(6, 255);
        this.put(0, d2);
        this.put(2, 0);
        this.put(4, false);
        this.put(5, new DashStyle());
        this.put(1, d2);
        this.put(9, new ContourlessWrap());
        this.put(7, new CellContainer());
        this.put(8, new PlaceholderNode());
    }

    public static DefaultTable DEFAULTS;

    static {
        DefaultTable.DEFAULTS = new DefaultTable();
    }
}
