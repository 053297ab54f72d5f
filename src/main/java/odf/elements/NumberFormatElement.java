/*
 * Reads and writes an element that carries a number-format attribute, a letter-sync flag and text
 * content. readContent first takes the two attributes, then gathers the element's character data
 * while skipping every child element. writeContent writes back only what was set. letterSync is a
 * byte in which -1 means absent, so the attribute is left out when it never appeared.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NumberFormatElement extends ElementBase {
    public static final AttributeNames NAMES = new AttributeNames(new String[]{
        "style:num-format",
        "style:num-letter-sync"
    });

    public String numFormat;
    public String content;
    /**
     * This is a three-state flag: -1 when the attribute is absent, otherwise whatever parseBoolean
     * returned. writeContent turns 1 into "true" and any other value into "false".
     */
    public byte letterSync;

    public NumberFormatElement(XmlReader reader) {
        super();
        // Set before readContent so that an element without the attribute keeps the absent marker.
        letterSync = -1;
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String name = reader.getLocalName();

        // Namespace declarations (prefix xmlns) are passed over. Other attributes are matched
        // first on their qualified name, and only an unmatched one gets a second lookup on the
        // name resolvePrefixedName gives for it; attributes matching neither are dropped.
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            boolean handled = false;
            switch (NAMES.indexOf(reader.getName())) {
                case 0:
                    numFormat = reader.getValue();
                    handled = true;
                    break;
                case 1:
                    letterSync = parseBoolean(reader.getValue());
                    handled = true;
                    break;
            }

            if (!handled) {
                switch (NAMES.indexOf(resolvePrefixedName(reader))) {
                    case 0:
                        numFormat = reader.getValue();
                        break;
                    case 1:
                        letterSync = parseBoolean(reader.getValue());
                        break;
                }
            }
        }

        // Moves the reader back from the last attribute to the element node, so the emptiness test
        // and the child loop start from the element itself.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }

        boolean isFirst = false;
        // After skip() the reader already stands on the next node, so it is not read again
        while ((isFirst && !reader.isEof()) || reader.read()) {
            isFirst = false;
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), name)) {
                break;
            } else if (reader.getNodeType() == 1) {
                // The switch has only a default case, so every child element is skipped together
                // with its content.
                switch (NAMES.indexOf(reader.getLocalName())) {
                    default:
                        isFirst = true;
                        reader.skip();
                        break;
                }
            } else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                // Text from nodes of type 3, 13 and 14 is joined through concatNonNull in document
                // order, including text on either side of a skipped child.
                content = StringUtils.concatNonNull(content, reader.getValue());
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String tag) {
        writer.writeStartElement(prefix, tag, null);

        if (numFormat != null) {
            writer.writeAttribute("style:num-format", numFormat);
        }

        // A letterSync of 0 writes "false", while -1 writes nothing at all.
        if (letterSync != -1) {
            writer.writeAttribute("style:num-letter-sync", letterSync == 1 ? "true" : "false");
        }

        if (content != null) {
            writer.writeText(content);
        }

        writer.writeEndElement(false);
    }

    public NumberFormatElement() {
        super();
        initialize();
    }

    @Override
    public void setDefaults() {
        letterSync = -1;
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}
}
