/*
 * Reads and writes an element whose only data is a text:name attribute. readContent takes that
 * attribute by local name or, failing that, by the name resolvePrefixedName gives, and skips every
 * child element. writeContent writes the name back.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import javax.xml.XMLConstants;

public class NameElement extends ElementBase {

    public static final AttributeNames NAME_ATTR = new AttributeNames(
            /*0*/ "text:name"
    );
    /**
     * Stays null when the attribute is absent, as neither constructor sets it; writeContent writes
     * text:name regardless.
     */
    public String name;

    public NameElement(XmlReader r) {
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
            switch (NAME_ATTR.indexOf(r.getAttributeLocalName())) {
                case 0 -> {
                    name = r.getAttributeValue();
                    found = true;
                }
            }
            if (!found) {
                switch (NAME_ATTR.indexOf(resolvePrefixedName(r))) {
                    // A repeated text:name keeps the value read last.
                    case 0 -> name = r.getAttributeValue();
                }
            }
        }

        r.moveToElement();
        if (r.isEmptyElement()) {
            return;
        }

        // set after an unknown child was skipped
        boolean stop = false;
        // stop is reset on every pass that does not end the element, so it only affects the test
        // right after a skip.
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
                // NAME_ATTR has no child entries, so each child falls to default, is skipped and
                // sets stop for the next loop test.
                switch (NAME_ATTR.indexOf(r.getLocalName())) {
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
        sw.writeAttribute("text:name", this.name);

        sw.endElement(false);
    }

    public NameElement() {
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
