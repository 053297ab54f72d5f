/*
 * Reads and writes an element with an optional text:label attribute and character content. Child
 * elements are skipped on read and the text events are joined into one string. writeContent writes
 * each part only when it is non-null.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import javax.xml.XMLConstants;

public class LabelElement extends ElementBase {

    public static final AttributeNames LABEL_ATTR = new AttributeNames(
            /*0*/ "text:label"
    );
    /**
     * Null when the attribute is absent, as neither constructor sets it; a null label is left out
     * on write.
     */
    public String label;
    public String text;

    public LabelElement(XmlReader r) {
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
            switch (LABEL_ATTR.indexOf(r.getAttributeLocalName())) {
                case 0 -> {
                    label = r.getAttributeValue();
                    found = true;
                }
            }
            if (!found) {
                // Second lookup through resolvePrefixedName, needed because the table entry
                // carries the text prefix; a repeated attribute keeps the last value.
                switch (LABEL_ATTR.indexOf(resolvePrefixedName(r))) {
                    case 0 -> label = r.getAttributeValue();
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
            // 1: start tag of a child element; 3, 13, 14: text content
            if (r.getEventType() == 1) {
                // LABEL_ATTR lists no child tags, so every child element falls to default and is
                // skipped.
                switch (LABEL_ATTR.indexOf(r.getLocalName())) {
                    default -> {
                        r.skipElement();
                        stop = true;
                    }
                }
            } else if (r.getEventType() == 3 ||
                    r.getEventType() == 13 ||
                    r.getEventType() == 14) {
                // Appended onto the text so far, so content split over several text events is kept
                // whole; with no text event, text stays null.
                text = StringUtils.concatNonNull(text, r.getAttributeValue());
            }
        }
    }

    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter sw, String name) {
        sw.startElement(ns, name, null);
        if (label != null) {
            sw.writeAttribute("text:label", label);
        }
        if (text != null) {
            sw.writeText(text);
        }

        sw.endElement(false);
    }

    public LabelElement() {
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
}
