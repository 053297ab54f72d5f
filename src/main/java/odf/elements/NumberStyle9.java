/*
 * Models a number style element with num-format and num-letter-sync attributes plus text content.
 * Attributes are matched by local name, then by a prefix-resolved name, against prefixed keys.
 * Child elements are skipped, and the values of nodes of types 3, 13 and 14 are joined into text.
 * writeContent writes each attribute only when it is set, then the collected text.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NumberStyle9 extends ElementBase
{
    public static final AttributeNames keywords;
    public String format;
    public String text;
    /**
     * Holds three states: -1 means unset, 1 writes "true", and any other value writes "false".
     */
    public byte letterSync;
    
    public NumberStyle9(final XmlReader xmlReader) {
        // Set before reading, so a missing num-letter-sync attribute stays unset.
        this.letterSync = -1;
        this.readContent(xmlReader);
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        if (this.format != null) {
            xmlWriter.writeAttribute("style:num-format", this.format);
        }
        if (this.letterSync != -1) {
            // For example, 1 writes "true", 0 writes "false", and -1 leaves the attribute out.
            xmlWriter.writeAttribute("style:num-letter-sync", (this.letterSync != 1) ? "false" : "true");
        }
        if (this.text != null) {
            xmlWriter.writeText(this.text);
        }
        xmlWriter.endElement(false);
    }
    
    public NumberStyle9() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        this.letterSync = -1;
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
    
    @Override
    public void readContent(final XmlReader xmlReader) {
        // The qualified name is used here and in the end-node check, so both sides of that
        // comparison are taken the same way.
        final String name = xmlReader.getName();
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributeName())) {
                continue;
            }
            boolean matched = false;
            // The keys carry the style: prefix, so a bare local name may miss them; the
            // prefix-resolved lookup below then gets a second chance.
            switch (NumberStyle9.keywords.indexOf(xmlReader.getAttributeLocalName())) {
                case 0: {
                    matched = true;
                    this.format = xmlReader.getAttributeValue();
                    break;
                }
                case 1: {
                    matched = true;
                    this.letterSync = this.parseBoolean(xmlReader.getAttributeValue());
                    break;
                }
            }
            if (!matched) {
                // This fallback runs only when the first lookup matched nothing; the two cases
                // assign the same fields.
                switch (NumberStyle9.keywords.indexOf(this.resolvePrefixedName(xmlReader))) {
                    case 0: {
                        this.format = xmlReader.getAttributeValue();
                        break;
                    }
                    case 1: {
                        this.letterSync = this.parseBoolean(xmlReader.getAttributeValue());
                        break;
                    }
                }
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
                // Child elements are skipped whole. Setting skipped makes the next loop test look
                // at the current node without calling hasMoreNodes.
                if (xmlReader.getNodeType() == 1) {
                    // child elements are looked up but always skipped
                    NumberStyle9.keywords.indexOf(xmlReader.getName());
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
                    // child element ends up as one value.
                    this.text = StringUtils.concatNonNull(this.text, xmlReader.getAttributeValue());
                }
            }
            else {
                break;
            }
        }
    }
    
    static {
        keywords = new AttributeNames(new String[] { "style:num-format", "style:num-letter-sync" });
    }
}
