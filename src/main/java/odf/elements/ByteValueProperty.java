/*
 * Reads and writes an element that carries one byte attribute, m:val. Reading first scans the
 * attributes and accepts m:val by either its local or its prefixed name. It then finishes the
 * start tag and skips every child element until the event that ends this element. Writing emits
 * the start element, the byte formatted as m:val, and closes it.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ByteValueProperty extends ElementBase {
    public static final AttributeNames VAL_NAME = new AttributeNames("m:val");

    /**
     * Set only from m:val; the reader constructor does not call setDefaults, so the field stays 0
     * when the attribute is absent.
     */
    public byte value;

    public ByteValueProperty(XmlReader xmlReader) {
        readContent(xmlReader);
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        String elementName = xmlReader.getElementName();
        while (xmlReader.hasNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributeName())) continue;
            boolean consumed = false;
            // VAL_NAME holds only "m:val", so index 0 is the only match; any other attribute is
            // ignored after both checks.
            if (VAL_NAME.indexOf(xmlReader.getAttributeLocalName()) == 0) {
                this.value = XmlValues.parseByte(xmlReader.getValue());
                consumed = true;
            }
            // Fall back to the prefixed attribute name
            if (!consumed && (VAL_NAME.indexOf(resolvePrefixedName(xmlReader)) == 0)) {
                this.value = XmlValues.parseByte(xmlReader.getValue());
            }
        }
        xmlReader.finishStartTag();
        // An empty element has no children or end event to consume, so reading stops here.
        if (xmlReader.isEmptyElement()) return;
        // After a skipped child the end-tag check comes first; otherwise only the next event is read
        boolean consumedEvent = false;
        // If read() returns false, the loop ends without seeing this element's end event.
        while ((consumedEvent && !xmlReader.isEof()) || xmlReader.read()) {
            if ((xmlReader.getEventType() == 15) && StringUtils.equalsNullSafe(xmlReader.getElementName(), elementName)) {
                return;
            }
            consumedEvent = false;
            if (xmlReader.getEventType() != 1) continue;
            VAL_NAME.indexOf(xmlReader.getElementName());
            xmlReader.skip();
            consumedEvent = true;
        }
    }

    @Override
    public void writeContent(String namespacePrefix, OoxmlRelationshipWriter writer, String elementName) {
        writer.writeStartElement(namespacePrefix, elementName, null);
        writer.writeAttribute("m:val", XmlValues.formatByte(this.value));
        writer.closeElement(false);
    }

    public ByteValueProperty() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
    }

    public static abstract class Visitor extends MemberInfoBase {
        public abstract void visit(ByteValueProperty property);
    }

    @Override
    public void initHandlers() {
    }
}
