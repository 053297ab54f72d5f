/*
 * Reads and writes an element whose only data is the Algorithm attribute, kept as a string.
 * readContent walks the attributes and stores a match, then skips every child element up to the
 * matching end tag. writeContent emits a start tag carrying the stored Algorithm value and closes
 * it. Instances come either from an XmlReader positioned on the element or from the no-argument
 * constructor.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class AlgorithmRef extends ElementBase
{
    public static final AttributeNames ALGORITHM_ATTR;
    public String algorithm;
    
    public AlgorithmRef(final XmlReader xmlReader) {
        this.readContent(xmlReader);
    }
    
    @Override
    public void readContent(final XmlReader xmlReader) {
        // Captured before the attribute walk moves the reader, so the loop below can stop at this
        // element's end tag.
        final String elementName = xmlReader.getLocalName();
        while (xmlReader.moveToNextAttribute()) {
            boolean attributeFound = false;
            final String attributePrefix = xmlReader.getPrefix();
            if ("xmlns".equals(attributePrefix)) {
                continue;
            }
            // The qualified name is tried first, and the prefix-resolved name only when that
            // fails, so one attribute is never stored twice.
            if (AlgorithmRef.ALGORITHM_ATTR.indexOf(xmlReader.getName()) == 0) {
                this.algorithm = xmlReader.getValue();
                attributeFound = true;
            }
            if (!attributeFound && AlgorithmRef.ALGORITHM_ATTR.indexOf(resolvePrefixedName(xmlReader)) == 0) {
                this.algorithm = xmlReader.getValue();
            }
        }
        // Returns from the last attribute to the element node, because isEmptyElement must be
        // asked of the element itself.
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
            AlgorithmRef.ALGORITHM_ATTR.indexOf(xmlReader.getLocalName());
            xmlReader.skip();
            onNextNode = true;
        }
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter ooxmlRelationshipWriter, final String localName) {
        ooxmlRelationshipWriter.writeStartElement(prefix, localName, null);
        ooxmlRelationshipWriter.writeAttribute("Algorithm", this.algorithm);
        ooxmlRelationshipWriter.writeEndElement(false);
    }
    
    public AlgorithmRef() {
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
        ALGORITHM_ATTR = new AttributeNames("Algorithm");
    }
}
