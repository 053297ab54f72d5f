/*
 * When the worksheet has pivot tables, builds one NamedRangeHolder for each of them, each tagged
 * "0", in the worksheet's iteration order.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;
import java.util.Iterator;

public class EntryList {
    public ArrayList entries;
    public Worksheet owner;

    public EntryList(Worksheet worksheet) {
        this.owner = worksheet;
        // With no pivot tables, entries stays null rather than empty.
        if (this.owner.pivotTables != null && this.owner.pivotTables.getCount() != 0) {
            this.entries = new ArrayList();
            Iterator it = this.owner.pivotTables.iterator();
            while (it.hasNext()) {
                ByteUtil.appendTo(this.entries, new NamedRangeHolder((PivotTable) it.next(), "0"));
            }
        }
    }
}
