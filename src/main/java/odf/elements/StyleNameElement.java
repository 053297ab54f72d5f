/*
 * Reads and writes a text element that carries an optional style name and its text content.
 * Parsing takes text:style-name under its raw or prefix-resolved name, skips child elements, and
 * joins the text of node types 3, 13 and 14. Writing emits the attribute and the text, each only
 * when it is non-null.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class StyleNameElement extends ElementBase
{
    /**
     * The table has a single entry, so index 0 is the only case either switch handles.
     */
    public static final AttributeNames attrNames;
    public String styleName;
    public String text;
    
    public StyleNameElement(final XmlReader r) {
        this.readContent(r);
    }
    
    @Override
    public void readContent(final XmlReader r) {
        // The qualified name is used, so the closing node must match both prefix and local name.
        final String endName = r.getName();
        while (r.nextAttribute()) {
            if ("xmlns".equals(r.localName())) {
                continue;
            }
            boolean known = false;
            switch (StyleNameElement.attrNames.indexOf(r.attributeName())) {
                case 0: {
                    this.styleName = r.getValue();
                    known = true;
                    break;
                }
            }
            if (known) {
                continue;
            }
            switch (StyleNameElement.attrNames.indexOf(this.resolvePrefixedName(r))) {
                case 0: {
                    this.styleName = r.getValue();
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
                final String curName = r.getName();
                if (StringUtils.equalsNullSafe(curName, endName)) {
                    break;
                }
            }
            // Children are skipped whole and only the text around them is kept; for example,
            // "a<x>b</x>c" yields "ac".
            if (r.nodeType() == 1) {
                StyleNameElement.attrNames.indexOf(r.getName());
                isSkipped = true;
                r.skip();
            }
            else {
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
        if (this.styleName != null) {
            w.writeAttribute("text:style-name", this.styleName);
        }
        // Null text means no text nodes were read, so an element read as empty is written with no
        // text.
        if (this.text != null) {
            w.writeText(this.text);
        }
        w.endElement(false);
    }
    
    public StyleNameElement() {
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
        attrNames = new AttributeNames(new String[] { "text:style-name" });
    }
}
