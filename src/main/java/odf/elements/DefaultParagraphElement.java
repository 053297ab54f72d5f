package odf.elements;

import xml.namespace.writer.XmlReader;

/**
 * Concrete ParagraphBase with nothing added. Reading is done entirely by the base constructor.
 */
public class DefaultParagraphElement extends ParagraphBase
{
    public DefaultParagraphElement()
    {
    }

    public DefaultParagraphElement(XmlReader reader)
    {
        super(reader);
    }
}
