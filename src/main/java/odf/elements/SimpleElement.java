/*
 * Adds nothing to NamespacedElement; the reader constructor passes its reader straight to the
 * superclass.
 */
package odf.elements;

import xml.namespace.writer.XmlReader;

public class SimpleElement extends NamespacedElement
{
    public SimpleElement()
    {
    }

    public SimpleElement(XmlReader reader)
    {
        super(reader);
    }
}
