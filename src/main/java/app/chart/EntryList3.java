package app.chart;

import f.g.a.mc.draw.ByteUtil;

// List of DocumentView items.
public class EntryList3 extends ItemList15 implements EventListener {

    /**
     * Casts on read, so a non-DocumentView item fails here.
     */
    @Override
    public Object get(int i) {
        return (DocumentView) items.get(i);
    }

    // Appends the item to the list.
    @Override
    public void onEvent(DocumentView event) {
        ByteUtil.append(items, event);
    }
}
