package app.codec2;

import java.util.Arrays;

/**
 * The prefix bindings of one namespace scope: entries holds prefix and namespace pairs up to
 * count, searched from start. A later binding of a prefix hides an earlier one.
 */
public final class NamespaceLookup {
    public String[] entries;
    public int count;
    public int start;

    /** A copy of the first count entries, so the copy can change without touching the original. */
    public NamespaceLookup(int count, String[] entries) {
        this.entries = Arrays.copyOf(entries, Math.max(entries.length, 2));
        this.count = count;
    }

    public static NamespaceLookup create() {
        return new NamespaceLookup(0, new String[16]);
    }

    /** The namespace bound to prefix, or null. */
    public String getNamespace(String prefix) {
        for (int i = this.count - 2; i >= this.start; i -= 2) {
            if (prefix.equals(this.entries[i])) {
                return this.entries[i + 1];
            }
        }
        return null;
    }

    /** A prefix bound to namespace and not hidden by a later binding, or null. */
    public String getPrefix(String namespace) {
        for (int i = this.count - 2; i >= this.start; i -= 2) {
            if (namespace.equals(this.entries[i + 1])) {
                String prefix = this.entries[i];
                if (namespace.equals(getNamespace(prefix))) {
                    return prefix;
                }
            }
        }
        return null;
    }
}
