/*
 * Wraps a style element that is either held in cachedValue or referenced by parentIndex in the
 * workbook's cellStore, reached through owner. getValue prefers the cached element and gives null
 * when neither is set; copyValue always returns a new element copied from the same source, left
 * empty when there is none.
 */
package app.chart;

public class ParseNode {

    public TableStyleElement cachedValue;
    public ItemList3 owner;
    public int index;
    public int depth = 1;
    public int parentIndex = -1;

    public TableStyleElement getValue() {
        TableStyleElement dateTime = cachedValue;
        if(dateTime == null) {
            if(parentIndex == -1) return null;
            dateTime = getContext().cellStore.get(parentIndex);
        }
        return dateTime;
    }

    public final WorksheetCollection getContext() { return owner.source.owner.workbook; }

    public TableStyleElement copyValue() {
        TableStyleElement root = new TableStyleElement(getContext());
        if(cachedValue != null) root.copyFrom(cachedValue, null);
        else if(parentIndex != -1) root.copyFrom(getContext().cellStore.get(parentIndex), null);
        return root;
    }

    public ParseNode(ItemList3 parent, int index) { owner = parent; this.index = index; }
}
