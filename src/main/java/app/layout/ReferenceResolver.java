package app.layout;

/**
 * The field processors a layout engine shares with its document state: mail-merge regions and
 * deferred tasks register in itemList, which stays without a list while none is registered.
 */
public final class ReferenceResolver {
    public LayoutEngine2 engine;
    public ItemList13 itemList;

    public ReferenceResolver(LayoutEngine2 engine, ItemList13 itemList) {
        this.engine = engine;
        this.itemList = itemList;
    }
}
