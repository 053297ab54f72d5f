package app.codec2;

import java.util.ArrayList;

/**
 * The annotations of a page (their references, written as the /Annots array) or of a whole
 * document (the annotation objects).
 */
public final class AnnotationList {
    public ArrayList<Object> entries = new ArrayList<>();

    public final int count() {
        return entries.size();
    }

    public final void writeTo(PdfWriter writer) throws Exception {
        writer.write("[");
        for (Object entry : entries) {
            writer.write(entry instanceof PdfObject ? ((PdfObject) entry).getReference() : String.valueOf(entry));
            writer.write(" ");
        }
        writer.write("]");
    }
}
