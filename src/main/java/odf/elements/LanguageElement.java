/*
 * Reads and writes an element carrying two attributes: lang and val. lang defaults to the empty
 * string, which stands for absent, and writeContent then leaves it out. val is written on every
 * call. Child elements are read past and dropped.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class LanguageElement extends ElementBase {
    public String lang;
    public String value;
    public static final AttributeNames LANG_ATTRIBUTES = new AttributeNames("lang", "val");
    
    public LanguageElement() {
        initialize();
    }
    
    public LanguageElement(XmlReader reader) {
        // Sets lang directly instead of calling setDefaults, which has the same effect because
        // lang is the only field with a default.
        lang = "";
        readContent(reader);
    }
    
    @Override
    public void setDefaults() {
        lang = "";
    }
    
    @Override
    public void readContent(XmlReader reader) {
        String rootName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            boolean handled = false;
            String localName = reader.getAttributeLocalName();
            // Attribute names are matched by bare local name first. resolvePrefixedName supplies
            // the second key for names that miss.
            switch (LANG_ATTRIBUTES.indexOf(localName)) {
                case 0:
                    lang = reader.getAttributeValue();
                    handled = true;
                    break;
                case 1:
                    value = reader.getAttributeValue();
                    handled = true;
                    break;
            }
            if (!handled) {
                localName = resolvePrefixedName(reader);
                switch (LANG_ATTRIBUTES.indexOf(localName)) {
                    case 0:
                        lang = reader.getAttributeValue();
                        continue;
                    case 1:
                        value = reader.getAttributeValue();
                        continue;
                }
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        boolean secondRead = false;
        // after a skip the reader already stands on the next node, so it only reads on at the end of input
        while ((secondRead && !reader.isEnd()) || reader.hasMoreNodes()) {
            secondRead = false;
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), rootName)) {
                return;
            }
            if (reader.getNodeType() != 1) {
                continue;
            }
            LANG_ATTRIBUTES.indexOf(reader.getLocalName());
            reader.skip();
            secondRead = true;
        }
    }
    
    @Override
    public void writeContent(String tag, final OoxmlRelationshipWriter writer, String localName) {
        writer.startElement(tag, localName, null);
        // An empty lang is omitted: lang "" writes nothing, while "en-US" writes lang="en-US".
        if (!"".equals(lang)) {
            writer.writeAttribute("lang", lang);
        }
        // val is written even when no val attribute was read.
        writer.writeAttribute("val", value);
        writer.endElement(false);
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
}
