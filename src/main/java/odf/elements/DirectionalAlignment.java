/*
 * Reads and writes an element whose only data is the dir attribute, stored as its
 * GradientDirections index in alignment. Parsing takes the attribute, then skips every child
 * element until the matching end tag. Writing emits dir only when alignment differs from CENTER,
 * so a document without the attribute comes back out without it.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DirectionalAlignment extends ElementBase {
    public static final AttributeNames DIR_ATTR = new AttributeNames("dir");
    public int alignment;

    @Override
    public void setDefaults() {
        alignment = CENTER;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    public DirectionalAlignment() {
        initialize();
    }

    public DirectionalAlignment(XmlReader reader) {
        // Set directly because this constructor does not call initialize(); a missing dir
        // therefore leaves CENTER.
        alignment = CENTER;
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
            int attrIndex = DIR_ATTR.indexOf(attrName);
            if(attrIndex == 0) {
                hasAttrs = true;
                alignment = GradientDirections.indexOf(reader.getValue());
            }
            if(!hasAttrs) {
                // A second lookup on the resolved prefixed name catches a dir attribute that the
                // plain name did not match.
                java.lang.String prefixedName = resolvePrefixedName(reader);
                int innerAttrIndex = DIR_ATTR.indexOf(prefixedName);
                if(innerAttrIndex == 0) alignment = GradientDirections.indexOf(reader.getValue());
            }
        } while(true);
        // Back on the element, a self-closing tag means there is nothing more to read, and
        // returning avoids consuming sibling nodes.
        reader.moveToElement();
        if(reader.isEmptyElement()) {
            return;
        }
        // reused as a "skipped" flag: true only right after skip(), which already moved the reader on
        hasAttrs = false;
        do {
            // After a skip the reader already stands on the next node, so read() is not called
            // again unless input has ended.
            while(hasAttrs && !reader.isEof() || reader.read()) {
                int nodeType = reader.getNodeType();
                switch(nodeType) {
                    case 1: {
                        java.lang.String elementName = reader.getLocalName();
                        DIR_ATTR.indexOf(elementName);
                        // No child element is recognised, so each one is skipped with its whole
                        // subtree.
                        reader.skip();
                        hasAttrs = true;
                        break;
                    }
                    case 15: {
                        java.lang.String endTagName = reader.getLocalName();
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
        if(alignment != CENTER) {
            // Subtracting baseIndex turns the stored index into an array position; the attribute
            // is only written for values other than CENTER.
            partWriter.writeAttribute("dir", GradientDirections.VALUES.names[alignment - GradientDirections.VALUES.baseIndex]);
        }
        partWriter.writeEndElement(false);
    }

    public static final int CENTER = GradientDirections.indexOf("center");
}
