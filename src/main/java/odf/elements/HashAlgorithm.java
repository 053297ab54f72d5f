/*
 * Reads an element whose only data is an Algorithm attribute and writes it back as a bare element
 * carrying that attribute. No table entry names a child, so every child element is skipped and its
 * content does not survive a round trip.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import app.registry.AttributeNames;
import xml.namespace.writer.XmlReader;

public class HashAlgorithm extends ElementBase
{
    public static final AttributeNames algorithmAttr;
    /**
     * Raw attribute text as read; null until an Algorithm attribute is seen.
     */
    public String algorithm;
    
    public HashAlgorithm(final XmlReader cntx) {
        this.readContent(cntx);
    }
    
    @Override
    public void readContent(final XmlReader cntx) {
        final String tagName = cntx.name();
        while (cntx.moveToNextAttribute()) {
            if ("xmlns".equals(cntx.attributePrefix())) {
                continue;
            }
            boolean involvedInError = false;
            switch (HashAlgorithm.algorithmAttr.indexOf(cntx.attributeLocalName())) {
                case 0: {
                    this.algorithm = cntx.attributeValue();
                    involvedInError = true;
                    break;
                }
            }
            if (!involvedInError) {
                // Runs only when the local-name lookup found nothing, and tries the name form that
                // resolvePrefixedName returns.
                switch (HashAlgorithm.algorithmAttr.indexOf(resolvePrefixedName(cntx))) {
                    case 0: {
                        this.algorithm = cntx.attributeValue();
                        involvedInError = true;
                        break;
                    }
                }
            }
        }
        cntx.moveToContent();
        if (cntx.isEmptyElement()) {
            return;
        }
        // Walks the children up to the end tag (node type 15); after a skip the reader has already moved on
        nextNode:
        while (true) {
            boolean skipped = false;
            while ((skipped && !cntx.isDone() || cntx.hasMore()) && (cntx.nodeType() != 15 || !StringUtils.equalsNullSafe(cntx.name(), tagName))) {
                if (cntx.nodeType() != 1) {
                    continue nextNode;
                }
                // The lookup result is discarded, so every child, whatever its name, goes to skip,
                // and skipped tells the loop that the reader has already moved past it.
                HashAlgorithm.algorithmAttr.indexOf(cntx.name());
                cntx.skip();
                skipped = true;
            }
            return;
        }
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter wrt, final String name) {
        wrt.writeStartElement(prefix, name, null);
        // Written on every call, with no check on whether algorithm was ever set.
        wrt.writeAttribute("Algorithm", this.algorithm);
        wrt.writeEndElement(false);
    }
    
    public HashAlgorithm() {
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
        algorithmAttr = new AttributeNames("Algorithm");
    }
}
