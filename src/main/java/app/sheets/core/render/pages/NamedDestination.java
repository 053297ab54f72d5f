package app.sheets.core.render.pages;

import f.g.a.mc.draw.PdfDocument;

/**
 * A destination given by its name: the viewer finds the place through the document's named
 * destinations, which hold the explicit destination under that name.
 */
public class NamedDestination {
    public PdfDocument document;
    public String name;

    public NamedDestination(PdfDocument document, String name) {
        this.document = document;
        this.name = name;
    }
}
