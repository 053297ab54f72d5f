/*
 * Reads and writes an element with a table name, a table type and a database name, whose content
 * is an ordered mix of connection-resource child elements and text. ATTRIBUTES covers both sides:
 * indices 0 and 4 tag children, and 1 to 3 name attributes. Content is stored as StyleEntry pairs
 * in document order, so writeContent interleaves elements and text in the order they were read.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TableSource
        extends ElementBase {
    public static final AttributeNames ATTRIBUTES = new AttributeNames(new String[] {"connection-resource",
            "text:table-name", "text:table-type", "text:database-name", "_TEXT"});
    public String tableName;
    /**
     * 0 means unset: writeContent omits text:table-type when it is 0, and otherwise
     * SourceKindAttr.nameOf turns it back into a name.
     */
    public int tableType;
    public String databaseName;
    public ResizableArray<StyleEntry> children;

    public TableSource(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getElementName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix()))
                continue;
            boolean handled = false;
            // The raw attribute name is tried first, and the resolvePrefixedName form only if the
            // raw name missed.
            switch (ATTRIBUTES.indexOf(reader.getAttributeName())) {
                case 1:
                    tableName = reader.getValue();
                    handled = true;
                    break;
                case 2:
                    tableType = SourceKindAttr.parseSource(reader.getValue());
                    handled = true;
                    break;
                case 3:
                    databaseName = reader.getValue();
                    handled = true;
                    break;
            }
            if (handled)
                continue;
            switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
                case 1:
                    tableName = reader.getValue();
                    break;
                case 2:
                    tableType = SourceKindAttr.parseSource(reader.getValue());
                    break;
                case 3:
                    databaseName = reader.getValue();
                    break;
            }
        }
        // Returns the reader from the last attribute to the element node.
        reader.moveToContent();
        if (reader.isEmptyElement())
            return;
        boolean skipped = false;
        // after skipElement the reader already stands on the next node
        while (skipped && !reader.isAtEnd() || reader.hasNextNode()) {
            if (reader.getNodeType() == 15 &&
                    StringUtils.equalsNullSafe(reader.getElementName(), elementName))
                break;
            skipped = false;
            // Element children other than connection-resource are skipped. A connection-resource
            // child is wrapped with its tag so writeContent can cast it back.
            if (reader.getNodeType() == 1) {
                switch (ATTRIBUTES.indexOf(reader.getElementName())) {
                    case 0:
                        children.appendItem(
                                new StyleEntry("connection-resource", new XlinkHrefElement(reader)));
                        continue;
                }
                reader.skipElement();
                skipped = true;
                continue;
            }
            // Non-element nodes of types 3, 13 and 14 are kept as "_TEXT" entries holding the node
            // value, and other node types are dropped. For example, text, then a
            // connection-resource element, then text gives three entries in that order.
            if (reader.getNodeType() == 3 || reader.getNodeType() == 13 ||
                    reader.getNodeType() == 14)
                children.appendItem(new StyleEntry("_TEXT", reader.getValue()));
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        String typeName;
        writer.writeStart(prefix, localName, null);
        // table-name is written on every call, but database-name only when it is non-null.
        writer.writeAttribute("text:table-name", tableName);
        if (tableType != 0) {
            typeName = SourceKindAttr.nameOf(tableType);
            writer.writeAttribute("text:table-type", typeName);
        }
        if (databaseName != null)
            writer.writeAttribute("text:database-name", databaseName);
        ResizableArray.ListEnumerator<StyleEntry> listEnumerator = children.iterator();
        try {
            while (listEnumerator.hasNext()) {
                StyleEntry styleEntry = listEnumerator.next();
                // Tags select the write path: connection-resource is written as an element under
                // the "form" prefix, and "_TEXT" as raw text through writeString. Any other tag is
                // not written.
                switch (ATTRIBUTES.indexOf(styleEntry.name)) {
                    case 0:
                        ((XlinkHrefElement) styleEntry.value)
                                .writeContent("form", writer, styleEntry.name);
                        continue;
                    case 4:
                        writer.writeString((String) styleEntry.value);
                        continue;
                }
            }
        } finally {
            Callback.class.isInstance(listEnumerator);
        }
        writer.endElement(false);
    }

    public TableSource() {
        initialize();
    }

    @Override
    public void setDefaults() {
        tableType = 0;
        children = new ResizableArray<>();
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}
}
