package app.codec2;

import java.util.TreeMap;

/**
 * The parent tree entry of a page (its /StructParents key): the structure element of each marked
 * content id, as an array indexed by the id.
 */
public final class PageMarkArray extends ParentTreeEntry {
    public TreeMap<Integer, StructureNode> items = new TreeMap<>();

    public PageMarkArray(int key) {
        super(key);
    }

    @Override
    public void writeValue(PdfWriter writer) throws Exception {
        writer.write("[");
        int next = 0;
        for (java.util.Map.Entry<Integer, StructureNode> item : this.items.entrySet()) {
            // Ids without an element keep their place in the array.
            for (; next < item.getKey(); next++) {
                writer.write("null ");
            }
            writer.write(item.getValue().getReference());
            writer.write(" ");
            next = item.getKey() + 1;
        }
        writer.write("]");
    }
}
