/*
 * Reads and writes a number style element with two attributes, number:style and number:calendar,
 * and keeps no children. The style is stored as an int through ShortLongValues and defaults to the
 * value for short. writeContent drops the style when it equals that default or 0, and writes the
 * calendar only when one was read or set.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NumberStyle8 extends ElementBase
{
    public static final int DEFAULT_TYPE;
    public static final AttributeNames ATTRIBUTE_NAMES;
    
    public int numberType;
    public String calendar;
    
    @Override
    public void readContent(XmlReader txt) {
        // This uses getName rather than the local name, so the type-15 check below compares the
        // same kind of name.
        String elName = txt.getName();
        while (txt.nextAttribute()) {
            if ("xmlns".equals(txt.getAttributePrefix())) continue;
            boolean temp = true;
            switch (NumberStyle8.ATTRIBUTE_NAMES.indexOf(txt.getAttributeLocalName())) {
                // For example, number:style="long" stores ShortLongValues.valueOf("long").
                case 0: this.numberType = ShortLongValues.valueOf(txt.getAttributeValue()); break;
                case 1: this.calendar = txt.getAttributeValue(); break;
                default: temp = false;
            }
            if (temp) continue;
            // Retry with the attribute name as mapped by the base element
            switch (NumberStyle8.ATTRIBUTE_NAMES.indexOf(this.resolvePrefixedName(txt))) {
                case 0: this.numberType = ShortLongValues.valueOf(txt.getAttributeValue()); break;
                case 1: this.calendar = txt.getAttributeValue(); break;
                default: break;
            }
        }
        txt.moveToContent();
        if (txt.isEmptyElement()) return;

        boolean continueRead = false;
        while ((continueRead && !txt.isConsumed()) || txt.hasMore()) {
            if (txt.getNodeType() == 15 && StringUtils.equalsNullSafe(txt.getName(), elName)) return;
            if (txt.getNodeType() != 1) {
                continueRead = false;
                continue;
            }
            NumberStyle8.ATTRIBUTE_NAMES.indexOf(txt.getName());
            txt.skipElement();
            continueRead = true;
        }
    }
    
    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter txt, String eName) {
        txt.startElement(ns, eName, null);
        // Example: a numberType equal to DEFAULT_TYPE, which is what remains when the attribute
        // was absent on read, writes no number:style attribute.
        if (this.numberType != NumberStyle8.DEFAULT_TYPE && this.numberType != 0) txt.writeAttribute("number:style", ShortLongValues.nameOf(this.numberType));
        if (this.calendar != null) {
            // The number declaration for the data style namespace is added only when a calendar is
            // written and strictToTransitional returns null for that namespace.
            String alias = txt.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
            if (alias == null) {
                txt.writeMappedAttribute("xmlns", "number", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
            }
            txt.writeAttribute("number:calendar", this.calendar);
        }
        txt.endElement(false);
    }
    
    public NumberStyle8(XmlReader txt) {
        // The default is set directly instead of through setDefaults, with the same result, before
        // reading attributes that may override it.
        this.numberType = NumberStyle8.DEFAULT_TYPE;
        
        this.readContent(txt);
    }
    
    public NumberStyle8() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        this.numberType = NumberStyle8.DEFAULT_TYPE;
        
    }
    
    @Override
    public void initDefaults() {}
    
    @Override
    public void initHandlers() {}
    
    static {
        // Both constants are assigned in this static block, which runs before any instance exists,
        // so the constructors and setDefaults can read DEFAULT_TYPE.
        DEFAULT_TYPE = ShortLongValues.valueOf("short");
        ATTRIBUTE_NAMES = new AttributeNames("number:style", "number:calendar");
    }
}
