/*
 * Parses a header-footer element from an XmlReader, keeping only a header-footer-properties child
 * as StyleProperties and skipping every other child. writeContent writes the element back with
 * that single child when it is present, and writes an empty element when it is not.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class HeaderFooterProperties2 extends ElementBase  {
    /**
     * Null until a header-footer-properties child is read; if several appear, the last one read is
     * kept.
     */
    public StyleProperties styleProperties;
        public static final AttributeNames headerFooterElementName = new AttributeNames(
        "header-footer-properties"
    );

        /**
         * The only constructor parses straight away and calls neither setDefaults nor initialize.
         */
        public HeaderFooterProperties2(final XmlReader xmlReader) {
        readContent(xmlReader);
    }
        @Override
    public void initDefaults() { }

        @Override
    public void initHandlers() { }
        @Override
    public void readContent(final XmlReader xmlReader) {
        String localName = xmlReader.getElementName();
        if (xmlReader.isEmptyElement()) return;

        // after a skip the reader already stands on the next node, so no further read is needed
        for (boolean isEmptyRead = false; (isEmptyRead && !xmlReader.isEndOfElement()) || xmlReader.hasMoreNodes();) {
            if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getElementName(), localName))
                break;

            if (xmlReader.getNodeType() != 1) {
                isEmptyRead = false;
                continue;
            }
            isEmptyRead = false;
            int elementIndex = headerFooterElementName.indexOf(xmlReader.getElementName());
            switch (elementIndex) {
                case 0:
                    styleProperties = new StyleProperties(xmlReader);
                    break;
                default:
                    xmlReader.skip();
                    isEmptyRead = true;
                    break;
            }
        }
    }

        @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter oWriter, String localName) {
        oWriter.writeStartElement(prefix, localName, null);
        if (styleProperties != null)
            styleProperties.writeContent("style", oWriter, "header-footer-properties");
        oWriter.writeEndElement(false);
    }
        @Override
    public void setDefaults() {/* Blank */}
}
