/*
 * Reads and writes an element with a single integer val attribute that defaults to 100.
 * readContent parses val and skips every child element. writeContent leaves val out when it still
 * equals 100, so an element without val reads as 100 and writes back without it.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import javax.xml.XMLConstants;

public class ScaleValueElement extends ElementBase {

    public static final AttributeNames VAL_ATTR = new AttributeNames(
            /*0*/ "val"
    );
    /**
     * 100 when val is absent: the reader constructor sets it before readContent, and setDefaults
     * sets the same value.
     */
    public int value;

    public ScaleValueElement(XmlReader r) {
        value = 100;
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
                    // Parsed as a signed int; once read, an explicit val of 100 cannot be told
                    // apart from an absent one.
                    value = XmlValues.parseInt(r.getAttributeValue());
                    found = true;
                }
            }
            if (!found) {
                switch (VAL_ATTR.indexOf(resolvePrefixedName(r))) {
                    // Fallback lookup via resolvePrefixedName; the last val read wins.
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
                // VAL_ATTR has no child entries, so every child is skipped.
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
        // val is written only when it differs from the default 100.
        if (value != 100) {
            sw.writeAttribute("val", XmlValues.formatInt(value));
        }

        sw.endElement(false);
    }

    public ScaleValueElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        value = 100;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    public static abstract class Base extends MemberInfoBase {
    }
}
