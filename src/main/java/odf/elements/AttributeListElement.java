package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * An element kept as its attributes alone: each attribute's qualified name and unparsed value, in
 * the order read, written back as they were. Child elements are skipped.
 */
public abstract class AttributeListElement extends ElementBase {
    public ResizableArray<ChildEntry> attributes;

    @Override
    public void readContent(XmlReader reader) {
        String name = reader.getName();
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are the writer's to make, not attributes of this element.
            if ("xmlns".equals(reader.getPrefix()) || "xmlns".equals(reader.getQualifiedName())) {
                continue;
            }
            attributes.appendItem(new ChildEntry(reader.getQualifiedName(), reader.getValue()));
        }
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // After skip() the reader already stands on the next node, so no read is needed.
        boolean nodeRead = false;
        while ((nodeRead && !reader.isEOF() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getName(), name))) {
            nodeRead = false;
            if (reader.getNodeType() == 1) {
                reader.skip();
                nodeRead = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        for (ChildEntry attribute : attributes) {
            writer.writeAttribute(attribute.name, (String) attribute.value);
        }
        writer.writeEndElement(false);
    }

    @Override
    public void setDefaults() {
        attributes = new ResizableArray<ChildEntry>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
