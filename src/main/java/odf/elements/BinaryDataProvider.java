/*
 * Reads and writes an element that carries one provider attribute and an ordered list of binary
 * and clear children. The reading constructor first gives children an empty list through
 * setDefaults and then calls readContent. readContent takes the attributes before it walks the
 * child nodes, and each recognised child parses itself from the shared reader and is appended as a
 * name/value StyleEntry. writeContent replays that list in stored order, so child order survives a
 * read followed by a write.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class BinaryDataProvider extends ElementBase {
    /**
     * One table serves two jobs: positions 0 and 1 are child element names, and position 2 is the
     * attribute name matched while reading attributes.
     */
    public static final AttributeNames CHILD_NAMES = new AttributeNames("binary", "clear", "provider");

    public String provider;
    /**
     * Children are kept as name/value pairs. The name decides the cast used when writing, so each
     * value must be of the class its name maps to.
     */
    public ResizableArray<StyleEntry> children;

    /**
     * setDefaults has to run first so that readContent can append to a list that already exists.
     */
    public BinaryDataProvider(XmlReader reader) {
        this.setDefaults();
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();

        while (reader.moveToNextAttribute()) {
            boolean handled = false;
            // Namespace declarations are passed over and never taken as the provider.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            if (CHILD_NAMES.indexOf(reader.getName()) == 2) {
                this.provider = reader.getValue();
                handled = true;
            }

            // When the name as written does not match, the prefix-resolved name is tried, so a
            // provider attribute under another prefix is still found.
            if (!handled && CHILD_NAMES.indexOf(this.resolvePrefixedName(reader)) == 2) {
                this.provider = reader.getValue();
            }
        }

        // Moves the reader from the last attribute back to the element node, so the emptiness
        // check and the child walk start from the element itself.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }

        // Walk the child nodes until the end tag of this element
        nextNode:
        while (true) {
            // The first pass always reads a fresh node. Later passes reuse the current node unless
            // it is an end tag, because a child parser or skip has already moved the reader on.
            // The walk ends when read fails or when the closing tag with this element's local name
            // comes up.
            for (boolean advanced = false;
                    (advanced && !reader.isEndElement() || reader.read())
                            && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName));
                    advanced = true) {
                if (reader.getNodeType() != 1) {
                    continue nextNode;
                }

                switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        ContentElement2 binary = new ContentElement2(reader);
                        this.children.appendItem(new StyleEntry("binary", binary));
                        break;
                    case 1:
                        GeoQueryResults2 clear = new GeoQueryResults2(reader);
                        this.children.appendItem(new StyleEntry("clear", clear));
                        continue nextNode;
                    default:
                        // Unrecognised children are passed over with skip.
                        reader.skip();
                }
            }

            return;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.startElement(prefix, localName, null);
        // The provider attribute is written on every call, whether or not one was read.
        writer.writeAttribute("provider", this.provider);
        ResizableArray.ListEnumerator<StyleEntry> iterator = this.children.iterator();
        try {
            while (iterator.hasNext()) {
                StyleEntry entry = iterator.next();
                // An entry whose name matches neither child name produces no output.
                switch (CHILD_NAMES.indexOf(entry.name)) {
                    case 0:
                        ContentElement2 binary = (ContentElement2) entry.value;
                        binary.writeContent("cx", writer, entry.name);
                        break;
                    case 1:
                        GeoQueryResults2 clear = (GeoQueryResults2) entry.value;
                        clear.writeContent("cx", writer, entry.name);
                }
            }
        } finally {
            Callback.class.isInstance(iterator);
        }

        writer.endElement(false);
    }

    @Override
    public void setDefaults() {
        this.children = new ResizableArray<>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
