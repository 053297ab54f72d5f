/*
 * Holds a single boolean, showScrollbar, read from and written to the element's showScrollbar
 * attribute, with true as the default. Child elements are skipped during reading. Writing emits
 * the attribute only when it is false, so the default is never spelled out.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ScrollbarVisibility extends ElementBase {
    public static final AttributeNames SCROLLBAR_ATTR = new AttributeNames("showScrollbar");
    public boolean showScrollbar;

    @Override
    public void setDefaults() {
        showScrollbar = true;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    public ScrollbarVisibility() {
        initialize();
    }

    public ScrollbarVisibility(XmlReader reader) {
        // Set here because this constructor does not call initialize(); without the attribute the
        // value stays true.
        showScrollbar = true;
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
            int attrIndex = SCROLLBAR_ATTR.indexOf(attrName);
            if(attrIndex == 0) {
                hasAttrs = true;
                // XmlValues.parseBoolean turns the attribute text into the flag; a later duplicate
                // attribute overwrites it.
                showScrollbar = XmlValues.parseBoolean(reader.getValue());
            }
            if(!hasAttrs) {
                java.lang.String prefixedName = resolvePrefixedName(reader);
                int innerAttrIndex = SCROLLBAR_ATTR.indexOf(prefixedName);
                if(innerAttrIndex == 0) showScrollbar = XmlValues.parseBoolean(reader.getValue());
            }
        } while(true);
        reader.moveToElement();
        // A self-closing element ends here, before the child loop could read into following
        // siblings.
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
                        SCROLLBAR_ATTR.indexOf(elementName);
                        // Skipped children set the flag, and the loop then examines the node that
                        // skip moved to instead of calling read().
                        reader.skip();
                        hasAttrs = true;
                        break;
                    }
                    case 15: {
                        java.lang.String endTagName = reader.getLocalName();
                        // Only the end tag matching this element's local name returns; nested end
                        // tags are ignored.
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
        boolean hasScrollbar = showScrollbar;
        if(!hasScrollbar) {
            // Inside this branch the flag is false, so the written value is always 0. True writes
            // no attribute, and false writes showScrollbar="0".
            partWriter.writeAttribute("showScrollbar", hasScrollbar ? "1" : "0");
        }
        partWriter.writeEndElement(false);
    }
}
