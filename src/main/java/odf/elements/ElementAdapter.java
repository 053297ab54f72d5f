package odf.elements;

import xml.namespace.writer.XmlReader;

/**
 * Adds nothing of its own; reading is done by the ParagraphBase constructor.
 */
public class ElementAdapter extends ParagraphBase
{
    public ElementAdapter(XmlReader reader)
    {
        super(reader);
    }
}
