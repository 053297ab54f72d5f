package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * A DrawingML point (a:pt, a:pos): x and y are a coordinate or a guide name, kept as the text
 * read. Child elements are skipped.
 */
public class PointParser extends ElementBase {
    public static final AttributeNames ATTRIBUTES = new AttributeNames("x", "y");
    public String xValue;
    public String yValue;

    public PointParser(XmlReader reader) {
        readContent(reader);
    }

    public PointParser() {
        initialize();
    }

    @Override
    public void readContent(XmlReader reader) {
        String localName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
            case 0:
                this.xValue = reader.getAttributeValue();
                break;
            case 1:
                this.yValue = reader.getAttributeValue();
                break;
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
        writer.writeAttribute("x", this.xValue);
        writer.writeAttribute("y", this.yValue);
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
