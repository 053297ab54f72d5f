/*
 * Adds nothing to FormulaElement; both constructors simply pass through to it.
 */
package odf.elements;

import xml.namespace.writer.XmlReader;

public class DefaultElement
    extends FormulaElement
{
    public DefaultElement()
    {
        super();
    }

    public DefaultElement(XmlReader reader)
    {
        super(reader);
    }
}
