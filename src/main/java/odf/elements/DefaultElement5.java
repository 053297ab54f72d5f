/*
 * Adds no behaviour of its own; both constructors hand straight off to the NamespacedElement base.
 */
package odf.elements;

import xml.namespace.writer.XmlReader;

public class DefaultElement5 extends NamespacedElement
{
    public DefaultElement5() {
    }
    
    public DefaultElement5(final XmlReader xmlReader) {
        super(xmlReader);
    }
}
