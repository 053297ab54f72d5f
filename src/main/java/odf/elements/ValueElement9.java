/*
 * Reads and writes an element whose only content is the string val attribute, kept in value. Child
 * elements are skipped until the matching end tag, and writing always emits val.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ValueElement9 extends ElementBase {
    public static final AttributeNames VAL_ATTR = new AttributeNames("val");
    public String value;

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    public ValueElement9() {
        initialize();
    }

    public ValueElement9(XmlReader reader) {
        // No defaults are set first, so value stays null if val is absent.
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String tagName = reader.getLocalName();
        boolean hasAttrs;
        do {
            hasAttrs = reader.moveToNextAttribute();
            if(!hasAttrs) break;
            java.lang.String xmlNsAttrName = reader.getPrefix();
            // Namespace declarations are passed over as non-data attributes.
            if("xmlns".equals(xmlNsAttrName)) continue;
            java.lang.String attrName = reader.getName();
            hasAttrs = false;
            int attrIndex = VAL_ATTR.indexOf(attrName);
            if(attrIndex == 0) {
                hasAttrs = true;
                value = reader.getValue();
            }
            if(!hasAttrs) {
                java.lang.String prefixedName = resolvePrefixedName(reader);
                int innerAttrIndex = VAL_ATTR.indexOf(prefixedName);
                // The resolved prefixed name gets a second lookup when the plain name did not
                // match.
                if(innerAttrIndex == 0) value = reader.getValue();
            }
        } while(true);
        // Moving back from the attributes lets isEmptyElement test the element. A self-closing
        // element then returns at once instead of reading into its siblings.
        reader.moveToElement();
        if(reader.isEmptyElement()) {
            return;
        }
        // reused as a "skipped" flag: true only right after skip(), which already moved the reader on
        hasAttrs = false;
        do {
            // The flag is set only after skip, which already advanced the reader, so read() is
            // bypassed for that one step.
            while(hasAttrs && !reader.isEof() || reader.read()) {
                int nodeType = reader.getNodeType();
                switch(nodeType) {
                    case 1: {
                        java.lang.String elementName = reader.getLocalName();
                        VAL_ATTR.indexOf(elementName);
                        reader.skip();
                        hasAttrs = true;
                        break;
                    }
                    case 15: {
                        java.lang.String endTagName = reader.getLocalName();
                        // Returning on the matching end tag leaves the reader positioned on it for
                        // the caller.
                        if(StringUtils.equalsNullSafe(endTagName, tagName)) return;
                        hasAttrs = false;
                        break;
                    }
                    default: {
                        hasAttrs = false;
                        break;
                    }
                }
            }
            // Reached only when input ends before the closing tag.
            return;
        } while(true);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter partWriter, String localName) {
        partWriter.writeStartElement(prefix, localName, null);
        // Written unconditionally, even when value is null.
        partWriter.writeAttribute("val", value);
        partWriter.writeEndElement(false);
    }
}
