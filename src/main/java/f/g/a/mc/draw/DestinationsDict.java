/*
 * Serializes a dictionary object whose single optional /Dests entry refers to a separate
 * destination tree object.
 */
package f.g.a.mc.draw;

/**
 * Dictionary that refers to the document's named destinations.
 */
public class DestinationsDict extends Vector2D {

    public Vector2D destinationTree;

    public DestinationsDict(PdfDocument document) {
        super(document);
    }

    @Override
    public void writeTo(ContentStreamWriter writer) throws Exception {
        writer.beginObject(this);
        writer.writeRaw("<<");
        if (this.destinationTree != null) {
            writer.writeEntry("/Dests", this.destinationTree.getRef());
        }
        writer.writeRaw(">>");
        writer.writeRaw("\r\nendobj\r\n");
        // The tree is written only after this object's endobj, so the two objects follow one
        // another instead of nesting.
        if (this.destinationTree != null) {
            this.destinationTree.writeTo(writer);
        }
    }
}
