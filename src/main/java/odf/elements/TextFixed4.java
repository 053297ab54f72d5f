/*
 * Models an element with an optional text:fixed flag and text content. Reading matches the
 * attribute by local name or by prefix-resolved name, skips child elements and joins the values of
 * nodes of types 3, 13 and 14 into text. Writing emits the flag only when it is set, then the
 * collected text.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextFixed4 extends ElementBase
{
    public static final AttributeNames keywords;
    /**
     * Holds three states: -1 means unset, 1 writes "true", and any other value writes "false".
     */
    public byte fixed;
    public String text;
    
    public TextFixed4(final XmlReader xmlReader) {
        // Set before reading, so a missing text:fixed attribute stays unset.
        this.fixed = -1;
        this.readContent(xmlReader);
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        if (this.fixed != -1) {
            // For example, 1 writes "true", 0 writes "false", and -1 leaves the attribute out.
            xmlWriter.writeAttribute("text:fixed", (this.fixed != 1) ? "false" : "true");
        }
        if (this.text != null) {
            xmlWriter.writeText(this.text);
        }
        xmlWriter.endElement(false);
    }
    
    public TextFixed4() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        this.fixed = -1;
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
    
    @Override
    public void readContent(final XmlReader xmlReader) {
        // Uses the qualified name because the key carries the text: prefix; the end-node check
        // below compares that same name.
        final String name = xmlReader.getName();
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributeName())) {
                continue;
            }
            boolean matched = false;
            if (TextFixed4.keywords.indexOf(xmlReader.getAttributeLocalName()) == 0) {
                matched = true;
                this.fixed = this.parseBoolean(xmlReader.getAttributeValue());
            }
            // This fallback runs only when the local-name lookup failed, and it assigns the same
            // field.
            if (!matched && TextFixed4.keywords.indexOf(this.resolvePrefixedName(xmlReader)) == 0) {
                this.fixed = this.parseBoolean(xmlReader.getAttributeValue());
            }
        }
        xmlReader.moveToContent();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // after a skipped element the reader already stands on the next node
        while (skipped && !xmlReader.isEndOfElement() || xmlReader.hasMoreNodes()) {
            // A node of type 15 whose qualified name equals the starting name ends the loop.
            if (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getName(), name)) {
                skipped = false;
                if (xmlReader.getNodeType() == 1) {
                    // child elements are looked up but always skipped
                    TextFixed4.keywords.indexOf(xmlReader.getName());
                    xmlReader.skipElement();
                    skipped = true;
                }
                else {
                    // Only nodes of types 3, 13 and 14 reach the append below; every other node
                    // type is passed over.
                    if (xmlReader.getNodeType() != 3 && xmlReader.getNodeType() != 13) {
                        if (xmlReader.getNodeType() != 14) {
                            continue;
                        }
                    }
                    // Each piece is appended to what came before, so text split around a skipped
                    // child element becomes one value.
                    this.text = StringUtils.concatNonNull(this.text, xmlReader.getAttributeValue());
                }
            }
            else {
                break;
            }
        }
    }
    
    static {
        keywords = new AttributeNames(new String[] { "text:fixed" });
    }
}
