package app.codec2;

/** One /Nums entry of the parent tree: its key and the value written after it. */
public abstract class ParentTreeEntry {
    public int key;

    public ParentTreeEntry(int key) {
        this.key = key;
    }

    public abstract void writeValue(PdfWriter writer) throws Exception;
}
