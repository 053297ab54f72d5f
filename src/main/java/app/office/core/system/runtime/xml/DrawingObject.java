package app.office.core.system.runtime.xml;

import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlElement;
import xml.namespace.writer.XmlWriter;

/**
 * A document fragment: markup of a part nobody models, parsed into nodes of its owner document and
 * written back unchanged.
 */
public class DrawingObject {
    public final XmlDocument ownerDocument;
    private final XmlElement holder;

    public DrawingObject(XmlDocument ownerDocument) {
        this.ownerDocument = ownerDocument;
        holder = ownerDocument.createElement("fragment");
    }

    public String getContent() {
        return holder.getInnerXml();
    }

    /** Replaces the nodes of the fragment by those parsed from the markup. */
    public void setContent(String xml) {
        holder.setInnerXml(xml);
    }

    /** Writes the nodes of the fragment to the writer. */
    public void writeTo(XmlWriter writer) {
        writer.writeRaw(holder.getInnerXml());
    }
}
