/*
 * Represents a PDF link annotation that holds a private copy of its rectangle, optional contents
 * text, an optional struct parent index and an action. writeAnnotation first lets page-index and
 * named-destination actions resolve against the supplied dictionaries, and only then calls write.
 * write emits the annotation dictionary between beginObject and endObject, and the action writes
 * its own entries last, just before the dictionary closes.
 */
package f.g.b.yf0.pdfwriter;

import app.collections2.IDictionary;
import pdf.action.Action;
import pdf.action.DestinationAction;
import pdf.action.NamedDestinationAction;
import pdf.action.PageIndexAction;
import app.drawing3.RectangleF;
import app.registry.ObjectConverter;
import app.text.StringUtils;

public class LinkAnnotation extends PdfObject implements AnnotationWriter {
    public final Action action;

    /**
     * Starts as a copy of the empty rectangle, and the constructor then copies the caller's
     * rectangle into it, so this instance keeps its own rectangle object.
     */
    public final RectangleF rect = RectangleF.Empty.copy();
    public String contents;

    /**
     * -1 means no /StructParent entry is written; any value of 0 or more is written as is.
     */
    public int structParent = -1;

    public LinkAnnotation(PdfContext context, RectangleF r, Action act) {
        super(context);

        r.copyTo(rect);
        action = act;
    }

    @Override
    public final void writeAnnotation(PdfObjectWriter writer, IDictionary<String, NamedDestination> namedDestinations, IDictionary<String, NamedDestination> pageDestinations) {
        final Action action = this.action;

        if (action != null) {
            // Try to resolve page and named destinations.
            DestinationAction pageAction = ObjectConverter.castOrNull(action, PageIndexAction.class);
            if (pageAction != null) {
                pageAction.resolve(pageDestinations);
            }

            // The two casts are checked independently, so an action of any other type skips both
            // and is written without resolution.
            DestinationAction namedAction = ObjectConverter.castOrNull(this.action, NamedDestinationAction.class);
            if (namedAction != null) {
                namedAction.resolve(namedDestinations);
            }
        }

        write(writer);
    }

    @Override
    public void write(PdfObjectWriter writer) {
        writer.beginObject(this);

        writer.writeRaw("<<");
        writer.writeKeyValue("/Type", "/Annot");
        writer.writeKeyValue("/Subtype", "/Link");

        int structParent = this.structParent;
        if (structParent > -1) {
            writer.writeKeyInt("/StructParent", structParent);
        }

        if (!StringUtils.isNullOrEmpty(contents)) {
            writer.writeKeyString("/Contents", contents);
        }

        if (document.isPdfA()) {
            // Annotation flags 28 set bits 3, 4 and 5 (Print, NoZoom, NoRotate); PDF/A requires
            // annotations to be printable.
            writer.writeKeyInt("/F", 28);
        }

        // Write link bound.
        writer.writeKeyRect("/Rect", rect.copy());

        if (document.options == null) {
            throw null;
        }
        // A border style of width 0 keeps viewers from drawing a border around the link area.
        writer.writeKeyValue("/BS", "<</Type/Border/S/S/W 0>>");

        final Action action = this.action;
        if (action != null) {
            // The action adds its own keys inside the still-open dictionary, which is why it is
            // written before the closing ">>".
            action.write(writer);
        }

        writer.writeRaw(">>");
        writer.endObject();
    }
}
