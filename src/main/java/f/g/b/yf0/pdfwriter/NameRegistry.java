/*
 * Keeps an ordered list of name/index pairs and finds entries by name without regard to case. Each
 * entry caches the hash of its upper-cased name when it is built, and both equals and find compare
 * this hash first as a cheap filter before comparing the upper-cased strings. find scans from the
 * start and returns the first match, so if a name is added twice under different casing, the later
 * entry is never returned.
 */
package f.g.b.yf0.pdfwriter;

import app.collections2.ResizableArray;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import app.text.Disposable;
import app.text.StringUtils;

/**
 * A linear list of names with indices. Lookup ignores case by comparing the upper-cased names.
 */
public class NameRegistry {
    public static class NameEntry {
        public final String name;
        /**
         * Not final, so an entry's index can be changed after it has been registered.
         */
        public int index;

        /**
         * -1 marks the hash as not yet computed; the constructor fills it in straight away.
         */
        public int cachedHash = -1;

        @Override
        public boolean equals(Object obj) {
            NameEntry other = ObjectConverter.castOrNull(obj, NameEntry.class);
            if (ValueConverter.referenceEquals(null, other)) {
                return false;
            }
            if (ValueConverter.referenceEquals(this, other)) {
                return true;
            }
            // Equality compares the upper-cased names, so "Abc" equals "ABC".
            return hashCode() == other.hashCode()
                    && StringUtils.toUpper(this.name).equals(StringUtils.toUpper(other.name));
        }

        @Override
        public int hashCode() {
            if (this.cachedHash == -1) {
                this.cachedHash = StringUtils.toUpper(this.name).hashCode();
            }
            return this.cachedHash;
        }

        public NameEntry(String name, int index) {
            this.index = index;
            this.name = name;
            this.cachedHash = StringUtils.toUpper(name).hashCode();
        }
    }


    public ResizableArray<NameEntry> entries = new ResizableArray<NameEntry>();

    public final void add(String name, int index) {
        NameEntry entry = new NameEntry(name, index);
        entries.add(entry);
    }


    /**
     * A linear scan that returns null when nothing matches, including when the registry is empty;
     * for example, find("abc") returns an entry added as "ABC".
     */
    public final NameEntry find(String name) {
        ResizableArray.ListEnumerator<NameEntry> iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                NameEntry current = iterator.next();
                // Names are matched by their upper-case form.
                if (current.hashCode() == StringUtils.toUpper(name).hashCode()
                        && StringUtils.toUpper(current.name).equals(StringUtils.toUpper(name))) {
                    return current;
                }
            }
        } finally {
            // Runs in the finally block, so the iterator is disposed on an early return as well,
            // but only when it is Disposable.
            if (ObjectConverter.isInstance(iterator, Disposable.class)) {
                iterator.dispose();
            }
        }
        return null;
    }
}
