/*
 * Reads and writes a number-format element that carries a format code string and a tri-state
 * sourceLinked flag as attributes. Attributes are matched first by their name as read and then by
 * the name from resolvePrefixedName, and child elements are skipped. writeContent always writes
 * formatCode, and writes sourceLinked as 1 or 0 only when it was set. Two nested abstract classes
 * let other code visit a format or create one, with build simply delegating to create.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NumberFormat3 extends ElementBase
{
    public static final AttributeNames ATTRIBUTE_NAMES;
    public String formatCode;
    /**
     * -1 means absent. A value of 1 writes "1", and any other set value writes "0".
     */
    public byte sourceLinked;
    
    public NumberFormat3(final XmlReader x) {
        // Set before reading so that a missing sourceLinked attribute stays marked as absent.
        this.sourceLinked = -1;
        this.readContent(x);
    }
    
    @Override
    public void readContent(final XmlReader x) {
        final String endName = x.getLocalName();
        while (x.moveToNextAttribute()) {
            if ("xmlns".equals(x.getPrefix())) {
                continue;
            }
            // handled stays true when the name as read matched. Otherwise the name from
            // resolvePrefixedName gets a second lookup with the same cases.
            boolean handled = true;
            switch (NumberFormat3.ATTRIBUTE_NAMES.indexOf(x.getName())) {
                case 0: {
                    this.formatCode = x.getValue();
                    break;
                }
                case 1: {
                    this.sourceLinked = this.parseBoolean(x.getValue());
                    break;
                }
                default: {
                    handled = false;
                    break;
                }
            }
            if (handled) {
                continue;
            }
            // Example: an attribute whose raw name is not a key but resolves to sourceLinked still
            // lands in case 1. Names that match neither way are ignored.
            switch (NumberFormat3.ATTRIBUTE_NAMES.indexOf(this.resolvePrefixedName(x))) {
                case 0: {
                    this.formatCode = x.getValue();
                    continue;
                }
                case 1: {
                    this.sourceLinked = this.parseBoolean(x.getValue());
                    continue;
                }
                default: {
                    continue;
                }
            }
        }
        x.moveToElement();
        if (x.isEmptyElement()) {
            return;
        }
        // skipped is true after skip(), which has already advanced the reader, so the loop does
        // not call read again.
        boolean skipped = false;
        // walk the child nodes up to the matching end element (node type 15); 1 is an element start
        while ((skipped && !x.isEof() || x.read()) && (x.getNodeType() != 15 || !StringUtils.equalsNullSafe(x.getLocalName(), endName))) {
            if (x.getNodeType() != 1) {
                skipped = false;
            }
            else {
                // Child elements carry no data for this type; each is skipped whole.
                NumberFormat3.ATTRIBUTE_NAMES.indexOf(x.getLocalName());
                x.skip();
                skipped = true;
            }
        }
    }
    
    @Override
    public void writeContent(final String ns, final OoxmlRelationshipWriter o, final String e) {
        o.writeStartElement(ns, e, null);
        // Written on every call, unlike sourceLinked, using whatever formatCode currently holds.
        o.writeAttribute("formatCode", this.formatCode);
        if (this.sourceLinked != -1) {
            o.writeAttribute("sourceLinked", (this.sourceLinked == 1) ? "1" : "0");
        }
        o.writeEndElement(false);
    }
    
    public NumberFormat3() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        this.sourceLinked = -1;
    }
    
    @Override
    public void initHandlers() {
    }
    
    @Override
    public void initDefaults() {
    }
    
    static {
        ATTRIBUTE_NAMES = new AttributeNames(new String[] { "formatCode", "sourceLinked" });
    }
    
    public abstract static class FormatCodeVisitor extends MemberInfoBase
    {
        public abstract void visit(final NumberFormat3 p0);
    }

    public abstract static class NumberFormatFactory extends MemberInfoBase
    {
        public abstract NumberFormat3 create();
        /**
         * Convenience entry point that returns exactly what the subclass's create produces.
         */
        public final NumberFormat3 build() { return create(); }
    }
}
