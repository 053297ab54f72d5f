/*
 * Reads past an element and all of its children without keeping anything, then writes back only a
 * bare start and end under the prefix and name given to writeContent. Attributes are neither read
 * nor written.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class IgnoredElement2 extends ElementBase {
    public IgnoredElement2() {
        initialize();
    }
    public IgnoredElement2(final XmlReader xmlReader) {
        readContent(xmlReader);
    }
    @Override
    public void initDefaults() { }

    @Override
    public void initHandlers() { }
    @Override
    public void readContent(final XmlReader xmlReader) {
        String localName = xmlReader.getElementName();
        // Returns at once for an empty element, leaving the reader where it was.
        if (xmlReader.isEmptyElement()) return;

        // after a skip the reader already stands on the next node, so no further read is needed
        for (boolean isEmptyRead = false; (isEmptyRead && !xmlReader.isEndOfElement()) || xmlReader.hasMoreNodes();) {
            if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getElementName(), localName))
                break;

            if (xmlReader.getNodeType() != 1) {
                isEmptyRead = false;
                continue;
            }
            // Each type 1 child is skipped whole regardless of its name; the loop ends at a type
            // 15 node with the captured name or when the reader has no more nodes.
            int elementIndex = ignoredNames.indexOf(xmlReader.getElementName());

            xmlReader.skip();
            isEmptyRead = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter oWriter, String localName) {
        // No attributes or children are written.
        oWriter.writeStartElement(prefix, localName, null);
        oWriter.writeEndElement(false);
    }
    @Override
    public void setDefaults() {/* Blank */}

    public static final AttributeNames ignoredNames = new AttributeNames(
            ""
    );
}
