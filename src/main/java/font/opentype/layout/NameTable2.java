/*
 * Holds names of one object keyed both by locale id and by the name text itself. lookupName
 * prefers an English-locale entry and otherwise falls back to the first non-empty name seen,
 * equals tests membership of a string among the names, and addName keeps the first name registered
 * for each id.
 */
package font.opentype.layout;

import app.collections2.LookupMap;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;

public class NameTable2 {
    public LookupMap<Integer, String> namesById = new LookupMap<>();
    public LookupMap<String, String> namesByKey = new LookupMap<>();

    public final String lookupName() {
        String name = StringUtils.EMPTY;
        LookupMap.KeyCollection.MapKeyIterator iterator = new LookupMap.KeyCollection.MapKeyIterator<>(this.namesById);
        try {
            while (iterator.hasNext()) {
                Object key = iterator.next();
                // Both fallback and English lookups use this id as the key into namesById.
                ObjectConverter.requireNotNull(key);
                int platformId = (Integer) key;
                // The first non-empty name met in iteration order is kept as a fallback; with no
                // entries the result is an empty string.
                if (StringUtils.isNullOrEmpty(name))
                    name = this.namesById.getItem(platformId);

                // English locale ids (US, AU, GB, CA, NZ) win over the first name found
                if (platformId == 1033 || platformId == 3081 || platformId == 2057 || platformId == 4105 || platformId == 5129)
                    return this.namesById.getItem(platformId);
            }
            return name;
        } finally {
            // The iterator is disposed even on early return or exception, but only when it is a
            // Callback.
            if (Callback.class.isInstance(iterator))
                iterator.dispose();
        }
    }

    @Override
    public boolean equals(Object obj) {
        String nameKey = ObjectConverter.castOrNull(obj, String.class);
        // A string argument is compared by membership, so equals("Arial") is true when that text
        // was ever added under any id.
        if (nameKey != null)
            return this.namesByKey.containsKey(nameKey);
        
        return ValueConverter.referenceEquals(this, obj);
    }

    public NameTable2() { }

    public NameTable2(String name) {
        addName(name, 1033);
    }

    public final void addName(String name, int platformId) {
        // Repeated names and ids are ignored, so the first name for a given id is the one kept.
        if (!this.namesByKey.containsKey(name))
            this.namesByKey.addItem(name, name);

        if (!this.namesById.containsKey(platformId))
            this.namesById.addItem(platformId, name);
    }
}
