/*
 * Holds one dir attribute as an index into DirectionLookup's table, defaulting to the index of l.
 * Reading sets that index from the attribute and passes over any child content. Writing emits dir
 * only when it differs from the default, so an explicit dir="l" read in is dropped on the next
 * write.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DirectionElement extends ElementBase {

    /**
     * Computed once and used three ways: as the starting value, as the reset value, and as the
     * marker for leaving dir out when writing.
     */
    public static final int DEFAULT_DIR = DirectionLookup.directionOf("l");
    public static final AttributeNames DIR_NAME = new AttributeNames("dir");
    public int dir;

    public DirectionElement(XmlReader reader) {
        this.dir = DEFAULT_DIR;
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();

        while (reader.moveToNextAttribute()) {
            boolean handled = false;
            // Namespace declarations are skipped. The name as written is tried before the
            // prefix-resolved one.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            if (DIR_NAME.indexOf(reader.getName()) == 0) {
                this.dir = DirectionLookup.directionOf(reader.getValue());
                handled = true;
            }

            if (!handled && DIR_NAME.indexOf(this.resolvePrefixedName(reader)) == 0) {
                this.dir = DirectionLookup.directionOf(reader.getValue());
            }
        }

        // Returns from the attribute position to the element node before the emptiness test.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }

        // Walk the child nodes until the end tag of this element
        nextNode:
        while (true) {
            // Reads on the first pass or after an end tag, and otherwise keeps the position that
            // skip left. It stops at this element's own closing tag or when read fails.
            for (boolean advanced = false;
                    (advanced && !reader.isEndElement() || reader.read())
                            && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName));
                    advanced = true) {
                if (reader.getNodeType() != 1) {
                    continue nextNode;
                }

                // The lookup result is unused, so every child element is skipped whatever its
                // name.
                DIR_NAME.indexOf(reader.getLocalName());
                reader.skip();
            }

            return;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.startElement(prefix, localName, null);
        if (this.dir != DEFAULT_DIR) {
            NameTable2 directions = DirectionLookup.DIRECTIONS;
            // Turns the stored index back into its name by subtracting the table's baseIndex.
            writer.writeAttribute("dir", directions.names[this.dir - directions.baseIndex]);
        }

        writer.endElement(false);
    }

    public DirectionElement() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
        // Resets to the same index the reading constructor starts from.
        this.dir = DEFAULT_DIR;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

}
