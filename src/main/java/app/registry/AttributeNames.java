package app.registry;

import app.media.chunks.NameTable2;

/**
 * A fixed table of names numbered from 0 in the order given, so that a name read from XML can
 * drive a switch: indexOf gives the number of a known name and -1 for any other. The other
 * lookup names answer the same way.
 */
public class AttributeNames extends NameTable2 {

    public AttributeNames(String... names) {
        super(names);
    }

    /** indexOf */
    /** indexOf: 0 when name is the first name, -1 when it is none of them. */
    public int compare(String name) {
        return indexOf(name);
    }

    public int lookup(String name) {
        return indexOf(name);
    }

    /** indexOf */
    public int find(String name) {
        return indexOf(name);
    }

    /** indexOf */
    public int IndexOf(String name) {
        return indexOf(name);
    }

    /** indexOf */
    public int indexOfOrDefault(String name) {
        return indexOf(name);
    }

    /** indexOf */
    public int indexOfName(String name) {
        return indexOf(name);
    }

    /** indexOf */
    public int lookupIndex(String name) {
        return indexOf(name);
    }

    /** indexOf */
    public int indexOfValue(String name) {
        return indexOf(name);
    }

    /** indexOf */
    public int indexOfOrMinus(String name) {
        return indexOf(name);
    }

    /** indexOf */
    public int accept(String name) {
        return indexOf(name);
    }

    /** indexOf */
    public int findIndex(String name) {
        return indexOf(name);
    }

    /** indexOf */
    public int matches(String name) {
        return indexOf(name);
    }

    /** nameAt */
    public String nameOf(int index) {
        return nameAt(index);
    }
}
