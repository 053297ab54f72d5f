/*
 * Consumes an element from an XmlReader and discards all of its children, then writes it back as
 * an empty element with only the prefix and name passed to writeContent. Attributes are not read,
 * so none are written either.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class IgnoredContentElement extends ElementBase {
    public IgnoredContentElement() {
        initialize();
    }
    public IgnoredContentElement(final XmlReader xmlReader) {
        readContent(xmlReader);
    }
    @Override
    public void initDefaults() { }

    @Override
    public void initHandlers() { }
    @Override
    public void readContent(final XmlReader xmlReader) {
        String localName = xmlReader.getElementName();
        // An empty element needs no further reading.
        if (xmlReader.isEmptyElement()) return;

        // after a skip the reader already stands on the next node, so no further read is needed
        for (boolean isEmptyRead = false; (isEmptyRead && !xmlReader.isEndOfElement()) || xmlReader.hasMoreNodes();) {
            if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getElementName(), localName))
                break;

            if (xmlReader.getNodeType() != 1) {
                isEmptyRead = false;
                continue;
            }
            // Every type 1 child is skipped as a whole, whatever its name; other nodes are passed
            // over through hasMoreNodes.
            int elementIndex = ignoredContentNames.indexOf(xmlReader.getElementName());

            xmlReader.skip();
            isEmptyRead = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter oWriter, String localName) {
        // Output never carries attributes or children, whatever the input held.
        oWriter.writeStartElement(prefix, localName, null);
        oWriter.writeEndElement(false);
    }
    @Override
    public void setDefaults() {/* Blank */}

    /**
     * Single-entry table whose only name is empty.
     */
    public static final AttributeNames ignoredContentNames = new AttributeNames(
            ""
    );
}
