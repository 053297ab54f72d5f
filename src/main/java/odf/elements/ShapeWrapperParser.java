package odf.elements;

import xml.namespace.writer.XmlReader;

/**
 * Adds no members. Reading and writing come entirely from FormulaElement.
 */
public class ShapeWrapperParser extends FormulaElement {

    public ShapeWrapperParser() { super(); }
    public ShapeWrapperParser(XmlReader r) { super(r); }
}
