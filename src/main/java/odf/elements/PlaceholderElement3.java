package odf.elements;

import xml.namespace.writer.XmlReader;

/**
 * All reading and writing come from NamespacedElement.
 */
public class PlaceholderElement3 extends NamespacedElement {

    public PlaceholderElement3(){
    }

    public PlaceholderElement3(XmlReader reader) {
        super(reader);
    }
}
