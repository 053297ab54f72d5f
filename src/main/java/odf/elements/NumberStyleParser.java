package odf.elements;

import xml.namespace.writer.XmlReader;

/**
 * The number:fraction of a number style: its digit counts, denominator and grouping, kept as attributes.
 */
public class NumberStyleParser extends AttributeListElement {
    public NumberStyleParser(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    public NumberStyleParser() {
        initialize();
    }
}
