/*
 * Reads a fill element with a patternType attribute and fgColor and bgColor children from an
 * XmlReader, and writes it back through an OoxmlRelationshipWriter. The pattern name becomes an
 * index into XmlParserFactory.PATTERN_TYPES, and the two colors are parsed and written by Color2.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class PatternFill extends ElementBase {
    /**
     * Entries 0 and 1 name child elements and entry 2 names the one attribute read; the lookups
     * below depend on these positions.
     */
    public static final AttributeNames ATTRIBUTES = new AttributeNames(/* FG_COLOR */ "fgColor", /* BG_COLOR */ "bgColor", /* PATTERN_TYPE */ "patternType");

    public Color2 foregroundColor;
    public Color2 backgroundColor;
    /**
     * 0 means no pattern: it is stored for unknown names and leaves the attribute out when
     * writing.
     */
    public int patternType;

    public PatternFill(XmlReader reader) {
        super();
        // Set directly instead of through setDefaults, so an element without patternType keeps 0.
        patternType = 0;
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String tagName = reader.getElementName();
        while (reader.nextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            boolean matched = false;
            if (ATTRIBUTES.indexOf(reader.getAttributeName()) == 2) {
                final String patternValue = reader.getAttributeValue();
                // Example: a name absent from PATTERN_TYPES stores 0, so writeContent later omits
                // patternType instead of writing an unknown name.
                int pattern = (XmlParserFactory.PATTERN_TYPES.containsName(patternValue)) ? XmlParserFactory.PATTERN_TYPES.indexOf(patternValue) : 0;
                patternType = pattern;
                matched = true;
            }
            if (!matched) {
                // fall back to the prefix-resolved attribute name
                if (ATTRIBUTES.indexOf(resolvePrefixedName(reader)) == 2) {
                    final String patternValue = reader.getAttributeValue();
                    int pattern = (XmlParserFactory.PATTERN_TYPES.containsName(patternValue)) ? XmlParserFactory.PATTERN_TYPES.indexOf(patternValue) : 0;
                    patternType = pattern;
                }
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // after a skipped subtree the reader may already sit on the next node
        boolean skipped = false;
        while ((skipped && !reader.isAtEnd() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getElementName(), tagName))) {
            skipped = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            String child = reader.getElementName();
            int which = ATTRIBUTES.indexOf(child);
            if (which == 0) {
                foregroundColor = new Color2(reader);
                // continue passes over the reader.skip() below; skipped stays false, so the next
                // pass calls read() from where Color2 left the reader.
                continue;
            }
            if (which == 1) {
                backgroundColor = new Color2(reader);
                continue;
            }
            // Any other child is skipped with its subtree.
            reader.skip();
            skipped = true;
        }
    }

    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter writer, String tagName) {
        writer.startElement(namespace, tagName, null);
        if (patternType != 0) {
            // The stored index minus the table's baseIndex gives the array position of the pattern
            // name.
            writer.writeAttribute("patternType", XmlParserFactory.PATTERN_TYPES.names[patternType - XmlParserFactory.PATTERN_TYPES.baseIndex]);
        }
        if (foregroundColor != null) {
            // Colors are written under the ssml prefix, foreground before background, whatever
            // their order when read.
            foregroundColor.writeContent("ssml", writer, "fgColor");
        }
        if (backgroundColor != null) {
            backgroundColor.writeContent("ssml", writer, "bgColor");
        }
        writer.endElement(false);
    }

    public PatternFill() {
        initialize();
    }

    @Override
    public void setDefaults() {
        patternType = 0;
    }

    @Override
    public void initHandlers() {}

    @Override
    public void initDefaults() {}
}
