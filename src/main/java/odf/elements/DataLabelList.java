/*
 * Parses an element whose only recognised children are dlblFTEntry elements, turning each into a
 * TextFieldGuid in document order, and writes the list back out. Other children are skipped and
 * attributes are not read.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DataLabelList extends ElementBase {

    public static final AttributeNames ATTR_NAMES = new AttributeNames("dlblFTEntry");

    /**
     * Entries in the order they were read; created empty by setDefaults and filled by readContent.
     */
    public ResizableArray<TextFieldGuid> entries;

    public DataLabelList(XmlReader reader) {
        super();
        // setDefaults must run before readContent so that entries exists when the first
        // dlblFTEntry is appended.
        setDefaults();
        readContent(reader);
    }

    @Override
    public void setDefaults() {
        entries = new ResizableArray<>();
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, "http://schemas.microsoft.com/office/drawing/2012/chart");
        // Each entry is written with the prefix c, so that prefix is bound to the chart namespace
        // here unless the writer already has a prefix for it.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/chart") == null) {
            writer.writeMappedAttribute("xmlns", "c", null, "http://schemas.openxmlformats.org/drawingml/2006/chart");
        }

        ResizableArray.ListEnumerator<TextFieldGuid> iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeContent("c", writer, "dlblFTEntry");
            }
        } finally {
            // The iterator is released in finally, so it is disposed even if writing an entry
            // throws.
            if (Disposable.class.isInstance(iterator)) {
                iterator.dispose();
            }
        }

        writer.writeEndElement(false);
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        // An empty element has no children, so entries stays empty.
        if (reader.isEmptyElement()) {
            return;
        }

        // Read child nodes until the end tag (node type 15) of this element; node type 1 is a child element.
        children:
        while (true) {
            boolean skipped = false;

            // After reader.skip() the reader already rests on the next node, so skipped suppresses
            // the next read() to avoid passing over it; continue children resets the flag so
            // read() advances after a child has been parsed.
            while ((skipped && !reader.isEof() || reader.read())
                    && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
                if (reader.getNodeType() != 1) {
                    continue children;
                }

                if (ATTR_NAMES.indexOf(reader.getLocalName()) == 0) {
                    TextFieldGuid entry = new TextFieldGuid(reader);
                    entries.appendItem(entry);
                    continue children;
                }

                reader.skip();
                skipped = true;
            }

            return;
        }
    }
}
