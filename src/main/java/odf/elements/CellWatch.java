package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * A watched cell of a worksheet (cellWatch): the reference of the cell in its r attribute. Child
 * elements are skipped.
 */
public class CellWatch extends ElementBase {
    public static final AttributeNames ATTRIBUTES = new AttributeNames("r");
    public String ref;

    public CellWatch(XmlReader reader) {
        readContent(reader);
    }

    public CellWatch() {
        initialize();
    }

    @Override
    public void readContent(XmlReader reader) {
        String localName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if (!"xmlns".equals(reader.getPrefix()) && ATTRIBUTES.indexOf(resolvePrefixedName(reader)) == 0) {
                this.ref = reader.getValue();
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // After skip() the reader already stands on the next node, so no read is needed.
        boolean nodeRead = false;
        while ((nodeRead && !reader.isEOF() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName))) {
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
        writer.writeAttribute("r", this.ref);
        writer.writeEndElement(false);
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
