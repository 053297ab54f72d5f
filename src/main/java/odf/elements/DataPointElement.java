/*
 * Parses and writes a chart data point made of an unsigned index, an optional format code and a
 * value taken from a child element named v. Attributes are matched against a shared name table,
 * the text of the v child is gathered into value, and any other child is skipped. writeContent
 * emits idx, emits formatCode when it is set, and writes value as a c-prefixed v element.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DataPointElement extends ElementBase
{
    /**
     * Index 0 is the child element v; indexes 1 and 2 are the idx and formatCode attributes.
     */
    public static final AttributeNames attrNames;
    public long index;
    public String formatCode;
    public String value;
    
    public DataPointElement(final XmlReader r) {
        this.readContent(r);
    }
    
    @Override
    public void readContent(final XmlReader r) {
        // The local name is used, so the closing node matches whatever prefix the element carries.
        final String endName = r.getLocalName();
        while (r.nextAttribute()) {
            if ("xmlns".equals(r.localName())) {
                continue;
            }
            boolean known = false;
            switch (DataPointElement.attrNames.indexOf(r.attributeName())) {
                case 2: {
                    this.formatCode = r.getValue();
                    known = true;
                    break;
                }
                case 1: {
                    // Masking with 0xFFFFFFFFL keeps the 32 parsed bits unsigned in the long; for
                    // example, a parsed int of -1 becomes 4294967295.
                    this.index = (XmlValues.parseUnsignedInt(r.getValue()) & 0xFFFFFFFFL);
                    known = true;
                    break;
                }
            }
            if (known) {
                continue;
            }
            switch (DataPointElement.attrNames.indexOf(this.resolvePrefixedName(r))) {
                case 2: {
                    this.formatCode = r.getValue();
                    continue;
                }
                case 1: {
                    this.index = (XmlValues.parseUnsignedInt(r.getValue()) & 0xFFFFFFFFL);
                    continue;
                }
            }
        }
        r.moveToContent();
        if (r.isEmpty()) {
            return;
        }
        // after skip() the reader already stands on the following node
        boolean isSkipped = false;
        while ((isSkipped && !r.isEof()) || r.nextNode()) {
            isSkipped = false;
            if (r.nodeType() == 15) {
                final String curName = r.getLocalName();
                if (StringUtils.equalsNullSafe(curName, endName)) {
                    break;
                }
            }
            if (r.nodeType() != 1) {
                continue;
            }
            // For a v child, value starts with getText(). Unless v is empty, text from the
            // following nodes is appended until a type-15 node is reached, which leaves the reader
            // on v's closing node for the outer loop.
            if (DataPointElement.attrNames.indexOf(r.getLocalName()) == 0) {
                this.value = r.getText();
                if (r.isEmpty()) {
                    continue;
                }
                while (r.nodeType() != 15) {
                    r.nextNode();
                    this.value = StringUtils.concatNonNull(this.value, r.getText());
                }
            }
            else {
                isSkipped = true;
                r.skip();
            }
        }
    }
    
    @Override
    public void writeContent(final String ns, final OoxmlRelationshipWriter w, final String name) {
        w.startElement(ns, name, null);
        // idx is always written, so a data point read without an idx attribute is written with 0.
        w.writeAttribute("idx", XmlValues.formatUnsigned(this.index));
        if (this.formatCode != null) {
            w.writeAttribute("formatCode", this.formatCode);
        }
        this.writeStringElement("c", w, "v", this.value, false);
        w.endElement(false);
    }
    
    public DataPointElement() {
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
        attrNames = new AttributeNames(new String[] { "v", "idx", "formatCode" });
    }
    
    /**
     * Abstract factory: ensure() delegates straight to create(), so each call yields whatever
     * create() returns.
     */
    public abstract static class ChildFactory extends MemberInfoBase
    {
        public abstract DataPointElement create();
        public final DataPointElement ensure() { return create(); }
    }
}
