package odf.elements;

import xml.namespace.writer.XmlReader;

/**
 * The table:cell-range-source of a table cell: the linked range's name, source and size, kept as attributes.
 */
public class TableProperties extends AttributeListElement {
    public TableProperties(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    public TableProperties() {
        initialize();
    }
}
