/*
 * Holds the one character used as a paragraph bullet. readContent takes it from the char attribute
 * and skips any child elements. writeContent writes it back as an empty element under the caller's
 * prefix and name.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class BulletChar extends ElementBase {
    /**
     * The one-entry name table serves both attribute passes; in the child loop no name has a case,
     * so every child is skipped.
     */
    public static final AttributeNames CHAR_NAMES = new AttributeNames("char");
    public String bulletChar;
    
    @Override
    public void readContent(final XmlReader xmlReader) {
        // Captured before the attribute walk so the end-tag test in the loop below compares
        // against this element's own name, not an attribute's or child's.
        final String name = xmlReader.getLocalName();
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributePrefix())) {
                continue;
            }
            boolean flag = true;
            switch (BulletChar.CHAR_NAMES.indexOf(xmlReader.getAttributeLocalName())) {
                case 0: {
                    this.bulletChar = xmlReader.getAttributeValue();
                    break;
                }
                default: {
                    flag = false;
                    break;
                }
            }
            if (!flag) {
                // retry with the prefixed attribute name
                switch (BulletChar.CHAR_NAMES.indexOf(this.resolvePrefixedName(xmlReader))) {
                    case 0: {
                        this.bulletChar = xmlReader.getAttributeValue();
                        break;
                    }
                }
            }
        }
        xmlReader.moveToElementContent();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // skip all child elements until the end tag (node type 15) of this element
        boolean advance = false;
        // After skipElement the reader already sits on the following node, so advance is set and
        // read() is not called again unless the reader is at its end.
        while ((advance && !xmlReader.atEnd() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), name))) {
            if (xmlReader.getNodeType() != 1) {
                advance = false;
                continue;
            }
            switch (BulletChar.CHAR_NAMES.indexOf(xmlReader.getLocalName())) {
                default: {
                    xmlReader.skipElement();
                    advance = true;
                    continue;
                }
            }
        }
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String name) {
        // The char attribute is always written, with whatever bulletChar holds; nothing is nested
        // inside.
        writer.writeStartElement(prefix, name, null);
        writer.writeAttribute("char", this.bulletChar);
        writer.writeEndElement(false);
    }
    
    public BulletChar() {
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
    
    /**
     * Unlike the no-argument constructor, this one does not call initialize() and fills the field
     * straight from the reader.
     */
    public BulletChar(final XmlReader xmlReader) {
        this.readContent(xmlReader);
    }
}
