package f.g.a.mc.draw;

import app.util.sortedmap.MapEntry;
import app.util.sortedmap.SortedArrayMap;

import java.util.Iterator;

/**
 * Writes after the page tree the resources the pages share (fonts, shadings, patterns, graphics
 * states and external objects), each once, from the document's registry.
 */
public class PageFooter {
    public PdfDocument document;

    public PageFooter(PdfDocument document) {
        this.document = document;
    }

    public void write(ContentStreamWriter writer) throws Exception {
        for (int kind = 1; kind <= 5; kind++) {
            SortedArrayMap table = this.document.getResources().getTable(kind);
            Iterator i = table.iterator();
            while (i.hasNext()) {
                ((Vector2D) ((MapEntry) i.next()).value).writeTo(writer);
            }
        }
    }
}
