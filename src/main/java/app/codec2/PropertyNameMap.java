package app.codec2;

import java.util.ArrayList;

/**
 * Pairs names with the names they stand for, e.g. the display name "Last Author" with the stored
 * name "LastSavedBy"; names compare ignoring case.
 */
public class PropertyNameMap {
    public ArrayList<String> names = new ArrayList<String>();
    public ArrayList<String> values = new ArrayList<String>();

    /** Callers pass (char) 0; the map takes no other options. */
    public PropertyNameMap(char options) {
    }

    /** Adds the pair; with replace, a pair of the same name gets the new value instead. */
    public void add(String name, String value, boolean replace) {
        int index = indexOfName(name);
        if (index >= 0 && replace) {
            values.set(index, value);
        } else if (index < 0) {
            names.add(name);
            values.add(value);
        }
    }

    public void addEntry(String name, String value, boolean replace) {
        add(name, value, replace);
    }

    /** The position of the name in the order of adding, or -1. */
    public int indexOfName(String name) {
        for (int i = 0; i < names.size(); i++) {
            if (names.get(i).equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    /** The name the given name stands for, or null when it isn't in the map. */
    public String lookup(String name) {
        int index = indexOfName(name);
        return index < 0 ? null : values.get(index);
    }

    public String nameFor(String name) {
        return lookup(name);
    }
}
