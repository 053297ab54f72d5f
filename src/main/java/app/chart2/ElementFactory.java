/*
 * Declares a single factory method that builds an XmlElement from a prefix, local name, namespace
 * URI and owning document.
 */
package app.chart2;

import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlElement;

public interface ElementFactory
{

    XmlElement createElement(String prefix, String localName,
            String namespaceURI, XmlDocument ownerDocument);
}
