/*
 * Reads and writes an element whose only data is a byte "val" attribute. readContent walks the
 * attributes first, matching each by its raw name and then by the name from resolvePrefixedName.
 * It then consumes the element body, skipping every child because none is recognised. writeContent
 * emits the element under the fixed prefix "c14" and a fixed namespace, ignoring the prefix
 * argument, and formats the byte back into the attribute.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import app.media.chunks.OoxmlRelationshipWriter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ChartStyleId extends ElementBase {
    public static final AttributeNames valAttr = new AttributeNames(
        "val"
    );
    //ATTRIBUTE val
    //PROPERTY byte
    public byte value;

    public ChartStyleId(final XmlReader xmlReader) {
        readContent(xmlReader);
    }

    @Override
    public void readContent(final XmlReader xmlReader) {
        final String elementName = xmlReader.getLocalName();
        // Namespace declarations are passed over so they are never taken for data attributes.
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            boolean b = false;
            if (ChartStyleId.valAttr.indexOf(xmlReader.getName()) == 0) {
                this.value = XmlValues.parseByte(xmlReader.getValue());
                b = true;
            }
            if (b) {
                continue;
            }
            // Reached only when the raw name was not "val"; a name that resolves to "val" is
            // accepted the same way.
            String s = resolvePrefixedName(xmlReader);
            if (ChartStyleId.valAttr.indexOf(s) != 0) {
                continue;
            }
            this.value = XmlValues.parseByte(xmlReader.getValue());
        }
        // Returns the reader from the last attribute to the element node, which isEmptyElement
        // needs; a self-closing element has no body, so reading stops here.
        xmlReader.moveToElement();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // after a skip the reader already stands on the next node, so no read is needed
        boolean b2 = false;
        while ((b2 && !xmlReader.isEof()) || xmlReader.read()) {
            // node type 15 is an end element, 1 is an element
            if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName)) {
                break;
            }
            if (xmlReader.getNodeType() != 1) {
                b2 = false;
                continue;
            }
            // The table holds only "val" and no case is listed, so each child element is skipped
            // whole.
            switch (ChartStyleId.valAttr.indexOf(xmlReader.getLocalName())) {
                default: {
                    xmlReader.skip();
                    b2 = true;
                    continue;
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement("c14", name, "http://schemas.microsoft.com/office/drawing/2007/8/2/chart");
        writer.writeAttribute("val", XmlValues.formatByte(value));
        writer.writeEndElement(false);
    }

    public ChartStyleId() {
        initialize();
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

    public abstract static class ChartValueBuilder extends MemberInfoBase
    {
    }
}
