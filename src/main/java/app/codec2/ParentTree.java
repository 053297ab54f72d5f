package app.codec2;

import java.util.TreeMap;

/** The /ParentTree number tree of the structure tree root, as one flat /Nums array. */
public final class ParentTree extends PdfObject {
    public int nextKey;
    public TreeMap<Integer, ParentTreeEntry> entries = new TreeMap<>();

    public ParentTree(RenderContext3 context) {
        super(context);
    }

    @Override
    public void writeBody(PdfWriter writer) throws Exception {
        writer.write("<<");
        writer.write("/Nums");
        writer.write("[");
        for (ParentTreeEntry entry : this.entries.values()) {
            writer.write(NumberFormats.toDecimalString(entry.key));
            writer.write(" ");
            entry.writeValue(writer);
            writer.write(" ");
        }
        writer.write("]");
        writer.write(">>");
    }
}
