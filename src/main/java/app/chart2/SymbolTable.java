/*
 * Gives each distinct key a 1-based number and keeps one integer entry per number in entries.
 * Repeated lookups of the same key return the same number and report its stored entry.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;

public class SymbolTable {
    public final LookupMap<Object, Integer> indexMap;
    public final ResizableArray<Integer> entries;

    public final int lookupIndex(ChartElement4 chartElement4, Object k, byte[] bArr, String str, String str2, String str3, int[] iArr) {
        Integer[] numArr = {0};
        boolean tryGetValue = this.indexMap.tryGetValue(k, numArr);
        int intValue = numArr[0];
        // On a hit, the stored number n reads entries[n-1] into iArr[0].
        if (tryGetValue) {
            iArr[0] = this.entries.getAt(intValue - 1);
        } else {
            ResizableArray<Integer> resizableArray = this.entries;
            int i = resizableArray.size;
            chartElement4.getClass();
            // On a miss, entry 1 is appended and the key maps to the new size. An empty table
            // gives the first new key 1 and the second 2.
            iArr[0] = 1;
            resizableArray.appendItem(iArr[0]);
            this.indexMap.set(k, Integer.valueOf(this.entries.size));
            intValue = this.entries.size;
        }
        return intValue;
    }

    public SymbolTable() {
        final LookupMap<Object, Integer> lookupMap = new LookupMap<>();
        this.indexMap = lookupMap;
        this.entries = new ResizableArray<>();
    }
}
