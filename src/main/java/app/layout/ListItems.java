package app.layout;

import java.util.ArrayList;

/**
 * The file names a .doc document refers to (its SttbFnm table), each with its kind: the readers
 * look a name up by its index, and the writers add a name once and get its index back.
 */
public final class ListItems {
    public ArrayList<String> names = new ArrayList<>();
    public ArrayList<Integer> kinds = new ArrayList<>();

    /** Returns the index of the name of the given kind, adding it first when it isn't there yet. */
    public final int intern(int kind, String name) {
        for (int i = 0; i < names.size(); i++) {
            if (kinds.get(i) == kind && names.get(i).equals(name)) {
                return i;
            }
        }
        names.add(name);
        kinds.add(kind);
        return names.size() - 1;
    }

    public final int addEntry(int kind, String name) {
        return intern(kind, name);
    }

    /** The name at index, or null for an index outside the table. */
    public final String lookup(int index) {
        return index >= 0 && index < names.size() ? names.get(index) : null;
    }

    public final String findName(int index) {
        return lookup(index);
    }
}
