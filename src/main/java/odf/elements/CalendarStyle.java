package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class CalendarStyle extends ElementBase {

    public CalendarStyle(XmlReader oReader) {
        readContent(oReader);
    }

    public CalendarStyle() {
        initialize();
    }

    public String calendar;

    public static final AttributeNames calendarAttributes = new AttributeNames("number:calendar");

    @Override
    public void readContent(XmlReader oReader) {
        String sStartName = oReader.getLocalName();
        while (oReader.moveToNextAttribute()) {
            // Namespace declarations are not data attributes and are passed over.
            if ("xmlns".equals(oReader.getPrefix())) continue;
            boolean processed = false;
            switch (calendarAttributes.indexOf(oReader.getName())) {
                case 0:
                    calendar = oReader.getValue();
                    processed = true;
                    break;
            }
            if (!processed) {
                switch (calendarAttributes.indexOf(resolvePrefixedName(oReader))) {
                    case 0:
                        calendar = oReader.getValue();
                        break;
                }
            }
        }
        oReader.moveToElement();

        // An empty element has no children or end tag to consume.
        if (oReader.isEmptyElement()) {
            return;
        }

        // node type 1 is an element start, 15 an element end
        boolean bNeedRead = false;
        // Every child element is skipped and the lookup result is discarded. bNeedRead stops
        // read() from stepping past the node that skip() already moved to.
        while ((bNeedRead && !oReader.isEof() || oReader.read())
                && (oReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(oReader.getLocalName(), sStartName))) {
            bNeedRead = false;
            if (oReader.getNodeType() != 1) {
                continue;
            }
            calendarAttributes.indexOf(oReader.getLocalName());
            oReader.skip();
            bNeedRead = true;
        }
    }

    @Override
    public void writeContent(String currentNamespaceName, OoxmlRelationshipWriter oWriter, String sStartName) {
        oWriter.writeStartElement(currentNamespaceName, sStartName, null);
        if (calendar != null) {
            // The datastyle namespace is declared with the number prefix only when a calendar
            // attribute is written and strictToTransitional returns null for that URI.
            if (oWriter.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null) {
                oWriter.writeMappedAttribute("xmlns", "number", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
            }
            oWriter.writeAttribute("number:calendar", calendar);
        }
        oWriter.writeEndElement(false);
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
