/*
 * Reads and writes an element holding one string attribute, ds:uri, in the field uri, and skips
 * any child elements. The attribute name is matched first as the reader reports it and then as
 * resolvePrefixedName gives it, so the lookup succeeds for whichever form equals ds:uri.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SignatureReference extends ElementBase {
    public static final AttributeNames DS_URI_ATTR = new AttributeNames("ds:uri");
    public String uri;

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    public SignatureReference() {
        initialize();
    }

    public SignatureReference(XmlReader reader) {
        // No defaults are set, so uri stays null when the attribute is missing.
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
            // Namespace declarations are not element data and are passed over.
            if("xmlns".equals(xmlNsAttrName)) continue;
            java.lang.String attrName = reader.getName();
            hasAttrs = false;
            int attrIndex = DS_URI_ATTR.indexOf(attrName);
            if(attrIndex == 0) {
                hasAttrs = true;
                uri = reader.getValue();
            }
            if(!hasAttrs) {
                java.lang.String prefixedName = resolvePrefixedName(reader);
                int innerAttrIndex = DS_URI_ATTR.indexOf(prefixedName);
                if(innerAttrIndex == 0) uri = reader.getValue();
            }
        } while(true);
        reader.moveToElement();
        // A self-closing element has no children, so returning here keeps the loop below from
        // reading into siblings.
        if(reader.isEmptyElement()) {
            return;
        }
        // reused as a "skipped" flag: true only right after skip(), which already moved the reader on
        hasAttrs = false;
        do {
            while(hasAttrs && !reader.isEof() || reader.read()) {
                int nodeType = reader.getNodeType();
                switch(nodeType) {
                    case 1: {
                        java.lang.String elementName = reader.getLocalName();
                        DS_URI_ATTR.indexOf(elementName);
                        // Every child is skipped with its content, and the flag keeps the node
                        // after it from being read past.
                        reader.skip();
                        hasAttrs = true;
                        break;
                    }
                    case 15: {
                        java.lang.String endTagName = reader.getLocalName();
                        // Only this element's own end tag ends parsing, and it leaves the reader
                        // on that tag.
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
        // Written unconditionally, so uri is passed to the writer even when it is null.
        partWriter.writeAttribute("ds:uri", uri);
        partWriter.writeEndElement(false);
    }

    public abstract static class SignatureRefBase extends MemberInfoBase {
    }
}
