package odf.elements;

import xml.namespace.writer.XmlReader;

/**
 * The style:column of text columns: its relative width, indents and spacing, kept as attributes.
 */
public class IndentProperties extends AttributeListElement {
    public IndentProperties(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    public IndentProperties() {
        initialize();
    }
}
