/*
 * Element with no fields of its own; reading is left to NamespacedElement.
 */
package odf.elements;

import xml.namespace.writer.XmlReader;

public class EmptyElement extends NamespacedElement
{
    public EmptyElement() {
    }
    
    public EmptyElement(final XmlReader xmlReader) {
        super(xmlReader);
    }
}
