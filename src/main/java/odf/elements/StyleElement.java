/*
 * Reads and writes a style element whose five attributes carry a style, width, height, vertical
 * alignment and color. readContent takes the attributes into fields, turning style and
 * vertical-align into table indices, and skips every child element. writeContent writes them back,
 * leaving out style, height and color when they still equal their defaults. setDefaults must run
 * before reading so that absent attributes come back as those defaults.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class StyleElement extends ElementBase {
    /**
     * Index of solid in the BorderStyles2 table, used both as the default and as the value
     * writeContent omits.
     */
    public static final int DEFAULT_STYLE = BorderStyles2.parseStyle("solid");
    /**
     * Qualified names with the style prefix; the first lookup compares reader.getName() against
     * them directly.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(new String[]{"style:style", "style:width", "style:height", "style:vertical-align", "style:color"});

    public int style;
    public String width;
    public String height;
    /**
     * Index into VerticalAlignments.alignments; an unknown name read from XML becomes 0.
     */
    public int verticalAlign;
    public String color;
    public StyleElement(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }
    @Override
    public void readContent(XmlReader reader) {
        String tagName;
        tagName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            boolean attributeParsed = false;
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0:
                    style = BorderStyles2.parseStyle(reader.getValue());
                    attributeParsed = true;
                    break;
                case 1:
                    width = reader.getValue();
                    attributeParsed = true;
                    break;
                case 2:
                    height = reader.getValue();
                    attributeParsed = true;
                    break;
                case 3:
                    String valueToParseAsEnum = reader.getValue();
                    // containsName is checked first, so a value missing from the table stores 0
                    // without calling indexOf.
                    verticalAlign = VerticalAlignments.alignments.containsName(valueToParseAsEnum) ? VerticalAlignments.alignments.indexOf(valueToParseAsEnum) : 0;
                    attributeParsed = true;
                    break;
                case 4:
                    color = reader.getValue();
                    attributeParsed = true;
                    break;
            }
            if (!attributeParsed) {
                // Second chance for attributes the first switch did not match: the name goes
                // through resolvePrefixedName and is looked up again with the same five cases.
                switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader))) {
                    case 0:
                        style = BorderStyles2.parseStyle(reader.getValue());
                        break;
                    case 1:
                        width = reader.getValue();
                        break;
                    case 2:
                        height = reader.getValue();
                        break;
                    case 3:
                        String valueToParseAsEnum = reader.getValue();
                        verticalAlign = VerticalAlignments.alignments.containsName(valueToParseAsEnum) ? VerticalAlignments.alignments.indexOf(valueToParseAsEnum) : 0;
                        break;
                    case 4:
                        color = reader.getValue();
                        break;
                }
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // after skip() the reader already stands on the next node, so it is not read again
        boolean elementEnded = false;
        while ((elementEnded && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), tagName))) {
            elementEnded = false;
            if (reader.getNodeType() == 1) {
                // No child elements are recognized; the switch has only a default, so every child
                // is skipped.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        elementEnded = true;
                        continue;
                }
            }
        }
    }
    @Override
    public void writeContent(String xmlTag, OoxmlRelationshipWriter writer, String rootNamespace) {
        writer.writeStartElement(xmlTag, rootNamespace, null);
        NameTable2 nameTable = null;
        // style is written only when it differs from solid, and its name comes from STYLES at
        // style minus baseIndex.
        if (style != DEFAULT_STYLE) {
            nameTable = BorderStyles2.STYLES;
            writer.writeAttribute("style:style", nameTable.names[style - nameTable.baseIndex]);
        }
        // width gets no value in setDefaults and is written here without any check.
        writer.writeAttribute("style:width", width);
        // A height of 100% is omitted, and setDefaults restores 100% when the attribute is missing
        // on the next read, so the value survives a round trip.
        if (!"100%".equals(height)) {
            writer.writeAttribute("style:height", height);
        }
        nameTable = VerticalAlignments.alignments;
        // vertical-align is always written, with the index turned back into its name through the
        // same table, offset by baseIndex.
        writer.writeAttribute("style:vertical-align", nameTable.names[verticalAlign - nameTable.baseIndex]);
        // Black is left out in the same way as height, since setDefaults supplies #000000 when
        // color is absent.
        if (!"#000000".equals(color)) {
            writer.writeAttribute("style:color", color);
        }
        writer.writeEndElement(false);
    }
    @Override
    public void setDefaults() {
        style = DEFAULT_STYLE;
        height = "100%";
        verticalAlign = 0;
        color = "#000000";
    }
    @Override
    public void initDefaults() {
    }
    @Override
    public void initHandlers() {
    }
}
