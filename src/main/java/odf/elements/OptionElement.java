/*
 * Holds one option attribute as an index into IterationModeConstants.iterationModes, starting at
 * 0. Reading takes the attribute and passes over any child nodes. Writing always emits option and
 * maps the index back to its name through the table's baseIndex.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class OptionElement extends ElementBase {

    public static final AttributeNames OPTION_NAME = new AttributeNames("option");
    public int option;

    public OptionElement(XmlReader reader) {
        this.option = 0;
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();

        while (reader.moveToNextAttribute()) {
            boolean handled = false;
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            if (OPTION_NAME.indexOf(reader.getName()) == 0) {
                String value = reader.getValue();
                // indexOf is used directly, without a containsName check, so an unlisted value
                // stores whatever indexOf gives for it.
                this.option = IterationModeConstants.iterationModes.indexOf(value);
                handled = true;
            }

            // Fallback match on the prefix-resolved name when the name as written did not match.
            if (!handled && OPTION_NAME.indexOf(this.resolvePrefixedName(reader)) == 0) {
                String value = reader.getValue();
                this.option = IterationModeConstants.iterationModes.indexOf(value);
            }
        }

        // Back on the element node before testing emptiness and walking the children.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }

        // Walk the child nodes until the end tag of this element
        nextNode:
        while (true) {
            // Stops when read fails or when the closing tag with this element's local name
            // appears.
            for (boolean advanced = false;
                    (advanced && !reader.isEof() || reader.read())
                            && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName));
                    advanced = true) {
                if (reader.getNodeType() != 1) {
                    continue nextNode;
                }

                // Child elements are never kept: the lookup result is discarded and each one is
                // skipped.
                OPTION_NAME.indexOf(reader.getLocalName());
                reader.skip();
            }

            return;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.startElement(prefix, localName, null);
        NameTable2 modes = IterationModeConstants.iterationModes;
        // Written on every call, including when option still holds its starting value of 0.
        writer.writeAttribute("option", modes.names[this.option - modes.baseIndex]);
        writer.endElement(false);
    }

    public OptionElement() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
        this.option = 0;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
