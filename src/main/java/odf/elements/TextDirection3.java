/*
 * Reads and writes an element whose only data is a dir attribute, stored as a byte code through
 * Orientation2. The code defaults to that of horz, and parsing replaces it when dir is present.
 * Writing emits dir only when the code differs from the default, converting it back with
 * Orientation2.nameOf. Child elements are skipped and never stored.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextDirection3 extends ElementBase
{
    public static final byte DEFAULT_DIR;
    public static final AttributeNames DIR_ATTR;
    public byte dir;
    
    public TextDirection3(final XmlReader xmlReader) {
        // Set before reading, so an element without dir keeps the horz code.
        this.dir = TextDirection3.DEFAULT_DIR;
        this.readContent(xmlReader);
    }
    
    @Override
    public void readContent(final XmlReader xmlReader) {
        final String elementName = xmlReader.getLocalName();
        while (xmlReader.moveToNextAttribute()) {
            boolean attributeFound = false;
            final String attributePrefix = xmlReader.getPrefix();
            if ("xmlns".equals(attributePrefix)) {
                continue;
            }
            // The qualified name is tried first; the prefix-resolved name is tried only if that
            // fails, so dir is parsed at most once per attribute.
            if (TextDirection3.DIR_ATTR.indexOf(xmlReader.getName()) == 0) {
                this.dir = Orientation2.codeOf(xmlReader.getValue());
                attributeFound = true;
            }
            if (!attributeFound && TextDirection3.DIR_ATTR.indexOf(resolvePrefixedName(xmlReader)) == 0) {
                this.dir = Orientation2.codeOf(xmlReader.getValue());
            }
        }
        // Back from the attribute list to the element before asking whether it is empty.
        xmlReader.moveToElement();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // true after skip(), which already leaves the reader on the next node
        boolean onNextNode = false;
        // Because of the ||, read() runs only when onNextNode is false or input has ended, and a
        // false result ends the loop.
        while (onNextNode && !xmlReader.isEof() || xmlReader.read()) {
            // node type 15 is an end element, 1 an element
            if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName)) {
                return;
            }
            onNextNode = false;
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            TextDirection3.DIR_ATTR.indexOf(xmlReader.getLocalName());
            xmlReader.skip();
            onNextNode = true;
        }
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter ooxmlRelationshipWriter, final String localName) {
        ooxmlRelationshipWriter.writeStartElement(prefix, localName, null);
        // For example, dir=horz gives the default code, so input with dir=horz and input without
        // dir both write a bare tag.
        if (this.dir != TextDirection3.DEFAULT_DIR) {
            ooxmlRelationshipWriter.writeAttribute("dir", Orientation2.nameOf(this.dir));
        }
        ooxmlRelationshipWriter.writeEndElement(false);
    }
    
    public TextDirection3() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        this.dir = TextDirection3.DEFAULT_DIR;
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
    
    static {
        DEFAULT_DIR = Orientation2.codeOf("horz");
        DIR_ATTR = new AttributeNames("dir");
    }
}
