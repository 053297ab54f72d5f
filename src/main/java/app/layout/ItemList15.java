package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The mail-merge recipient records, in the order they were added.
 */
public class ItemList15 implements Iterable<Snapshot2> {
    public ArrayList<Snapshot2> items = new ArrayList<>();

    public int getCount() {
        return items.size();
    }

    /**
     * Null items are rejected. Returns the index the item was stored at.
     */
    public int add(Snapshot2 item) {
        ChartXmlWriter.checkNotNull(item, "value");
        ByteUtil.addItem(items, item);
        return items.size() - 1;
    }

    @Override
    public Iterator<Snapshot2> iterator() {
        return items.iterator();
    }
}
