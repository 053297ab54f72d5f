package odf.elements;

import xml.namespace.writer.XmlReader;

/**
 * The built-in display unit of a chart value axis (c:builtInUnit), kept as attributes.
 */
public class BuiltInUnit extends AttributeListElement {
    public BuiltInUnit(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    public BuiltInUnit() {
        initialize();
    }
}
