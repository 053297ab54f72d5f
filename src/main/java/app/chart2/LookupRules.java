/*
 * Maps a name to an int mode by checking an ordered list of EncryptionInfo rules, and returns 0
 * when no rule matches. An encrypted entry matches when its cipher pattern finds a match anywhere
 * in the name, so a partial match counts. Any other entry matches when defaultOptions compares the
 * name equal to its password. The copy constructor builds a new array from the source's entries,
 * and the three iteration methods all return the entries' typed iterator.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;

import java.util.Iterator;

public final class LookupRules implements IEnumerable<EncryptionInfo> {
    public final ResizableArray<EncryptionInfo> entries;

    // Later entries take precedence, so the list is searched from the end.
    public final int lookup(String lookupName) {
        for (int idx = entries.count - 1; idx >= 0; idx--) {
            EncryptionInfo entry = entries.getAt(idx);
            boolean matches;
            if (entry.encrypted) {
                matches = entry.cipher.pattern.matcher(lookupName).find();
            } else {
                matches = EncryptionInfo.defaultOptions.compare(lookupName, entry.password) == 0;
            }
            if (matches) {
                return entry.mode;
            }
        }
        return 0;
    }

    public LookupRules() {
        entries = new ResizableArray<EncryptionInfo>();
    }

    public LookupRules(LookupRules rules) {
        entries = new ResizableArray<EncryptionInfo>(rules.entries);
    }

    @Override public final ObjectIterator<EncryptionInfo> typedIterator() {
        return entries.typedIterator();
    }

    @Override public Enumerator enumerator() {
        return typedIterator();
    }

    @Override public Iterator<EncryptionInfo> iterator() {
        return typedIterator();
    }
}
