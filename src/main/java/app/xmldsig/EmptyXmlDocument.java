/*
 * An XmlDocument whose constructor passes null for both base arguments.
 */
package app.xmldsig;

import xml.namespace.writer.XmlDocument;

public class EmptyXmlDocument extends XmlDocument
{
    public EmptyXmlDocument()
    {
        super(null, null);
    }
}
