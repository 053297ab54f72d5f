/*
 * Keeps object reference strings in a resizable array and writes them as a PDF array with a space
 * after each entry, so two entries "3 0 R" and "5 0 R" give "[3 0 R 5 0 R ]" and an empty array
 * gives "[]".
 */
package f.g.b.yf0.pdfwriter;

import app.collections2.ResizableArray;

public class KidsArray extends ResizableArray<String> {
    public KidsArray() {
    }

    public final void writeKids(PdfStreamWriter writer) {
        writer.writeRaw("[");

        for (int i = 0; i < this.size; i++) {
            writer.writeRaw(this.getAt(i));
            writer.writeRaw(" ");
        }

        writer.writeRaw("]");
    }
}
