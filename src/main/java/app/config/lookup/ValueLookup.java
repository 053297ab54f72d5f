package app.config.lookup;

import app.collections.CultureComparer;
import app.collections.CultureHashCodeProvider;
import app.collections.ObjectHashtable;
import app.registry.ObjectConverter;

public class ValueLookup {
    /**
     * Keys are hashed and compared through the invariant culture providers, not by the plain
     * String equals and hashCode.
     */
    public ObjectHashtable store = new ObjectHashtable(0, 1.0f, CultureHashCodeProvider.invariant, CultureComparer.create());

    public ValueLookup(Object valueSource) {

    }

    public ValueLookup() {
    }

    // Falls back to the "*" entry when the key has no value of its own
    public long getValue(String key) {
        Object lookup = store.getItem(key);
        if (lookup == null) {
            lookup = store.getItem("*");
        }
        // When neither the key nor "*" has an entry, the result is computed by
        // ObjectConverter.toUInt32(2, 9) and is never read from the store.
        if (lookup == null) {
            return ObjectConverter.toUInt32(2, 9);
        }
        ObjectConverter.checkUnboxing(lookup);
        // Stored values must be Long; any other type fails this cast with ClassCastException.
        return (Long) lookup;
    }
}
