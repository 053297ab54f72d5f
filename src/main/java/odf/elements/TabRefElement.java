/*
 * Holds an element with an optional unsigned 32-bit tab-ref attribute. The value 0xFFFFFFFF marks
 * the attribute as absent: setDefaults and the reader constructor set it, and readContent may
 * replace it. writeContent writes the attribute only for other values, so a stored 4294967295 is
 * also left out.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TabRefElement extends ElementBase {

    public long tabRef;

    public static final AttributeNames tabRefAttr = new AttributeNames("text:tab-ref");

    public TabRefElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        tabRef = 0xFFFFFFFFL;
    }

    public TabRefElement(XmlReader reader) {
        tabRef = 0xFFFFFFFFL;
        readContent(reader);
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) {
        // Qualified name, matched against the closing type-15 node in the loop below.
        String name = reader.getName();
        while (reader.moveToNextAttribute()) {
            boolean isMatched = "xmlns".equals(reader.getPrefix());
            if (isMatched) continue;
            isMatched = false;
            if (tabRefAttr.indexOf(reader.getLocalName()) == 0) {
                // The parsed value is masked to its low 32 bits, giving a value from 0 to
                // 4294967295.
                tabRef = XmlValues.parseUInt32(reader.getValue()) & 0xFFFFFFFFL;
                isMatched = true;
            }
            if (isMatched) continue;
            if (tabRefAttr.indexOf(resolvePrefixedName(reader)) != 0) continue;
            tabRef = XmlValues.parseUInt32(reader.getValue()) & 0xFFFFFFFFL;
        }
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // true once skip() has already moved the reader to the next node
        boolean isMatched = false;
        // Child elements are skipped; text and other nodes are passed over without being kept.
        while ((isMatched && !reader.isEOF() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getName(), name))) {
            if (reader.getNodeType() != 1) {
                isMatched = false;
                continue;
            }
            tabRefAttr.indexOf(reader.getName());
            reader.skip();
            isMatched = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter w, String ns) {
        w.writeStartElement(prefix, ns, null);
        // Example: with no text:tab-ref attribute read, tabRef stays 0xFFFFFFFF and the element is
        // written with no attributes.
        if ((tabRef & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            w.writeAttribute("text:tab-ref", XmlValues.formatUInt32(tabRef));
        }
        w.writeEndElement(false);
    }

}
