/*
 * List of ObjectPair items. addItem appends an item and returns size minus one, and get, getItem
 * and getPair all read the entry at the same index.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class NodeList extends ItemList15
{
    @Override
    public Object get(final int index) {
        return (ObjectPair)this.items.get(index);
    }

    public int addItem(final ObjectPair item) {
        ByteUtil.appendItem(this.items, item);
        return this.items.size() - 1;
    }

    public ObjectPair getItem(final int index) {
        return (ObjectPair)this.items.get(index);
    }

    /** The point at the index; the form the drawing writer uses. */
    public ObjectPair getPair(final int index) {
        return this.getItem(index);
    }
}
