package odf.elements;

import xml.namespace.writer.XmlReader;

/**
 * All reading happens in the NamespacedElement constructor. This class adds no members.
 */
public class ContainerElement extends NamespacedElement
{
    public ContainerElement(XmlReader reader)
    {
        super(reader);
    }
}
