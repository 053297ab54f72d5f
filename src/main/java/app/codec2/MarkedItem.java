package app.codec2;

/** A marked-content sequence of a page: its /MCID and the structure element it belongs to. */
public final class MarkedItem {
    public int id;
    public StructureNode element;

    public MarkedItem(int id, StructureNode element) {
        this.id = id;
        this.element = element;
    }
}
