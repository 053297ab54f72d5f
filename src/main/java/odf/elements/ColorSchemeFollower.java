/*
 * Reads and writes an element carrying an optional followColorScheme attribute and an optional
 * extLst child. readContent walks the attributes first, then the children up to the matching end
 * tag, storing the parsed value in followColorScheme and the child in extLst. writeContent emits
 * them back and leaves the attribute out when it equals NONE. The reader constructor sets NONE
 * itself before parsing, so an element without the attribute keeps NONE.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ColorSchemeFollower extends ElementBase {
    /**
     * Index 0 names the extLst child element and index 1 the followColorScheme attribute.
     * readContent checks only those positions, so an attribute called extLst and a child called
     * followColorScheme are both ignored.
     */
    public static final AttributeNames EXT_LST_ATTRS = new AttributeNames("extLst", "followColorScheme");
    public int followColorScheme;
    public ExtensionList4 extLst;

    @Override
    public void setDefaults() {
        followColorScheme = NONE;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    public ColorSchemeFollower() {
        initialize();
    }

    public ColorSchemeFollower(XmlReader reader) {
        followColorScheme = NONE;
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
            int attrIndex = EXT_LST_ATTRS.indexOf(attrName);
            if(attrIndex == 1) {
                hasAttrs = true;
                followColorScheme = DisplayModeValues2.parse(reader.getValue());
            }
            if(!hasAttrs) {
                // If the name as the reader reports it does not match, the form from
                // resolvePrefixedName gets a second lookup.
                java.lang.String prefixedName = resolvePrefixedName(reader);
                int innerAttrIndex = EXT_LST_ATTRS.indexOf(prefixedName);
                if(innerAttrIndex == 1) followColorScheme = DisplayModeValues2.parse(reader.getValue());
            }
        } while(true);
        // The attribute walk leaves the reader on an attribute, and moving back makes
        // isEmptyElement test the element itself. A self-closing element has no children or end
        // tag, so returning here keeps the child loop from reading into following siblings.
        reader.moveToElement();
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
                        int elemIndex = EXT_LST_ATTRS.indexOf(elementName);
                        if(elemIndex == 0) {
                            hasAttrs = false;
                            // ExtensionList4 consumes the child from the reader; a second extLst
                            // child replaces the first.
                            extLst = new ExtensionList4(reader);
                            break;
                        }
                        reader.skip();
                        hasAttrs = true;
                        break;
                    }
                    case 15: {
                        java.lang.String endTagName = reader.getLocalName();
                        // Only an end tag whose local name equals this element's ends the read.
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
            // Reached only when input ends before the closing tag; the outer loop never repeats.
            return;
        } while(true);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter partWriter, String localName) {
        partWriter.writeStartElement(prefix, localName, null);
        if(followColorScheme != NONE) {
            // The stored value is offset by the table's base index: with a base index of 1, a
            // value of 3 selects names[2].
            partWriter.writeAttribute("followColorScheme", DisplayModeValues2.VALUES.names[followColorScheme - DisplayModeValues2.VALUES.baseIndex]);
        }
        ExtensionList4 extList = this.extLst;
        if(extList != null) {
            extList.writeContent("p", partWriter, "extLst");
        }
        partWriter.writeEndElement(false);
    }

    public static final int NONE = DisplayModeValues2.parse("none");
}
