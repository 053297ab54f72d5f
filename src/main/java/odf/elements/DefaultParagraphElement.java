package odf.elements;

import xml.namespace.writer.XmlReader;

/**
 * Concrete NamespacedElement with nothing added. Reading is done entirely by the base constructor.
 */
public class DefaultParagraphElement extends NamespacedElement
{
    public DefaultParagraphElement()
    {
    }

    public DefaultParagraphElement(XmlReader reader)
    {
        super(reader);
    }
}
