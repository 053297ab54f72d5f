/*
 * Wraps exactly one graphicData child. readContent builds it from an XmlReader and rejects any
 * other child element, and writeContent writes it back under prefix "a" inside this element's own
 * tag. initDefaults supplies an empty graphic for objects built without a reader.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class GraphicDataElement extends ElementBase {
    public static final AttributeNames GRAPHIC_DATA = new AttributeNames("graphicData");
    /**
     * writeContent dereferences this without a null check, so it must be set before writing.
     */
    public GraphicalObjectDataParser graphic;

    public GraphicDataElement(XmlReader reader) {
        readContent(reader);
    }

    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter writer, String transitionalNs)
    {
        writer.writeStartElement(namespace, transitionalNs,
            ("a".equals(writer.strictToTransitional("http://schemas.openxmlformats.org/drawingml/2006/main"))
                ? null
                : "http://schemas.openxmlformats.org/drawingml/2006/main"));

        this.graphic.writeContent("a", writer, "graphicData");

        writer.writeEndElement(false);
    }

    public GraphicDataElement() {
        initialize();
    }

    @Override
    public void setDefaults() {}

    @Override
    public void readContent(XmlReader reader) {
        var endElementName = reader.getLocalName();

        if (reader.isEmptyElement())
        {
            return;
        }

        // when set, the reader already stands on the next node and is not advanced
        boolean isStarted = false;

        // node type 15 is an end element, 1 a start element
        while ((isStarted && !reader.isEof()) || reader.read())
        {
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), endElementName))
            {
                break;
            }

            isStarted = false;

            if (reader.getNodeType() != 1)
            {
                continue;
            }

            // Only position 0 exists; any other child name ends parsing with an exception that
            // names it.
            switch (GRAPHIC_DATA.indexOf(reader.getLocalName()))
            {
                case 0:
                graphic = new GraphicalObjectDataParser(reader);
                break;

                default:
                throw new com.aspose.slides.exceptions.Exception(
                        StringUtils.concatStrings("Unknown element \"", reader.getLocalName(), "\""));
            }

            // If the child parser leaves the reader on a node named like this element, the flag
            // makes the next pass test that node without reading, so a closing tag that is already
            // current ends the loop.
            isStarted = StringUtils.equalsNullSafe(reader.getLocalName(), endElementName);
        }
    }

    @Override
    public void initDefaults() {
        graphic = new GraphicalObjectDataParser();
    }

    @Override
    public void initHandlers() {
    }

}
