/*
 * Reads and writes an element with two optional string attributes, name and val, kept in the
 * fields name and value. readContent collects the attributes, then skips any child elements up to
 * the matching end tag. writeContent emits each attribute only when its field is non-null, so an
 * attribute absent on input stays absent on output.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NameValuePair extends ElementBase {
    /**
     * Index 0 is the name attribute and index 1 is the val attribute, which fills the field value.
     */
    public static final AttributeNames NAME_VAL_ATTRS = new AttributeNames("name", "val");
    public String name;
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

    public NameValuePair() {
        initialize();
    }

    public NameValuePair(XmlReader reader) {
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
            if("xmlns".equals(xmlNsAttrName)) continue;
            java.lang.String attrName = reader.getName();
            hasAttrs = false;
            int attrIndex = NAME_VAL_ATTRS.indexOf(attrName);
            // A repeated match overwrites the earlier value. Any other index leaves hasAttrs
            // false, so the resolved-name lookup is tried next.
            switch(attrIndex) {
                case 0: {
                    hasAttrs = true;
                    name = reader.getValue();
                    break;
                }
                case 1: {
                    hasAttrs = true;
                    value = reader.getValue();
                    break;
                }
            }
            if(!hasAttrs) {
                java.lang.String prefixedName = resolvePrefixedName(reader);
                int innerAttrIndex = NAME_VAL_ATTRS.indexOf(prefixedName);
                switch(innerAttrIndex) {
                    case 0: {
                        name = reader.getValue();
                        break;
                    }
                    case 1: {
                        value = reader.getValue();
                        break;
                    }
                }
            }
        } while(true);
        // moveToElement returns from the last attribute to the element, so the empty check and the
        // child loop start from it.
        reader.moveToElement();
        if(reader.isEmptyElement()) {
            return;
        }
        // reused as a "skipped" flag: true only right after skip(), which already moved the reader on
        hasAttrs = false;
        do {
            // While the skip flag is set, the current node is examined without read(), and the
            // loop stops at end of input.
            while(hasAttrs && !reader.isEof() || reader.read()) {
                int nodeType = reader.getNodeType();
                switch(nodeType) {
                    case 1: {
                        java.lang.String elementName = reader.getLocalName();
                        NAME_VAL_ATTRS.indexOf(elementName);
                        // Children carry no data here. Each is skipped whole, and the flag stops
                        // the next read() from passing over the node that skip left current.
                        reader.skip();
                        hasAttrs = true;
                        break;
                    }
                    case 15: {
                        java.lang.String endTagName = reader.getLocalName();
                        // Returning on its own end tag leaves the reader positioned there for the
                        // caller.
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
            return;
        } while(true);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter partWriter, String localName) {
        partWriter.writeStartElement(prefix, localName, null);
        // A null field means the attribute was never read, and it is then left out.
        java.lang.String attrValue1 = name;
        if(attrValue1 != null) {
            partWriter.writeAttribute("name", attrValue1);
        }
        java.lang.String attrValue2 = value;
        if(attrValue2 != null) {
            partWriter.writeAttribute("val", attrValue2);
        }
        partWriter.writeEndElement(false);
    }

    public abstract static class NameValueBase extends MemberInfoBase {
    }
}
