/*
 * Reads and writes an element that carries a condition, a string value, an optional hidden flag
 * and mixed text content. The reader constructor marks the hidden flag as unset (-1) and then
 * parses the attributes and content from the reader. writeContent emits the same attributes,
 * prefixed with text:, followed by the collected text. Child elements are skipped, and text from
 * text-bearing nodes is joined in document order.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ConditionElement2 extends ElementBase
{
    /**
     * One table serves attribute lookup: index 0 is the condition, 1 the string value and 2 the
     * hidden flag.
     */
    public static final AttributeNames attrNames;
    public String condition;
    public String stringValue;
    public String text;
    /**
     * Tri-state flag: -1 means the attribute was absent, 1 is written as true, and any other value
     * is written as false.
     */
    public byte isHidden;
    
    public ConditionElement2(final XmlReader r) {
        this.isHidden = -1;
        this.readContent(r);
    }
    
    @Override
    public void readContent(final XmlReader r) {
        // The qualified name is kept, so the content loop stops only at a type-15 node with the
        // same name; getName is used, so the prefix must match as well as the local name.
        final String endName = r.getName();
        while (r.nextAttribute()) {
            if ("xmlns".equals(r.localName())) {
                continue;
            }
            boolean known = false;
            // The attribute name is first tried as reported; if no case matches, the
            // prefix-resolved form is tried, so either spelling is accepted. Unknown attributes
            // match neither switch and are ignored.
            switch (ConditionElement2.attrNames.indexOf(r.attributeName())) {
                case 0: {
                    this.condition = r.getValue();
                    known = true;
                    break;
                }
                case 1: {
                    this.stringValue = r.getValue();
                    known = true;
                    break;
                }
                case 2: {
                    this.isHidden = parseBoolean(r.getValue());
                    known = true;
                    break;
                }
            }
            if (known) {
                continue;
            }
            switch (ConditionElement2.attrNames.indexOf(this.resolvePrefixedName(r))) {
                case 0: {
                    this.condition = r.getValue();
                    continue;
                }
                case 1: {
                    this.stringValue = r.getValue();
                    continue;
                }
                case 2: {
                    this.isHidden = parseBoolean(r.getValue());
                    continue;
                }
            }
        }
        r.moveToContent();
        // An empty element has no content nodes, so returning here keeps the loop from reading
        // past it.
        if (r.isEmpty()) {
            return;
        }
        // after skip() the reader already stands on the following node
        boolean isSkipped = false;
        while ((isSkipped && !r.isEof()) || r.nextNode()) {
            isSkipped = false;
            if (r.nodeType() == 15) {
                final String curName = r.getName();
                if (StringUtils.equalsNullSafe(curName, endName)) {
                    break;
                }
            }
            // Child elements are not kept; skip() moves past each one's whole subtree.
            if (r.nodeType() == 1) {
                ConditionElement2.attrNames.indexOf(r.getName());
                isSkipped = true;
                r.skip();
            }
            else {
                // Only node types 3, 13 and 14 add to the text, and all other node types are
                // passed over; for example, two type-3 nodes "a" and "b" leave text as "ab".
                if (r.nodeType() != 3 && r.nodeType() != 13 && r.nodeType() != 14) {
                    continue;
                }
                this.text = StringUtils.concatNonNull(this.text, r.getValue());
            }
        }
    }
    
    @Override
    public void writeContent(final String ns, final OoxmlRelationshipWriter w, final String name) {
        w.startElement(ns, name, null);
        w.writeAttribute("text:condition", this.condition);
        w.writeAttribute("text:string-value", this.stringValue);
        // An unset flag (-1) leaves the attribute out, so an absent flag is written back as
        // absent.
        if (this.isHidden != -1) {
            w.writeAttribute("text:is-hidden", (this.isHidden == 1) ? "true" : "false");
        }
        if (this.text != null) {
            w.writeText(this.text);
        }
        w.endElement(false);
    }
    
    /**
     * Parameterless construction goes through the inherited initialize() instead of setting
     * isHidden here.
     */
    public ConditionElement2() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        // Resets the hidden flag to unset, the same state the reader constructor starts from.
        this.isHidden = -1;
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
    
    static {
        attrNames = new AttributeNames(new String[] { "text:condition", "text:string-value", "text:is-hidden" });
    }
}
