/*
 * Writes an embedded-object element through the owning document writer's XML writer, marking the
 * link with XLink as simple, embedded and actuated on load.
 */
package app.layout;

public final class EmbeddedObjectWriter {

    public OdtDocumentWriter writer;
    public String name;
    public String type;
    public PackagePart part;

    public EmbeddedObjectWriter(OdtDocumentWriter writer) {
        super();
        this.writer = writer;
    }

    public final void writeEmbeddedObject(String name, String href,
            String type) {
        OdfRootWriter xml = this.writer.xmlWriter;
        xml.writeStartTag(name);
        xml.writeAttribute("xlink:href", href);
        xml.writeAttribute("xlink:type", "simple");
        xml.writeAttribute("xlink:show", "embed");
        xml.writeAttribute("xlink:actuate", "onLoad");
        xml.writeAttribute("draw:class-id", type);
        // A raw "/>" closes the start tag, so the element is written empty, with no children.
        xml.writeRaw("/>", false);
    }

}
