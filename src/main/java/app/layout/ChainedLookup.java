/*
 * Resolves an indexed property by walking up a chain of DefaultProperties parents, returning the
 * first non-null value it finds and otherwise the shared DEFAULTS entry.
 */
package app.layout;

/** Base for chained property lookup traversing an ancestor hierarchy with default fallback. */
public abstract class ChainedLookup {
    public DefaultProperties parent;

    public ChainedLookup(DefaultProperties parent) {
        this.parent = parent;
    }

    public final Object lookupByIndex(int index) {
        DefaultProperties current = parent;
        Object result;
        if (current == null) {
            // A null starting parent throws a NullPointerException, because throw null raises one.
            throw null;
        } else {
            while (true) {
                result = current.values.get(index);
                if (result != null) {
                    return result;
                }

                current = current.parent;
                if (current == null) {
                    // This line is reached only after every ancestor held null at this index; the
                    // DEFAULTS result is returned even if it is null too.
                    result = DefaultProperties.DEFAULTS.get(index);
                    break;
                }
            }
        }

        return result;
    }

    /** Same as lookupByIndex. */
    public final Object get(int index) {
        return this.lookupByIndex(index);
    }
}
