/*
 * Holds four style-name attributes, two with the table prefix and two with the text prefix, read
 * from an element and written back in NAMES order. Reading looks up each attribute by its raw
 * qualified name and falls back to resolvePrefixedName. It then walks to the closing node,
 * skipping every child element because none is recognised. Writing checks that each of the four
 * names is set, reporting any null one through DebugLog with a message, then writes the attribute.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.logging.DebugLog;
import xml.namespace.writer.XmlReader;

public class FrameBinding extends ElementBase {

    /**
     * Indexes 0 to 3 are the case numbers used in both attribute switches.
     */
    public static final AttributeNames NAMES = new AttributeNames(
            "table:style-name",
            "table:paragraph-style-name",
            "text:style-name",
            "text:paragraph-style-name");

    public String tableStyleName;

    public String tableParagraphStyleName;

    public String textStyleName;

    public String textParagraphStyleName;

    /**
     * No setDefaults call, so any attribute the element lacks stays null.
     */
    public FrameBinding(XmlReader xmlReader) {
        readContent(xmlReader);
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        String localName = xmlReader.currentName();
        boolean resolved;
        boolean resolved2;

        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.attributePrefix())) {
                continue;
            }

            // Only the default branch clears resolved, so a matched name skips the second lookup.
            resolved = true;
            switch (NAMES.indexOf(xmlReader.getAttributeQualifiedName())) {
                case 0: {
                    tableStyleName = xmlReader.readText();
                    break;
                }
                case 1: {
                    tableParagraphStyleName = xmlReader.readText();
                    break;
                }
                case 2: {
                    textStyleName = xmlReader.readText();
                    break;
                }
                case 3: {
                    textParagraphStyleName = xmlReader.readText();
                    break;
                }
                default: {
                    resolved = false;
                }
            }

            if (!resolved) {
                // Fallback lookup; a name that fails here as well is ignored.
                String qName = resolvePrefixedName(xmlReader);

                switch (NAMES.indexOf(qName)) {
                    case 0: {
                        tableStyleName = xmlReader.readText();
                        break;
                    }
                    case 1: {
                        tableParagraphStyleName = xmlReader.readText();
                        break;
                    }
                    case 2: {
                        textStyleName = xmlReader.readText();
                        break;
                    }
                    case 3: {
                        textParagraphStyleName = xmlReader.readText();
                        break;
                    }
                }
            }
        }

        // Moves off the attributes before the empty test and the child loop.
        xmlReader.moveToContent();
        if (xmlReader.isEmptyElement()) {
            return;
        }

        // after a skip the reader already stands on the next node
        resolved = false;
        while ((resolved && !xmlReader.isAtEnd()) || xmlReader.hasNext()) {
            if (xmlReader.nodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.currentName(), localName)) {
                break;
            }

            resolved = false;
            if (xmlReader.nodeType() != 1) {
                continue;
            }

            resolved2 = false;
            // This switch has no cases, so resolved2 stays false and every child element is
            // skipped.
            switch (NAMES.indexOf(xmlReader.currentName())) {
            }

            if (!resolved2) {
                xmlReader.skip();
            }

            // Set after every element, so the next pass tests isAtEnd instead of calling hasNext.
            resolved = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter wr, String name) {
        wr.writeStart(prefix, name, null);

        // Each attribute is checked for null with a named message just before it is written.
        DebugLog.checkWithMessage(
                tableStyleName != null,
                "Required property \"Table_StyleName\" is uninitialized.");
        wr.writeAttribute("table:style-name", tableStyleName);

        DebugLog.checkWithMessage(
                tableParagraphStyleName != null,
                "Required property \"Table_ParagraphStyleName\" is uninitialized.");
        wr.writeAttribute("table:paragraph-style-name", tableParagraphStyleName);

        DebugLog.checkWithMessage(
                textStyleName != null,
                "Required property \"Text_StyleName\" is uninitialized.");
        wr.writeAttribute("text:style-name", textStyleName);

        DebugLog.checkWithMessage(
                textParagraphStyleName != null,
                "Required property \"Text_ParagraphStyleName\" is uninitialized.");
        wr.writeAttribute("text:paragraph-style-name", textParagraphStyleName);

        wr.writeEndElement(false);
    }

    public FrameBinding() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
