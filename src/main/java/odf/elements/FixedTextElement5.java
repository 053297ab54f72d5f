/*
 * Reads and writes an element carrying a tri-state text:fixed flag and character content.
 * readContent takes the flag from the attribute, joins the text events into one string and skips
 * any child element. writeContent writes the flag only if it was set and the text only if there
 * was any.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import javax.xml.XMLConstants;

public class FixedTextElement5 extends ElementBase {

    public static final AttributeNames FIXED_ATTR = new AttributeNames(
            /*0*/ "text:fixed"
    );
    /**
     * -1 means absent and is not written; 1 is written as true and any other value as false.
     */
    public byte fixed;
    public String text;

    public FixedTextElement5(XmlReader r) {
        // Seeded before readContent so an element without text:fixed keeps -1 and writes no
        // attribute.
        fixed = -1;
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
            switch (FIXED_ATTR.indexOf(r.getAttributeLocalName())) {
                case 0 -> {
                    fixed = parseBoolean(r.getAttributeValue());
                    found = true;
                }
            }
            if (!found) {
                // Retried with the name resolvePrefixedName gives, since the table entry carries
                // the text prefix.
                switch (FIXED_ATTR.indexOf(resolvePrefixedName(r))) {
                    case 0 -> fixed = parseBoolean(r.getAttributeValue());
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
                switch (FIXED_ATTR.indexOf(r.getLocalName())) {
                    default -> {
                        r.skipElement();
                        stop = true;
                    }
                }
            } else if (r.getEventType() == 3 ||
                    r.getEventType() == 13 ||
                    r.getEventType() == 14) {
                // Each text event is appended to what came before, so content split across several
                // events comes out as one string; text stays null when no such event occurs, and
                // then nothing is written.
                text = StringUtils.concatNonNull(text, r.getAttributeValue());
            }
        }
    }

    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter sw, String name) {
        sw.startElement(ns, name, null);
        if (fixed != -1) {
            sw.writeAttribute("text:fixed",
                    fixed == 1 ? "true" : "false");
        }
        if (text != null) {
            sw.writeText(text);
        }

        sw.endElement(false);
    }

    public FixedTextElement5() {
        initialize();
    }

    @Override
    public void setDefaults() {
        fixed = -1;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
