/*
 * Reads and writes an element with one integer val attribute and no other data. readContent parses
 * val and skips every child element, and writeContent always writes val back. Factory lets callers
 * obtain instances through createShapeRecord, reached via build.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import javax.xml.XMLConstants;

public class ShapeRecord extends ElementBase {

    public static final AttributeNames VAL_ATTR = new AttributeNames(
            /*0*/ "val"
    );
    /**
     * Nothing is seeded before readContent, so a missing val leaves this at 0, and writeContent
     * then writes val as 0.
     */
    public int value;

    public ShapeRecord(XmlReader r) {
        readContent(r);
    }

    @Override
    public void readContent(XmlReader r) {
        String rootTag = r.getLocalName();

        while (r.hasNextAttribute()) {
            if (XMLConstants.XMLNS_ATTRIBUTE.equals(r.getAttributePrefix())) {
                continue;
            }
            boolean found = false;
            switch (VAL_ATTR.indexOf(r.getAttributeLocalName())) {
                case 0 -> {
                    value = XmlValues.parseInt(r.getAttributeValue());
                    found = true;
                }
            }
            if (!found) {
                switch (VAL_ATTR.indexOf(resolvePrefixedName(r))) {
                    // Fallback lookup through resolvePrefixedName; a repeated val keeps the last
                    // one read.
                    case 0 -> value = XmlValues.parseInt(r.getAttributeValue());
                }
            }
        }

        r.moveToElement();
        if (r.isEmptyElement()) {
            return;
        }

        // set after an unknown child was skipped
        boolean stop = false;
        while ((stop && !r.isChildEnd()) ||
                r.hasNext()) {
            // 15: end tag of this element
            if (r.getEventType() == 15 &&
                    StringUtils.equalsNullSafe(r.getLocalName(), rootTag)) {
                break;
            }
            stop = false;
            // 1: start tag of a child element
            if (r.getEventType() == 1) {
                // VAL_ATTR lists no child names, so each child element is skipped and stop is set.
                switch (VAL_ATTR.indexOf(r.getLocalName())) {
                    default -> {
                        r.skipElement();
                        stop = true;
                    }
                }
            }
        }
    }

    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter sw, String name) {
        sw.startElement(ns, name, null);
        sw.writeAttribute("val", XmlValues.formatInt(value));

        sw.endElement(false);
    }

    public ShapeRecord() {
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

    /**
     * A fabric of {@code ShapeRecord} instances.
     */
    public static abstract class Factory extends MemberInfoBase {

        public abstract ShapeRecord createShapeRecord();
        /**
         * Final, so every build call goes through the subclass's createShapeRecord and cannot be
         * overridden.
         */
        public final ShapeRecord build() { return createShapeRecord(); }
    }
}
