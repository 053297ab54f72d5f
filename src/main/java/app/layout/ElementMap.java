package app.layout;

import java.util.TreeMap;

/**
 * A series' data point formats (dPt), keyed by point index. A point's format falls back to the
 * series format for whatever it does not set itself.
 */
public final class ElementMap {
    public final TreeMap<Integer, ComputedStyles> elements = new TreeMap<>();
    /** The writers' and converters' name for {@link #elements}. */
    public final TreeMap<Integer, ComputedStyles> items = elements;
    public final Series owner;

    public ElementMap(Series owner) {
        this.owner = owner;
    }

    /** The format of point index: its own dPt, else the series style. */
    public ComputedStyles getElement(int index) {
        ComputedStyles point = elements.get(index);
        return point != null ? point : owner.getStyle();
    }

    /** The renderers' names for {@link #getElement}. */
    public ComputedStyles get(int index) {
        return getElement(index);
    }

    public ComputedStyles getAt(int index) {
        return getElement(index);
    }

    /** Links each point's format to the series format, once all points are in. */
    public void syncStyles() {
        ElementProperties seriesFormat = owner.getStyle().getFormat();
        for (ComputedStyles point : elements.values()) {
            ElementProperties format = point.getFormat();
            if (format != seriesFormat) {
                format.parent = seriesFormat;
            }
        }
    }

    /** The converters' name for {@link #syncStyles}. */
    public void update() {
        syncStyles();
    }
}
