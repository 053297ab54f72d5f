/*
 * Named style made of ParseNode elements, each pairing a type code with a TableStyleElement and
 * that element's index in the cell store. Elements are appended through addItem and found by type
 * through getElement. copyFrom rebuilds the list for another owner, re-registering style indexes
 * when the contexts differ.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class ConditionList {
    public String name;
    public ItemList3 items;
    public boolean visibleFlag;
    public boolean enabledFlag;
    public TableStyleCollection owner;

    public void addItem(int index, int type, TableStyleElement el) {
        // The constructor already creates the list; this covers a list set to null afterwards.
        if (this.items == null) {
            this.items = new ItemList3(this);
        }
        ParseNode item = new ParseNode(this.items, index);
        item.depth = type;
        item.cachedValue = el;
        item.parentIndex = item.getContext().cellStore.getStyleIndexOf(el);
        ByteUtil.add(this.items.items, item);
        this.items.getCount();
    }

    /** The style's element of the given type (its index when added); null when it has none. */
    public ParseNode getElement(int type) {
        return this.items == null ? null : this.items.findByCode(type);
    }

    public void setElement(int index, int type, TableStyleElement el) {
        // Appends rather than replacing, so setting a type twice leaves two elements with that
        // code.
        addItem(index, type, el);
    }

    public void copyFrom(ConditionList source, SheetMapper map) {
        this.name = source.name;
        this.enabledFlag = source.enabledFlag;
        this.visibleFlag = source.visibleFlag;
        // The old list is discarded; source.items must be non-null.
        this.items = new ItemList3(this);
        ItemList3 other = source.items;
        ItemList3 list = this.items;
        for (int i = 0; i < other.getCount(); i++) {
            ParseNode src = other.getItem(i);
            ParseNode copy = new ParseNode(list, src.index);
            copy.depth = src.depth;
            copy.index = src.index;
            // An index of -1 or one from the same context is kept as is; otherwise the copied
            // value is registered in the new context's cell store and that index is used.
            copy.parentIndex = src.parentIndex == -1 || copy.getContext() == src.getContext() ? src.parentIndex : copy.getContext().cellStore.getStyleIndexOf(src.copyValue());
            ByteUtil.add(list.items, copy);
        }
    }

    public ConditionList(TableStyleCollection owner, String name) {
        this.enabledFlag = true;
        this.visibleFlag = true;
        this.name = name;
        this.owner = owner;
        this.items = new ItemList3(this);
    }
}
