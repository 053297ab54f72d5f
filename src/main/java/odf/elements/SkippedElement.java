package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Consumes an element without keeping anything: attributes are not read and every child is
 * skipped. writeContent emits only an empty element with the given name.
 */
public class SkippedElement extends ElementBase {

    public static final AttributeNames attributeNames = new AttributeNames("");
    

    /**
     * setDefaults is not called here; it sets nothing, so no default is lost.
     */
    public SkippedElement(XmlReader reader) {
        readContent(reader);
    }
    
    
    public SkippedElement() {
        initialize();
    }
    
    
    /** Initializes default values (part of inner logic of the class) */
    @Override
    public void setDefaults() {
    }
    
    
    /** Skips all child elements (part of inner logic of the class) */
    @Override
    public void readContent(XmlReader reader) {
        String tag = reader.getLocalName();
        // No attributes are visited, so the reader still stands on the element and needs no
        // moveToElement first.
        if (reader.isEmptyElement()) {
            return;
        }
        // after skip() the reader already stands on the next node, so it is not read again
		boolean skip = false;
        while (skip && !reader.isEof() || reader.read()) {
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), tag)) {
                return;
            }
            skip = false;
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        skip = true;
                        break;
                }
            }
        }
    }
    
    
    @Override
    public void initDefaults() {
    }
    
    
    @Override
    public void initHandlers() {
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localTag) {
        writer.writeStartElement(prefix, localTag, null);
        writer.writeEndElement(false);
    }
}
