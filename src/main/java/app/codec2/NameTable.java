package app.codec2;

import java.util.HashMap;

/**
 * A fixed table of names given at construction; each name stands for its position in the list.
 * A lookup of a name that is not in the table gives -1, so a switch on the result falls to its
 * default. Names match case-sensitively; the first of two equal names wins.
 */
public class NameTable {
    public final String[] names;
    public final HashMap<String, Integer> indexes;

    public NameTable(String... names) {
        this.names = names;
        this.indexes = new HashMap<String, Integer>(names.length * 2);
        for (int i = names.length - 1; i >= 0; i--) {
            this.indexes.put(names[i], i);
        }
    }

    public int indexOf(String name) {
        if (name == null) {
            return -1;
        }
        Integer index = this.indexes.get(name);
        return index == null ? -1 : index;
    }

    public int lookup(String name) {
        return indexOf(name);
    }

    public int lookupId(String name) {
        return indexOf(name);
    }

    public int lookupIndex(String name) {
        return indexOf(name);
    }

    public int lookupName(String name) {
        return indexOf(name);
    }

    public int toEnumIndex(String name) {
        return indexOf(name);
    }

    public int indexOfName(String name) {
        return indexOf(name);
    }

    public int idOf(String name) {
        return indexOf(name);
    }

    public int find(String name) {
        return indexOf(name);
    }

    public int findIndex(String name) {
        return indexOf(name);
    }

    public int match(String name) {
        return indexOf(name);
    }

    public int compare(String name) {
        return indexOf(name);
    }

    public int parseKey(String name) {
        return indexOf(name);
    }

    public int get(String name) {
        return indexOf(name);
    }
}
