/*
 * Defines an XML element type that adds only a constructor to GridCell, and a factory whose
 * createElement builds one from the namespace URI, qualified name, local name and owning document
 * it receives.
 */
package app.chart2;

import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlElement;

public class ShapeFactoryImpl extends GridCell {

    public ShapeFactoryImpl(String namespaceUri, String qualifiedName, String localName, XmlDocument ownerDocument) {
        super(namespaceUri, qualifiedName, localName, ownerDocument);
    }

    public static class Factory
        implements
            ElementFactory
    {
        @Override
        public final XmlElement createElement(String nsUri, String qName, String localName, XmlDocument doc) {
            return new ShapeFactoryImpl(nsUri, qName, localName, doc);
        }
    }

    public static ElementFactory createFactory() {
        return new Factory();
    }

}
