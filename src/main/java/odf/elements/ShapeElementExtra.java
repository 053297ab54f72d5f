/*
 * Adds nothing to FormulaElement; both constructors pass straight through to it.
 */
package odf.elements;

import xml.namespace.writer.XmlReader;

public class ShapeElementExtra extends FormulaElement {

    public ShapeElementExtra() {
    }

    public ShapeElementExtra(XmlReader reader) {
        super(reader);
    }
}
