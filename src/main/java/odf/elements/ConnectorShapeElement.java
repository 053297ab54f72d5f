/*
 * Models a connector shape's non-visual property group, made of three parts: drawing properties,
 * connector properties and the nvPr part. Reading dispatches each child element by its position in
 * ATTRIBUTE_NAMES to the matching constructor, which consumes that child from the shared reader,
 * and skips unknown children. Writing emits the three parts in a fixed order under the p prefix,
 * whatever order they were read in. The no-argument constructor goes through initialize, while the
 * reader constructor calls only readContent, so a part whose child is absent stays null there.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ConnectorShapeElement extends ShapeBase {
    public NonVisualDrawingProps nonVisualProps;
    public NonVisualConnectorProperties connectorProps;
    public MediaNvPropsElement nvPr;
    /**
     * The position of each name is its dispatch index in readContent: 0 for cNvPr, 1 for
     * cNvCxnSpPr and 2 for nvPr.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(new String[]{"cNvPr", "cNvCxnSpPr",
            "nvPr"});

    public ConnectorShapeElement(XmlReader xmlElementReader) {
        readContent(xmlElementReader);
    }

    @Override
    public void readContent(final XmlReader elementReader) {
        final var elementName = elementReader.getLocalName();
        if (elementReader.isEmptyElement()) {
            return;
        }
        // set when the last child element was passed over with skip()
        boolean skipped = false;
        // node type 15 is an end element, 1 a start element
        while ((skipped && !elementReader.isEof() || elementReader.advance())
                && (elementReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(elementReader.getLocalName(), elementName))) {
            skipped = false;
            if (elementReader.getNodeType() != 1) {
                continue;
            }
            final int index = ATTRIBUTE_NAMES.indexOf(elementReader.getLocalName());
            // A repeated child replaces the earlier object, so the last occurrence wins.
            switch (index) {
                case 0: {
                    nonVisualProps = new NonVisualDrawingProps(elementReader);
                    break;
                }
                case 1: {
                    connectorProps = new NonVisualConnectorProperties(elementReader);
                    break;
                }
                case 2: {
                    nvPr = new MediaNvPropsElement(elementReader);
                    break;
                }
                default: {
                    elementReader.skip();
                    skipped = true;
                    break;
                }
            }
        }
    }

    @Override
    public void writeContent(final String fragmentPrefix, final OoxmlRelationshipWriter elementWriter,
                             final String fragmentLocalName) {
        // All three parts are dereferenced without a null check, so each must be set, either by
        // reading its child or by initDefaults.
        elementWriter.writeStartElement(fragmentPrefix, fragmentLocalName, null);
        nonVisualProps.writeContent("p", elementWriter, "cNvPr");
        connectorProps.writeContent("p", elementWriter, "cNvCxnSpPr");
        nvPr.writeContent("p", elementWriter, "nvPr");
        elementWriter.writeEndElement(false);
    }

    public ConnectorShapeElement() {
        initialize();
    }

    @Override
    public void initDefaults() {
        // Gives each part an empty default object, so writeContent has something to write for
        // each.
        nonVisualProps = new NonVisualDrawingProps();
        connectorProps = new NonVisualConnectorProperties();
        nvPr = new MediaNvPropsElement();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    /**
     * Returns the drawing-properties part through the inherited getFill accessor; getLine and
     * getEffect below likewise return the connector properties and the nvPr part.
     */
    @Override
    public NonVisualDrawingProps getFill() {
        return nonVisualProps;
    }

    @Override
    public NonVisualConnectorProperties getLine() {
        return connectorProps;
    }

    @Override
    public MediaNvPropsElement getEffect() {
        return nvPr;
    }
}
