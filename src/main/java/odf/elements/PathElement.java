package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * The wrapping polygon of a drawing (wp:wrapPolygon): its start point, its lineTo points in
 * document order, and whether it was edited. Other children are skipped.
 */
public class PathElement extends ElementBase {
    /** Indices 0 and 1 are child elements, 2 the attribute. */
    public static final AttributeNames NAMES = new AttributeNames("start", "lineTo", "edited");
    public PointParser start;
    public ResizableArray<PointParser> lineTo;
    /** -1 while no edited attribute is read; then 1 for true and 0 for false. */
    public byte edited;

    public PathElement(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    public PathElement() {
        initialize();
    }

    @Override
    public void readContent(XmlReader reader) {
        String localName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if (!"xmlns".equals(reader.getPrefix()) && NAMES.indexOf(resolvePrefixedName(reader)) == 2) {
                this.edited = parseBoolean(reader.getValue());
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
            if (reader.getNodeType() != 1) {
                continue;
            }
            switch (NAMES.indexOf(reader.getLocalName())) {
            case 0:
                this.start = new PointParser(reader);
                break;
            case 1:
                this.lineTo.appendItem(new PointParser(reader));
                break;
            default:
                reader.skip();
                nodeRead = true;
                break;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        if (this.edited != -1) {
            writer.writeAttribute("edited", this.edited == 1 ? "1" : "0");
        }
        if (this.start != null) {
            this.start.writeContent("wp", writer, "start");
        }
        for (PointParser point : this.lineTo) {
            point.writeContent("wp", writer, "lineTo");
        }
        writer.writeEndElement(false);
    }

    @Override
    public void setDefaults() {
        this.edited = -1;
        this.lineTo = new ResizableArray<PointParser>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
