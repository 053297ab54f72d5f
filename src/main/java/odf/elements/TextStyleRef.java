/*
 * Reads and writes an element whose only data is a text:style-name attribute. The attribute is
 * matched by its name as read or by the resolvePrefixedName form, and child elements are skipped.
 * Writing omits the attribute when no style name was read.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextStyleRef extends ElementBase
{
    public static final AttributeNames ATTRIBUTE_NAMES;
    public String styleName;
    
    public TextStyleRef(final XmlReader x) {
        // There are no defaults to set: styleName starts null and stays null when the attribute is
        // absent.
        this.readContent(x);
    }
    
    @Override
    public void readContent(final XmlReader x) {
        final String e = x.getLocalName();
        while (x.moveToNextAttribute()) {
            if ("xmlns".equals(x.getPrefix())) {
                continue;
            }
            boolean b2;
            // A direct match sets b2, so the resolved-name lookup runs only for attributes that
            // did not match as read.
            final boolean b = b2 = (TextStyleRef.ATTRIBUTE_NAMES.indexOf(x.getName()) == 0);
            if (b) {
                this.styleName = x.getValue();
            }
            if (!b2 && TextStyleRef.ATTRIBUTE_NAMES.indexOf(this.resolvePrefixedName(x)) == 0) {
                this.styleName = x.getValue();
            }
        }
        x.moveToElement();
        if (x.isEmptyElement()) {
            return;
        }
        // b3 is true after skip(), which has already advanced the reader, so the loop does not
        // call read again.
        boolean b3 = false;
        // walk the child nodes up to the matching end element (node type 15); 1 is an element start
        while ((b3 && !x.isEof() || x.read()) && (x.getNodeType() != 15 || !StringUtils.equalsNullSafe(x.getLocalName(), e))) {
            if (x.getNodeType() != 1) {
                b3 = false;
            }
            else {
                TextStyleRef.ATTRIBUTE_NAMES.indexOf(x.getLocalName());
                x.skip();
                b3 = true;
            }
        }
    }
    
    @Override
    public void writeContent(final String ns, final OoxmlRelationshipWriter o, final String e) {
        o.writeStartElement(ns, e, null);
        // A null styleName produces a bare element with no attributes.
        if (this.styleName != null) {
            o.writeAttribute("text:style-name", this.styleName);
        }
        o.writeEndElement(false);
    }
    
    public TextStyleRef() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
    
    @Override
    public void initDefaults() {
    }
    
    static {
        ATTRIBUTE_NAMES = new AttributeNames(new String[] { "text:style-name" });
    }
}
