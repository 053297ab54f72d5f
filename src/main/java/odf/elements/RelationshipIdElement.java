/*
 * Reads and writes an element carrying one relationship id attribute. writeContent always emits it
 * as r:id, and any child elements are skipped on read.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class RelationshipIdElement extends ElementBase {
    public static final AttributeNames attributeNames;
    public String relationshipId;

    public RelationshipIdElement(XmlReader xr) {
        this.readContent(xr);
    }

    @Override
    public void readContent(XmlReader xr) {
        // The full, possibly prefixed, name is kept so the loop below stops at event type 15 whose
        // full name equals it.
        String tag = xr.getName();

        while (xr.nextAttribute()) {
            if ("xmlns".equals(xr.getAttributeName())) {
                continue;
            }

            boolean handled = false;
            if (attributeNames.indexOf(xr.getAttributeLocalName()) == 0) {
                this.relationshipId = xr.getValue();
                handled = true;
            }

            // An XML local name holds no colon, so the r:id entry can only match through the name
            // resolvePrefixedName returns.
            if (!handled && attributeNames.indexOf(this.resolvePrefixedName(xr)) == 0) {
                this.relationshipId = xr.getValue();
            }
        }

        xr.finishStartTag();
        if (xr.isEmptyElement()) {
            return;
        }

        boolean skipped = false;

        // After skipElement the current event is examined again, without hasNext, unless the
        // reader reports it consumed.
        while ((skipped && !xr.isConsumed() || xr.hasNext()) && (xr.getEventType() != 15 || !StringUtils.equalsNullSafe(xr.getName(), tag))) {
            skipped = false;
            int ev = xr.getEventType();
            if (ev != 1) {
                continue;
            }

            switch (attributeNames.indexOf(xr.getName())) {
                default:
                    xr.skipElement();
                    skipped = true;
            }
        }

    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter out, String localName) {
        out.startElement(prefix, localName, null);
        // The r prefix is declared on this element only when the writer has no prefix bound to the
        // relationships namespace yet. The declaration must come before the r:id attribute that
        // uses it.
        String namespace = out.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        if (namespace == null) {
            out.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        out.writeAttribute("r:id", this.relationshipId);
        out.endElement(false);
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
        attributeNames = new AttributeNames("r:id");
    }

    public abstract static class RelationshipBase extends MemberInfoBase {

        public RelationshipBase() {
        }
    }
}
