/*
 * Reads and writes a positioning element that has a relativeFrom attribute and a posOffset child
 * holding an integer. The relativeFrom text is mapped through RelativeFromValues, and unknown
 * names give 0. The posOffset child's text is parsed as an int and kept in a StyleEntry named
 * "posOffset". writeContent always writes relativeFrom, then writes the posOffset child with the
 * wp prefix only when such an entry exists.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class PositionOffsetElement2 extends ElementBase {
    /**
     * Index 2 is the only attribute. Indices 0 and 1 name child elements, which readContent
     * matches by local name.
     */
    public static final AttributeNames ATTRIBUTES = new AttributeNames("align", "posOffset", "relativeFrom");
    public StyleEntry positionOffset;
    public int relativeFrom;

    public PositionOffsetElement2(final XmlReader xmlReader) {
        this.relativeFrom = 0;
        readContent(xmlReader);
    }

    @Override
    public void readContent(final XmlReader xmlReader) {
        final String name = xmlReader.getLocalName();
        String s;
        boolean b;
        int num;
        while (xmlReader.moveNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributeLocalName())) {
                continue;
            }
            b = true;
            // Any index other than 2 leaves b false, so the prefix-resolved name is tried next. If
            // that also fails, the attribute is ignored.
            if (ATTRIBUTES.indexOf(xmlReader.getAttributeFullName()) != 2) {
                b = false;
            } else {
                s = xmlReader.readText();
                int a = 0;
                if (RelativeFromValues.VALUES.containsName(s)) {
                    a = RelativeFromValues.VALUES.indexOf(s);
                }
                this.relativeFrom = a;
            }
            if (b || ATTRIBUTES.indexOf(this.resolvePrefixedName(xmlReader)) != 2) {
                continue;
            }
            s = xmlReader.readText();
            int a = 0;
            if (RelativeFromValues.VALUES.containsName(s)) {
                a = RelativeFromValues.VALUES.indexOf(s);
            }
            this.relativeFrom = a;
        }
        xmlReader.moveToContent();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // reads the posOffset child; unknown children are skipped until the end tag (event 15)
        b = false;
        while ((b && !xmlReader.isEof() || xmlReader.advance())
                && (xmlReader.getEventType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), name))) {
            b = false;
            if (xmlReader.getEventType() != 1) {
                continue;
            }
            num = ATTRIBUTES.indexOf(xmlReader.getLocalName());
            if (num == 0) {
                xmlReader.advance();
            } else if (num == 1) {
                // advance moves from the posOffset start tag onto its text, so readText returns
                // the number. For example, "914400" is stored as the Integer 914400.
                xmlReader.advance();
                this.positionOffset = new StyleEntry("posOffset", ValueConverter.parseInt(xmlReader.readText()));
            } else {
                xmlReader.skipElement();
                b = true;
            }
        }
    }

    @Override
    public void writeContent(final String namespace, final OoxmlRelationshipWriter relationshipWriter, final String s) {
        relationshipWriter.writeStartElement(namespace, s, null);
        NameTable2 values = RelativeFromValues.VALUES;
        // The stored index is shifted by baseIndex to reach its name. There is no guard, so
        // relativeFrom is written on every call.
        String v = values.names[relativeFrom - values.baseIndex];
        relationshipWriter.writeAttribute("relativeFrom", v);
        StyleEntry se = positionOffset;
        // The entry must carry the posOffset name. Its value is then cast to Integer, so whatever
        // is stored here has to be an Integer.
        if (se != null && ATTRIBUTES.indexOf(se.name) == 1) {
            Object o = this.positionOffset.value;
            ObjectConverter.requireNotNull(o);
            String v1 = "wp";
            writeStringElement(v1, relationshipWriter, "posOffset", XmlValues.formatInt((Integer) o), false);
        }
        relationshipWriter.finishElement(false);
    }

    public PositionOffsetElement2() {
        initialize();
    }

    @Override
    public void setDefaults() {
        relativeFrom = 0;
    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initHandlers() {

    }
}
