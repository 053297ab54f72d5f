package app.codec2;

/** One pair of a number tree's /Nums array: the key, then the value (an object or its reference). */
public final class NumberTreeEntry {
    public final int key;
    public final String value;

    public NumberTreeEntry(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public void apply(PdfWriter writer) throws Exception {
        writer.write(Integer.toString(key));
        writer.write(" ");
        writer.write(value);
    }
}
