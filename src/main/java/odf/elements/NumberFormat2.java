/*
 * Reads an element with style:num-format and style:num-letter-sync attributes plus its text
 * content, then writes them back. letterSync is a tri-state byte: -1 when absent, otherwise the
 * value from parseBoolean. On writing, 1 becomes true and any other set value becomes false. Child
 * elements are skipped, while text from node types 3, 13 and 14 is gathered into one string.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NumberFormat2 extends ElementBase {
    /**
     * Index 0 is the format code and index 1 the letter-sync flag; both attribute switches use
     * these numbers.
     */
    public static final AttributeNames ATTRIBUTES = new AttributeNames("style:num-format", "style:num-letter-sync");
    public String formatCode;
    public String text;
    public byte letterSync;
    
    public NumberFormat2(XmlReader xmlElementDataReader) {
        super();
        // Set before reading so that a missing letter-sync attribute leaves the unset marker.
        letterSync = -1;
        readContent(xmlElementDataReader);
    }

    @Override
    public void readContent(XmlReader xmlElementDataReader) {
        String str = xmlElementDataReader.getElementName();
        while (xmlElementDataReader.hasNextAttribute()) {
            if ("xmlns".equals(xmlElementDataReader.getAttributeName())) {
                continue;
            }
            switch (ATTRIBUTES.indexOf(xmlElementDataReader.getAttributeLocalName())) {
            case 0:
                formatCode = xmlElementDataReader.readValue();
                continue;
            case 1:
                letterSync = parseBoolean(xmlElementDataReader.readValue());
                continue;
            }
            switch (ATTRIBUTES.indexOf(resolvePrefixedName(xmlElementDataReader))) {
            case 0:
                formatCode = xmlElementDataReader.readValue();
                continue;
            case 1:
                letterSync = parseBoolean(xmlElementDataReader.readValue());
                continue;
            }
        }
        xmlElementDataReader.moveToContent();
        if (xmlElementDataReader.isEmptyElement()) {
            return;
        }
        // set right after a skip: the reader then already stands on the next node unless it is done
        boolean bool = false;
        for (;;) {
            if ((!bool || xmlElementDataReader.isDone()) && !xmlElementDataReader.hasNext()) {
                break;
            }
            if (xmlElementDataReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlElementDataReader.getElementName(), str)) {
                break;
            }
            // Child elements carry nothing this class keeps and are skipped whole. The flag is set
            // so the next pass examines the node the skip landed on.
            if (xmlElementDataReader.getNodeType() == 1) {
                bool = true;
                switch (ATTRIBUTES.indexOf(xmlElementDataReader.getElementName())) {
                }
                xmlElementDataReader.skipElement();
            } else {
                bool = false;
                // Only node types 3, 13 and 14 add to text; other non-element nodes are passed
                // over.
                if (xmlElementDataReader.getNodeType() != 3 && xmlElementDataReader.getNodeType() != 13 && xmlElementDataReader.getNodeType() != 14) {
                    continue;
                }
                // Each piece is combined through concatNonNull with the text gathered so far,
                // which starts out null.
                text = StringUtils.concatNonNull(text, xmlElementDataReader.readValue());
            }
        }
    }
    
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter ooxmlRelationshipWriter, String localName) {
        ooxmlRelationshipWriter.startElement(prefix, localName, null);
        // Each part is written only when set, and the text goes after the attributes, inside the
        // element.
        if (formatCode != null) {
            ooxmlRelationshipWriter.writeAttribute("style:num-format", formatCode);
        }
        if (letterSync != -1) {
            ooxmlRelationshipWriter.writeAttribute("style:num-letter-sync", (letterSync == 1) ? "true" : "false");
        }
        if (text != null) {
            ooxmlRelationshipWriter.writeText(text);
        }
        ooxmlRelationshipWriter.endElement(false);
    }
    
    /**
     * Builds an element without XML through the base class's initialize.
     */
    public NumberFormat2() {
        super();
        initialize();
    }
    
    @Override
    public void setDefaults() {
        letterSync = -1;
    }
    
    @Override
    public void initHandlers() {}
    
    @Override
    public void initDefaults() {}
}
