/*
 * Keeps resource records in a list where version plus name acts as a key, replacing a matching
 * record in place or appending a new one.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;

public class ReferenceList extends ItemList15<ResourceRecord> {

    public ReferenceList(VbaProject doc) {
    }

    @Override
    public ResourceRecord get(int index) {
        return items.get(index);
    }

    public int addOrReplace(ResourceRecord dbRecord) {
        for (int i = 0; i < getCount(); i++) {
            // Replace an entry with the same version and name
            var test = items.get(i);
            // The search is linear; with three records, replacing the one at index 1 returns 1,
            // while a new key is appended and returns 3.
            if (test.version == dbRecord.version)
                 if (StringUtil.areEqual(test.name, dbRecord.name)) {
                     items.set( i, dbRecord);
                     return i;
                 }
        }
        ByteUtil.add(items, dbRecord);
        return items.size() - 1;
    }
}
