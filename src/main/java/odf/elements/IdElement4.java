/*
 * Holds one element with a single unsigned 32-bit id attribute. readContent parses id from the
 * attributes and skips every child. writeContent always writes id, so an element read without one
 * is written with idValue 0.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class IdElement4 extends ElementBase {
    
    /**
     * Kept in a long so that the full unsigned 32-bit range fits; the mask applied on read keeps
     * the value between 0 and 4294967295.
     */
    public long idValue;

    public static final AttributeNames idAttr = new AttributeNames("id");

    public IdElement4() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    public IdElement4(XmlReader reader) {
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
        String name = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            boolean isMatched = "xmlns".equals(reader.getPrefix());
            if (isMatched) continue;
            isMatched = false;
            if (idAttr.indexOf(reader.getLocalName()) == 0) {
                // The mask keeps only the low 32 bits as a non-negative long, so bits that read as
                // -1 in an int come out as 4294967295.
                idValue = XmlValues.parseUInt32(reader.getValue()) & 0xFFFFFFFFL;
                isMatched = true;
            }
            if (isMatched) continue;
            // A second try using the name from resolvePrefixedName, made only when the local name
            // did not match.
            if (idAttr.indexOf(resolvePrefixedName(reader)) != 0) continue;
            idValue = XmlValues.parseUInt32(reader.getValue()) & 0xFFFFFFFFL;
        }
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // true once skip() has already moved the reader to the next node
        boolean isMatched = false;
        while ((isMatched && !reader.isEOF() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), name))) {
            if (reader.getNodeType() != 1) {
                isMatched = false;
                continue;
            }
            // Children carry no data for this element and are skipped.
            idAttr.indexOf(reader.getLocalName());
            reader.skip();
            isMatched = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter w, String ns) {
        w.writeStartElement(prefix, ns, null);
        w.writeAttribute("id", XmlValues.formatUInt32(idValue));
        w.writeEndElement(false);
    }

    public static abstract class IdFactory extends MemberInfoBase {
    }

}
