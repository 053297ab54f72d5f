/*
 * Reads and writes four required style-name attributes, two in the table namespace and two in the
 * text namespace, on an element whose children are all skipped. Names are compared in their
 * prefixed form, so the tag and child names come from getName rather than getLocalName. No
 * defaults are applied when reading, so an attribute missing from the input leaves its field null,
 * and writeContent checks for that through DebugLog before writing.
 */
package odf.elements;

import app.logging.DebugLog;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class StyleNameAttributes3 extends ElementBase {
    public String tableStyleName; // required
    public String tableParagraphStyleName; // required
    public String textStyleName; // required
    public String textParagraphStyleName; // required

    public StyleNameAttributes3(XmlReader reader) {
        readContent(reader);
    }

    public StyleNameAttributes3() {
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

    /**
     * Entries carry their namespace prefixes and match attribute names as read; the order 0 to 3
     * fixes the switch cases.
     */
    public static final AttributeNames attributeNames = new AttributeNames(
        "table:style-name",
        "table:paragraph-style-name",
        "text:style-name",
        "text:paragraph-style-name"
    );

    @Override
    public void readContent(XmlReader reader) {
        // The qualified name is kept so the end-tag test below compares the same form, prefix
        // included.
        String startingTagName = reader.getName();

        // parse attributes
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }

            boolean attributeConsumed = false;

            // The first pass compares the raw attribute name with the prefixed entries; when it
            // finds no match, the second pass below retries with resolvePrefixedName.
            switch (attributeNames.indexOf(reader.getAttributeName())) {

                case 0:
                    tableStyleName = reader.readValue();
                    attributeConsumed = true;
                    break;

                case 1:
                    tableParagraphStyleName = reader.readValue();
                    attributeConsumed = true;
                    break;

                case 2:
                    textStyleName = reader.readValue();
                    attributeConsumed = true;
                    break;

                case 3:
                    textParagraphStyleName = reader.readValue();
                    attributeConsumed = true;
                    break;

            }

            if (!attributeConsumed) {
                // Each case continues straight to the next attribute; names found by neither pass
                // are ignored.
                switch (attributeNames.indexOf(resolvePrefixedName(reader))) {

                    case 0:
                        tableStyleName = reader.readValue();
                        continue;

                    case 1:
                        tableParagraphStyleName = reader.readValue();
                        continue;

                    case 2:
                        textStyleName = reader.readValue();
                        continue;

                    case 3:
                        textParagraphStyleName = reader.readValue();
                        continue;

                }
            }
        }

        reader.moveToContent();

        if (reader.isEmptyElement()) {
            return;
        }

        // parse child elements; after a skip the reader already stands on the next node
        boolean skipped = false;
        // hasNext moves the reader on ordinary nodes; after a skip only isDone is tested, so the
        // node after the skipped subtree is not passed over.
        while ((skipped && !reader.isDone()) || reader.hasNext()) {
            skipped = false;
            int element = reader.getNodeType();
            if (element == 15) {
                String currentTagName = reader.getName();
                if (StringUtils.equalsNullSafe(currentTagName, startingTagName)) {
                    break;
                }
            } else if (element == 1) {
                // The table holds only attribute names and the switch has just a default branch,
                // so every child element is skipped.
                switch (attributeNames.indexOf(reader.getName())) {

                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    @Override
    public void writeContent(String namespacePrefix, OoxmlRelationshipWriter writer, String tagName) {
        writer.writeStart(namespacePrefix, tagName, null);

        // Each required value is checked for null through DebugLog.checkWithMessage and then
        // written, in the fixed order table style, table paragraph style, text style, text
        // paragraph style.
        DebugLog.checkWithMessage(tableStyleName != null, "Required property \"Table_StyleName\" is uninitialized.");
        writer.writeAttribute("table:style-name", tableStyleName);

        DebugLog.checkWithMessage(tableParagraphStyleName != null, "Required property \"Table_ParagraphStyleName\" is uninitialized.");
        writer.writeAttribute("table:paragraph-style-name", tableParagraphStyleName);

        DebugLog.checkWithMessage(textStyleName != null, "Required property \"Text_StyleName\" is uninitialized.");
        writer.writeAttribute("text:style-name", textStyleName);

        DebugLog.checkWithMessage(textParagraphStyleName != null, "Required property \"Text_ParagraphStyleName\" is uninitialized.");
        writer.writeAttribute("text:paragraph-style-name", textParagraphStyleName);

        writer.writeEnd(false);
    }
}
