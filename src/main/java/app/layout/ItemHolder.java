/*
 * Holds an optional name-keyed dictionary of StyleSet2 entries and hands out copies of it, each
 * entry copied with its own copy method.
 */
package app.layout;

import app.codec2.StringDictionary;

public abstract class ItemHolder
{
    public StringDictionary<StyleSet2> items;

    public static StringDictionary<StyleSet2> copy(StringDictionary<StyleSet2> from) {
        // A null dictionary gives null. Otherwise every value is copied and re-inserted under its
        // own name field.
        if (from == null) return null;
        var result = new StringDictionary<StyleSet2>();
        for (Object value : from.values()) {
            var item = (StyleSet2) value;
            result.insert(item.name, item.copy(), false);
        }
        return result;
    }

    public final boolean hasItems() {
        // Tests presence only, so an empty dictionary still counts as having items.
        return items != null;
    }

    /** A copy of the items, as {@link #getItems}. */
    public final StringDictionary<StyleSet2> copyItems() {
        return copy(items);
    }

    public final StringDictionary<StyleSet2> getItems() {
        return copy(items);
    }
}
