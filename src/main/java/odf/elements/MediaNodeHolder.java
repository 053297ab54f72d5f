/*
 * Parses and writes an element with an optional isNarration flag and one cMediaNode child, which
 * MediaTimingParser parses. MEDIA_ATTRS holds the child name at index 0 and the attribute name at
 * index 1, and readContent tests for those exact indexes. On write, the flag appears only when
 * true, followed by the media node under the p prefix.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class MediaNodeHolder extends ElementBase
{
    public static final AttributeNames MEDIA_ATTRS;
    public MediaTimingParser mediaNode;
    public boolean isNarration;
    
    public MediaNodeHolder(final XmlReader xmlReader) {
        // The reader constructor sets only the flag; mediaNode stays unset unless a cMediaNode
        // child is read.
        this.isNarration = false;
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
            // The qualified name is tried first, then the prefix-resolved name, so the value is
            // parsed only once.
            if (MediaNodeHolder.MEDIA_ATTRS.indexOf(xmlReader.getName()) == 1) {
                this.isNarration = XmlValues.parseBoolean(xmlReader.getValue());
                attributeFound = true;
            }
            if (!attributeFound && MediaNodeHolder.MEDIA_ATTRS.indexOf(resolvePrefixedName(xmlReader)) == 1) {
                this.isNarration = XmlValues.parseBoolean(xmlReader.getValue());
            }
        }
        xmlReader.moveToElement();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // true after skip(), which already leaves the reader on the next node
        boolean onNextNode = false;
        while (onNextNode && !xmlReader.isEof() || xmlReader.read()) {
            // node type 15 is an end element, 1 an element
            if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName)) {
                return;
            }
            onNextNode = false;
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            if (MediaNodeHolder.MEDIA_ATTRS.indexOf(xmlReader.getLocalName()) == 0) {
                // A later cMediaNode replaces an earlier one; onNextNode stays false, so read() is
                // called after the child parser returns.
                this.mediaNode = new MediaTimingParser(xmlReader);
            }
            else {
                xmlReader.skip();
                onNextNode = true;
            }
        }
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter ooxmlRelationshipWriter, final String localName) {
        ooxmlRelationshipWriter.writeStartElement(prefix, localName, null);
        if (this.isNarration) {
            // Reached only when the flag is true, so the value written is always 1; false is
            // expressed by leaving the attribute out.
            ooxmlRelationshipWriter.writeAttribute("isNarration", this.isNarration ? "1" : "0");
        }
        // mediaNode must be non-null here; it comes from a cMediaNode child or from initDefaults.
        this.mediaNode.writeContent("p", ooxmlRelationshipWriter, "cMediaNode");
        ooxmlRelationshipWriter.writeEndElement(false);
    }
    
    public MediaNodeHolder() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        this.isNarration = false;
    }
    
    @Override
    public void initDefaults() {
        this.mediaNode = new MediaTimingParser();
    }
    
    @Override
    public void initHandlers() {
    }
    
    static {
        MEDIA_ATTRS = new AttributeNames("cMediaNode", "isNarration");
    }
}
