package odf.elements;

import xml.namespace.writer.XmlReader;

/**
 * A row or column break of a worksheet (brk), kept as attributes.
 */
public class RangeElement extends AttributeListElement {
    public RangeElement(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    public RangeElement() {
        initialize();
    }
}
