/*
 * Reads and writes an element holding one integer value attribute, skipping any child elements on
 * read.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class ValueElement7 extends ElementBase {
    public static final AttributeNames attributeNames;
    /**
     * Stays 0 unless a matching attribute is read; the XmlReader constructor calls no setDefaults.
     */
    public int value;

    public ValueElement7(XmlReader xr) {
        this.readContent(xr);
    }

    @Override
    public void readContent(XmlReader xr) {
        String tag = xr.getLocalName();

        while (xr.nextAttribute()) {
            if ("xmlns".equals(xr.getAttributeName())) {
                continue;
            }

            boolean handled = false;
            // Attributes are looked up against the single entry w_Val, first by local name and
            // then by the resolved prefixed name. On a match, XmlValues.parseInt converts the
            // text.
            if (attributeNames.indexOf(xr.getAttributeLocalName()) == 0) {
                this.value = XmlValues.parseInt(xr.getValue());
                handled = true;
            }

            if (!handled && attributeNames.indexOf(this.resolvePrefixedName(xr)) == 0) {
                this.value = XmlValues.parseInt(xr.getValue());
            }
        }

        xr.finishStartTag();
        if (xr.isEmptyElement()) {
            return;
        }

        boolean skipped = false;
        // The loop ends at event type 15 with this element's local name. After a skip it re-reads
        // the current event unless the reader reports it consumed.
        while ((skipped && !xr.isConsumed() || xr.hasNext()) && (xr.getEventType() != 15 || !StringUtils.equalsNullSafe(xr.getLocalName(), tag))) {
            skipped = false;
            int ev = xr.getEventType();
            if (ev != 1) {
                continue;
            }

            switch (attributeNames.indexOf(xr.getLocalName())) {
                default:
                    xr.skipElement();
                    skipped = true;
            }
        }

    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter out, String localName) {
        out.startElement(prefix, localName, null);
        // Written unconditionally as w:val, so a value of 0 still produces the attribute.
        out.writeAttribute("w:val", XmlValues.formatInt(this.value));
        out.endElement(false);
    }

    public ValueElement7() {
        this.initialize();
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

    static {
        attributeNames = new AttributeNames("w_Val");
    }
}
