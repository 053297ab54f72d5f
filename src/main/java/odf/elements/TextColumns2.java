/*
 * Models an element with one unsigned 32-bit attribute, text:c, kept in a long. Reading parses
 * that attribute, matched by local name or by prefix-resolved name, and skips any child elements.
 * Writing emits the attribute only when its value differs from the 0xFFFFFFFF sentinel.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TextColumns2 extends ElementBase
{
    public static final AttributeNames keywords;
    /**
     * 0xFFFFFFFF marks the attribute as absent. An input of exactly 4294967295 therefore looks the
     * same as no attribute and is not written back.
     */
    public long columns;
    
    public TextColumns2(final XmlReader xmlReader) {
        // Set before reading, so a missing attribute stays at the sentinel.
        this.columns = 0xFFFFFFFFL;
        this.readContent(xmlReader);
    }
    
    @Override
    public void readContent(final XmlReader xmlReader) {
        // Uses the qualified name because the key carries the text: prefix, and the end-node check
        // compares the same name.
        final String name = xmlReader.getName();
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributeName())) {
                continue;
            }
            boolean matched = false;
            if (TextColumns2.keywords.indexOf(xmlReader.getAttributeLocalName()) == 0) {
                matched = true;
                // Masking keeps only the low 32 bits, so the stored long stays within 0 to
                // 4294967295 whatever parseUnsignedInt returns.
                this.columns = (XmlValues.parseUnsignedInt(xmlReader.getAttributeValue()) & 0xFFFFFFFFL);
            }
            // This fallback runs only when the local-name lookup failed; it tries the
            // prefix-resolved name against the same single key.
            if (!matched && TextColumns2.keywords.indexOf(this.resolvePrefixedName(xmlReader)) == 0) {
                this.columns = (XmlValues.parseUnsignedInt(xmlReader.getAttributeValue()) & 0xFFFFFFFFL);
            }
        }
        xmlReader.moveToContent();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // after a skipped element the reader already stands on the next node
        while (skipped && !xmlReader.isEndOfElement() || xmlReader.hasMoreNodes()) {
            if (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getName(), name)) {
                skipped = false;
                if (xmlReader.getNodeType() != 1) {
                    continue;
                }
                // child elements are looked up but always skipped
                TextColumns2.keywords.indexOf(xmlReader.getName());
                // Child elements carry nothing this class keeps, so each is skipped whole and
                // skipped is set for the next loop test.
                xmlReader.skipElement();
                skipped = true;
            }
            else {
                break;
            }
        }
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // For example, a value of 3 writes "3". After setDefaults the value is 0xFFFFFFFF and no
        // attribute is written.
        if ((this.columns & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            xmlWriter.writeAttribute("text:c", XmlValues.formatUnsignedInt(this.columns));
        }
        xmlWriter.endElement(false);
    }
    
    public TextColumns2() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        this.columns = 0xFFFFFFFFL;
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
    
    static {
        keywords = new AttributeNames(new String[] { "text:c" });
    }
}
