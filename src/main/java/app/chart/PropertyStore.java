package app.chart;

/**
 * A set of document properties (the built-in ones, or the custom ones) by name; dirty is set while
 * the set differs from what was read.
 */
public class PropertyStore extends NamedList {
    public boolean dirty;

    /** The property of the name (case ignored), or null when there is none. */
    public Cell2 get(String name) {
        return findByName(name);
    }

    public boolean contains(String name) {
        return containsName(name);
    }

    /** Removes the property of the name, if there is one. */
    public void remove(String name) {
        removeByName(name);
    }
}
