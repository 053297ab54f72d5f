package odf.elements;

import xml.namespace.writer.XmlReader;

/**
 * Adds nothing to NamespacedElement; both constructors only delegate to it.
 */
public class PlainElement2 extends NamespacedElement
{
    public PlainElement2()
    {
    }


    public PlainElement2(XmlReader reader)
    {
        super(reader);
    }
}
