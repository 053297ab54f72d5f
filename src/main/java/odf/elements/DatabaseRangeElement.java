/*
 * Holds one database-range element: four attributes (table name, table type, database name,
 * condition) and an optional connection-resource child parsed into an XlinkHrefElement.
 * readContent fills the fields from the attributes, returns to the element, then walks the
 * children. writeContent always writes table-name, writes the other three attributes only when
 * they are set, and then writes the child.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DatabaseRangeElement extends ElementBase {
    
    public XlinkHrefElement connectionResource;

    public String tableName;

    /**
     * Code from SourceKindAttr.parseSource; 0 means no table-type attribute was read, and
     * writeContent then leaves the attribute out.
     */
    public int tableType;

    public String databaseName;

    public String condition;

    /**
     * Index 0 names a child element and is never matched as an attribute; indexes 1 to 4 are the
     * attributes handled by the two switches in readContent.
     */
    public static final AttributeNames attrNames = new AttributeNames("connection-resource", "text:table-name", "text:table-type", "text:database-name", "text:condition");

    public DatabaseRangeElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        tableType = 0;
    }

    public DatabaseRangeElement(XmlReader reader) {
        tableType = 0;
        readContent(reader);
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) {
        String name = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            boolean isMatched = "xmlns".equals(reader.getPrefix());
            if (isMatched) continue;
            isMatched = false;
            // The local name is tried first, after namespace declarations have been passed over.
            // Only on a miss is the same switch run on resolvePrefixedName(reader), so each
            // attribute is stored at most once.
            switch (attrNames.indexOf(reader.getLocalName())) {
                case 1: {
                    tableName = reader.getValue();
                    isMatched = true;
                    break;
                }
                case 2: {
                    tableType = SourceKindAttr.parseSource(reader.getValue());
                    isMatched = true;
                    break;
                }
                case 3: {
                    databaseName = reader.getValue();
                    isMatched = true;
                    break;
                }
                case 4: {
                    condition = reader.getValue();
                    isMatched = true;
                }
            }
            if (isMatched) continue;
            switch (attrNames.indexOf(resolvePrefixedName(reader))) {
                case 1: {
                    tableName = reader.getValue();
                    break;
                }
                case 2: {
                    tableType = SourceKindAttr.parseSource(reader.getValue());
                    break;
                }
                case 3: {
                    databaseName = reader.getValue();
                    break;
                }
                case 4: {
                    condition = reader.getValue();
                }
            }
        }
        // Leaves the attribute list so that isEmptyElement reports on the element; an empty
        // element has no children to read.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // true once skip() has already moved the reader to the next node
        boolean isMatched = false;
        while ((isMatched && !reader.isEOF() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), name))) {
            if (reader.getNodeType() != 1) {
                isMatched = false;
                continue;
            }
            // A connection-resource child, matched by local name, is handed to XlinkHrefElement,
            // which reads from the current position; a second such child replaces the first. Every
            // other child element is skipped.
            switch (attrNames.indexOf(reader.getLocalName())) {
                case 0: {
                    connectionResource = new XlinkHrefElement(reader);
                    isMatched = false;
                    break;
                }
                default: {
                    reader.skip();
                    isMatched = true;
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter w, String ns) {
        w.writeStartElement(prefix, ns, null);
        w.writeAttribute("text:table-name", tableName);
        // Only a nonzero code is turned back into a keyword through SourceKindAttr.nameOf; the
        // default 0 is never looked up.
        if (tableType != 0) {
            w.writeAttribute("text:table-type", SourceKindAttr.nameOf(tableType));
        }
        if (databaseName != null) {
            w.writeAttribute("text:database-name", databaseName);
        }
        if (condition != null) {
            w.writeAttribute("text:condition", condition);
        }
        // The child is written with prefix form and element name connection-resource, which is
        // passed in the ns slot.
        if (connectionResource != null) {
            connectionResource.writeContent("form", w, "connection-resource");
        }
        w.writeEndElement(false);
    }

}
