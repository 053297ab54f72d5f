/*
 * Reads and writes a gap-width element whose only data is an integer val attribute, defaulting to
 * 150. Parsing matches val first by the name as read and otherwise by the name from
 * resolvePrefixedName, then skips any child elements. Writing emits val only when it differs from
 * the default.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class GapWidth extends ElementBase
{
    public static final AttributeNames ATTRIBUTE_NAMES;
    public int value;
    
    public GapWidth(final XmlReader x) {
        // Set before reading so that an element without val keeps the default of 150.
        this.value = 150;
        this.readContent(x);
    }
    
    @Override
    public void readContent(final XmlReader x) {
        final String endName = x.getLocalName();
        while (x.moveToNextAttribute()) {
            if ("xmlns".equals(x.getPrefix())) {
                continue;
            }
            boolean handled;
            // handled records a direct match, so the resolved-name lookup below runs only when the
            // name as read is not val.
            final boolean matched = handled = (GapWidth.ATTRIBUTE_NAMES.indexOf(x.getName()) == 0);
            if (matched) {
                this.value = XmlValues.parseInt(x.getValue());
            }
            if (!handled && GapWidth.ATTRIBUTE_NAMES.indexOf(this.resolvePrefixedName(x)) == 0) {
                this.value = XmlValues.parseInt(x.getValue());
            }
        }
        // Returns from the attribute list to the element node so that isEmptyElement and the child
        // loop see the element itself.
        x.moveToElement();
        if (x.isEmptyElement()) {
            return;
        }
        // Same reader protocol as the other elements: the loop runs until the end tag that carries
        // endName.
        boolean skipped = false;
        // walk the child nodes up to the matching end element (node type 15); 1 is an element start
        while ((skipped && !x.isEof() || x.read()) && (x.getNodeType() != 15 || !StringUtils.equalsNullSafe(x.getLocalName(), endName))) {
            if (x.getNodeType() != 1) {
                skipped = false;
            }
            else {
                GapWidth.ATTRIBUTE_NAMES.indexOf(x.getLocalName());
                // skip() leaves the reader on the following node, so skipped = true keeps the loop from
                // calling read() again.
                x.skip();
                skipped = true;
            }
        }
    }
    
    @Override
    public void writeContent(final String ns, final OoxmlRelationshipWriter o, final String e) {
        o.writeStartElement(ns, e, null);
        // Only the low 16 bits of value are compared with 150. A value of 150 writes a bare
        // element, and a value of 75 writes val="75".
        if ((0xFFFF & this.value) != 150) {
            o.writeAttribute("val", XmlValues.formatInt(this.value));
        }
        o.writeEndElement(false);
    }
    
    public GapWidth() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        this.value = 150;
    }
    
    @Override
    public void initHandlers() {
    }
    
    @Override
    public void initDefaults() {
    }
    static {
        ATTRIBUTE_NAMES = new AttributeNames(new String[] { "val" });
    }

    public abstract static class GapWidthFactory extends MemberInfoBase
    {
        public abstract GapWidth create();
    }
}
