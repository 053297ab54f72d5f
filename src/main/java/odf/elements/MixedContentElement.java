/*
 * Keeps an element's attributes and mixed content in source order so they can be written back.
 * Reading stores each non-xmlns attribute as a name and string pair, each child element as an
 * "_AnyElement" entry holding a ThemeElementHandler built from the reader, and each text or
 * whitespace node as a "_TEXT" string entry. writeContent replays both lists in order, choosing
 * how to write each content entry by looking its key up in ANY_AND_TEXT_KEYS.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class MixedContentElement extends ElementBase {

    /**
     * Positions 0 and 1 are the case labels in writeContent's switch, so the order of these two
     * keys must not change.
     */
    public static final AttributeNames ANY_AND_TEXT_KEYS = new AttributeNames("_AnyElement", "_TEXT");

    /**
     * Any attribute
     */
    public ResizableArray<ChildEntry> attributes;
    /**
     * Content, which is any element or plain text
     */
    public ResizableArray<ChildEntry> content;

    public MixedContentElement(XmlReader reader) {
        // Both lists must exist before readContent appends to them.
        setDefaults();
        readContent(reader);
    }

    public MixedContentElement() {
        initialize();
    }

    @Override
    public void initDefaults() {

    }

    @Override
    public void initHandlers() {

    }

    @Override
    public void setDefaults() {
        attributes = new ResizableArray<>();
        content = new ResizableArray<>();
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();

        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            ANY_AND_TEXT_KEYS.indexOf(resolvePrefixedName(reader));

            // The raw, possibly prefixed, name is stored, so writeAttribute later receives the
            // name as it appeared in the source.
            attributes.appendItem(new ChildEntry(reader.getName(), reader.getValue()));
        }

        reader.moveToElement();

        if (reader.isEmptyElement()) return;

        // node type 1: start element, 3: text, 13: whitespace, 14: significant whitespace, 15: end element
        while (reader.read()
               && (reader.getNodeType() != 15
                   || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {

            if (reader.getNodeType() == 1) {
                ANY_AND_TEXT_KEYS.indexOf(reader.getLocalName());

                // The handler is built with the reader on the child's start tag; node types other
                // than those handled here, such as comments, fall in neither branch and are
                // dropped.
                content.appendItem(new ChildEntry("_AnyElement",
                    new ThemeElementHandler(reader)));
            }
            else if (reader.getNodeType() == 3 || reader.getNodeType() == 13
                     || reader.getNodeType() == 14) {
                // Whitespace nodes are kept as text too, so indentation between children is
                // written back unchanged.
                content.appendItem(new ChildEntry("_TEXT", reader.getValue()));

            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        ResizableArray.ListEnumerator<ChildEntry> attributeEnumerator = attributes.iterator();
        try {
            while (attributeEnumerator.hasNext()) {
                ChildEntry entry1 = attributeEnumerator.next();
                // The cast holds for every entry readContent adds, since each stores the attribute
                // value string; any other value type throws ClassCastException.
                writer.writeAttribute(entry1.name, (String) entry1.value);
            }
        } finally {
            // result is not used
            Callback.class.isInstance(attributeEnumerator);
        }

        ResizableArray.ListEnumerator<ChildEntry> contentEnumerator = content.iterator();
        try {
            while (contentEnumerator.hasNext()) {
                ChildEntry entry1 = contentEnumerator.next();
                int keyIndex = ANY_AND_TEXT_KEYS.indexOf(entry1.name);

                // A key that is neither "_AnyElement" nor "_TEXT" matches no case, and that entry
                // writes nothing.
                switch (keyIndex) {
                    case 0:
                        ((ThemeElementHandler) entry1.value).writeContent("", writer, entry1.name);
                        continue;

                    case 1:
                        writer.writeString((String) entry1.value);
                        continue;
                }
            }
        } finally {
            // result is not used
            Callback.class.isInstance(contentEnumerator);
        }

        writer.writeEndElement(false);
    }
}
