package app.chart;

/**
 * A colour a chart's file sets for a fixed role of its points, found by id in an ItemList12: a
 * waterfall's increase (id 0), decrease (1) and total (2) points. source is the colour; an
 * automatic one resolves to the default it is given.
 */
public class SeriesEntry {
    public int id;
    public Attribute source;

    public SeriesEntry(int id, Attribute source) {
        this.id = id;
        this.source = source;
    }
}
