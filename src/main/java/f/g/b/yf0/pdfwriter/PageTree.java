/*
 * Writes a page tree node as one PDF object and then the resource objects it refers to. The node
 * dictionary carries /Type /Pages, a /Count equal to the number of kids entries, the kids array
 * and an inline /Resources dictionary assembled by the ResourceManager from four numbered resource
 * categories.
 */
package f.g.b.yf0.pdfwriter;

public class PageTree extends PdfObject {
    public final KidsArray kids = new KidsArray();
    public final ResourceManager resources;

    public PageTree(PdfContext document) {
        super(document);
        this.resources = new ResourceManager(document);
    }

    @Override
    public void write(PdfObjectWriter writer) {
        writer.beginObject(this);
        writer.writeRaw("<<");
        writer.writeNameValue("/Type", "/Pages");

        writer.writeIntEntry("/Count", this.kids.size);

        writer.writeRaw("/Kids");
        this.kids.writeKids(writer);

        writer.writeRaw("/Resources");
        writer.writeRaw("<<");
        // Categories are passed as indexes 1 to 4, in this fixed order, all into the one
        // /Resources dictionary opened just above.
        this.resources.writeResourceDictionary(1, writer);
        this.resources.writeResourceDictionary(2, writer);
        this.resources.writeResourceDictionary(3, writer);
        this.resources.writeResourceDictionary(4, writer);
        writer.writeRaw(">>");

        writer.writeRaw(">>");

        writer.endObject();

        // Write the resource objects referenced above
        ResourceManager rm = this.resources;

        // Resource objects are written only after endObject because one indirect object cannot be
        // written inside another; fonts, patterns, graphic states and XObjects follow in this
        // order.
        ResourceManager.writeAll(rm.fonts.getValues(), writer);
        ResourceManager.writeAll(rm.patterns.getValues(), writer);
        ResourceManager.writeAll(rm.graphicStates.getValues(), writer);
        ResourceManager.writeAll(rm.xObjects.getValues(), writer);
    }
}
