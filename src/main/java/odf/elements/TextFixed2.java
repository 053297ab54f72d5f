/*
 * Reads and writes a text element with a tri-state text:fixed attribute and the text content
 * collected from its child nodes. Text and whitespace nodes are joined into text and nested
 * elements are skipped. Writing emits the flag only when it is set and the text only when it is
 * non-null.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextFixed2 extends ElementBase
{
    public static final AttributeNames ATTRIBUTE_NAMES;
    public String text;
    /**
     * -1 means absent. A value of 1 writes true, and any other set value writes false.
     */
    public byte fixed;
    
    public TextFixed2(final XmlReader x) {
        // Set before reading so that a missing text:fixed attribute stays marked as absent.
        this.fixed = -1;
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
            // A direct name match sets b2, which stops the resolved-name lookup below from
            // running.
            final boolean b = b2 = (TextFixed2.ATTRIBUTE_NAMES.indexOf(x.getName()) == 0);
            if (b) {
                this.fixed = this.parseBoolean(x.getValue());
            }
            if (!b2 && TextFixed2.ATTRIBUTE_NAMES.indexOf(this.resolvePrefixedName(x)) == 0) {
                this.fixed = this.parseBoolean(x.getValue());
            }
        }
        x.moveToElement();
        if (x.isEmptyElement()) {
            return;
        }
        boolean b3 = false;
        // walk the child nodes up to the matching end element (node type 15); 1 is an element start,
        // 3, 13 and 14 are text and whitespace nodes whose content is collected
        while ((b3 && !x.isEof() || x.read()) && (x.getNodeType() != 15 || !StringUtils.equalsNullSafe(x.getLocalName(), e))) {
            // Nested elements contribute no text; each is skipped whole and b3 stops the next
            // read.
            if (x.getNodeType() == 1) {
                TextFixed2.ATTRIBUTE_NAMES.indexOf(x.getLocalName());
                x.skip();
                b3 = true;
            }
            else {
                if (x.getNodeType() == 3 || x.getNodeType() == 13 || x.getNodeType() == 14) {
                    // Each text or whitespace piece is joined onto text in reading order with
                    // concatNonNull. If no such node appears, text stays null and writeContent
                    // writes no content.
                    this.text = StringUtils.concatNonNull(this.text, x.getValue());
                }
                // The reader did not advance on its own here, so the next pass must call read.
                b3 = false;
            }
        }
    }
    
    @Override
    public void writeContent(final String ns, final OoxmlRelationshipWriter o, final String e) {
        o.writeStartElement(ns, e, null);
        if (this.fixed != -1) {
            o.writeAttribute("text:fixed", (this.fixed == 1) ? "true" : "false");
        }
        if (this.text != null) {
            o.writeString(this.text);
        }
        o.writeEndElement(false);
    }
    
    public TextFixed2() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        this.fixed = -1;
    }
    
    @Override
    public void initHandlers() {
    }
    
    @Override
    public void initDefaults() {
    }
    
    static {
        ATTRIBUTE_NAMES = new AttributeNames(new String[] { "text:fixed" });
    }
}
