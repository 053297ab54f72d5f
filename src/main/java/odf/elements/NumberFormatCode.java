/*
 * Models an element that carries a format code and an optional sourceLinked flag, both as
 * attributes. readContent matches each attribute first by its local name, then by a
 * prefix-resolved name, and skips any child elements. writeContent always writes formatCode and
 * writes sourceLinked only when it was set.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NumberFormatCode extends ElementBase
{
    public static final AttributeNames keywords;
    public String formatCode;
    /**
     * Holds three states: -1 means unset, 1 writes true, and any other value writes false.
     */
    public byte sourceLinked;
    
    public NumberFormatCode(final XmlReader xmlReader) {
        // Set before reading, so a missing sourceLinked attribute leaves the flag unset.
        this.sourceLinked = -1;
        this.readContent(xmlReader);
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // Written on every call, unlike sourceLinked, which depends on its sentinel.
        xmlWriter.writeAttribute("formatCode", this.formatCode);
        if (this.sourceLinked != -1) {
            // For example, 1 writes "1", 0 writes "0", and -1 leaves the attribute out.
            xmlWriter.writeAttribute("sourceLinked", (this.sourceLinked != 1) ? "0" : "1");
        }
        xmlWriter.endElement(false);
    }
    
    public NumberFormatCode() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        this.sourceLinked = -1;
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
    
    @Override
    public void readContent(final XmlReader xmlReader) {
        final String name = xmlReader.getLocalName();
        while (xmlReader.moveToNextAttribute()) {
            // Namespace declaration attributes named xmlns are ignored.
            if ("xmlns".equals(xmlReader.getAttributeName())) {
                continue;
            }
            boolean matched = false;
            switch (NumberFormatCode.keywords.indexOf(xmlReader.getAttributeLocalName())) {
                case 0: {
                    matched = true;
                    this.formatCode = xmlReader.getAttributeValue();
                    break;
                }
                case 1: {
                    matched = true;
                    // parseBoolean turns the attribute text into the byte stored here.
                    this.sourceLinked = this.parseBoolean(xmlReader.getAttributeValue());
                    break;
                }
            }
            // This fallback runs only when the local-name lookup matched nothing. It looks the
            // prefix-resolved name up in the same table and assigns the same fields.
            if (!matched) {
                switch (NumberFormatCode.keywords.indexOf(this.resolvePrefixedName(xmlReader))) {
                    case 0: {
                        this.formatCode = xmlReader.getAttributeValue();
                        break;
                    }
                    case 1: {
                        this.sourceLinked = this.parseBoolean(xmlReader.getAttributeValue());
                        break;
                    }
                }
            }
        }
        // Moves the reader from the attributes back to the element node so emptiness can be
        // tested.
        xmlReader.moveToContent();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // after a skipped element the reader already stands on the next node
        while (skipped && !xmlReader.isEndOfElement() || xmlReader.hasMoreNodes()) {
            // A node of type 15 whose local name equals this element's name ends the loop.
            if (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), name)) {
                skipped = false;
                if (xmlReader.getNodeType() != 1) {
                    continue;
                }
                // child elements are looked up but always skipped
                NumberFormatCode.keywords.indexOf(xmlReader.getLocalName());
                xmlReader.skipElement();
                skipped = true;
            }
            else {
                break;
            }
        }
    }
    
    static {
        keywords = new AttributeNames(new String[] { "formatCode", "sourceLinked" });
    }
    
    public abstract static class NumberFormatCodeFactory extends MemberInfoBase
    {
        public abstract NumberFormatCode create();
    }
}
