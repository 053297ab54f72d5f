package odf.elements;

import xml.namespace.writer.XmlReader;

/**
 * Adds nothing of its own; reading is done by the NamespacedElement constructor.
 */
public class ElementAdapter extends NamespacedElement
{
    public ElementAdapter(XmlReader reader)
    {
        super(reader);
    }
}
