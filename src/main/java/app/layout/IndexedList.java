package app.layout;

import app.codec2.IndexedTable;
import app.text.StyleGuid;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The digital signatures read from a document's package, in the order they were read.
 */
public class IndexedList extends ArrayList<SignatureInfo> {
    /** The signatures keyed by setup id, as a signature line looks its signature up; rebuilt on every add. */
    public IndexedTable<SignatureInfo> table = new IndexedTable<SignatureInfo>();

    @Override
    public boolean add(SignatureInfo info) {
        boolean added = super.add(info);
        int count = size();
        table.buckets = new int[Math.max(count, 1)];
        Arrays.fill(table.buckets, -1);
        table.keys = new StyleGuid[count];
        table.values = new ArrayList<SignatureInfo>(this);
        table.hashCodes = new int[count];
        table.next = new int[count];
        for (int i = 0; i < count; i++) {
            StyleGuid key = new StyleGuid(get(i).algorithm.toString());
            int hash = key.hashCode() & 0x7fffffff;
            int bucket = hash % table.buckets.length;
            table.keys[i] = key;
            table.hashCodes[i] = hash;
            table.next[i] = table.buckets[bucket];
            table.buckets[bucket] = i;
        }
        table.size = count;
        return added;
    }
}
