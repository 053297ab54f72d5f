/*
 * Reads and writes an outline-style element with a name, a display outline level and an optional
 * separation character. Attribute parsing tries the raw name first and then the prefix-resolved
 * name. No content is kept: every child element is skipped until the matching closing node. On
 * write, the name and level are always emitted, while the separator is emitted only when it is not
 * '\0', the value meaning absent.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class OutlineStyleElement extends ElementBase
{
    public static final AttributeNames attrNames;
    public String name;
    public long outlineLevel;
    /**
     * '\0' means no separator was given; the reader constructor and setDefaults both reset it to
     * that.
     */
    public char separator;
    
    public OutlineStyleElement(final XmlReader r) {
        this.separator = '\0';
        this.readContent(r);
    }
    
    @Override
    public void readContent(final XmlReader r) {
        // The qualified name is used, so the loop ends only at a closing node with the same prefix
        // and local name.
        final String endName = r.getName();
        while (r.nextAttribute()) {
            if ("xmlns".equals(r.localName())) {
                continue;
            }
            boolean known = false;
            switch (OutlineStyleElement.attrNames.indexOf(r.attributeName())) {
                case 0: {
                    this.name = r.getValue();
                    known = true;
                    break;
                }
                case 1: {
                    // Masked to an unsigned long: a level of 3 stays 3, and a parsed int of -1
                    // would become 4294967295.
                    this.outlineLevel = (XmlValues.parseUnsignedInt(r.getValue()) & 0xFFFFFFFFL);
                    known = true;
                    break;
                }
                case 2: {
                    this.separator = XmlValues.parseChar(r.getValue());
                    known = true;
                    break;
                }
            }
            if (known) {
                continue;
            }
            switch (OutlineStyleElement.attrNames.indexOf(this.resolvePrefixedName(r))) {
                case 0: {
                    this.name = r.getValue();
                    continue;
                }
                case 1: {
                    this.outlineLevel = (XmlValues.parseUnsignedInt(r.getValue()) & 0xFFFFFFFFL);
                    continue;
                }
                case 2: {
                    this.separator = XmlValues.parseChar(r.getValue());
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
            if (r.nodeType() != 1) {
                continue;
            }
            OutlineStyleElement.attrNames.indexOf(r.getName());
            // Only attributes carry data, so every child element is skipped whole.
            isSkipped = true;
            r.skip();
        }
    }
    
    @Override
    public void writeContent(final String ns, final OoxmlRelationshipWriter w, final String name) {
        w.startElement(ns, name, null);
        w.writeAttribute("text:name", this.name);
        // The level is always written, so an element read without that attribute is written with
        // 0.
        w.writeAttribute("text:display-outline-level", XmlValues.formatUnsigned(this.outlineLevel));
        // An unset separator leaves the attribute out, so its absence round-trips.
        if (this.separator != '\0') {
            w.writeAttribute("text:separation-character", XmlValues.formatChar(this.separator));
        }
        w.endElement(false);
    }
    
    public OutlineStyleElement() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        this.separator = '\0';
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
    
    static {
        attrNames = new AttributeNames(new String[] { "text:name", "text:display-outline-level", "text:separation-character" });
    }
}
