package odf.elements;

import xml.namespace.writer.XmlReader;

/**
 * All reading happens in the ParagraphBase constructor. This class adds no members.
 */
public class ContainerElement extends ParagraphBase
{
    public ContainerElement(XmlReader reader)
    {
        super(reader);
    }
}
