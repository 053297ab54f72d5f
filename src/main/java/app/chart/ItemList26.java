package app.chart;

import f.g.a.mc.draw.ByteUtil;

// List of RenderFlags items.
public class ItemList26 extends ItemList15 {

    @Override
    public Object get(int i) {
        return (RenderFlags) items.get(i);
    }

    // Appends the item and returns its index
    public int addItem(RenderFlags item) {
        // Index of the new last item after the append, so 0 for a list that was empty.
        ByteUtil.append(items, item);
        return items.size() - 1;
    }

    public RenderFlags getItem(int i) {
        return (RenderFlags) get(i);
    }
}
