package odf.elements;

import xml.namespace.writer.XmlReader;

/**
 * Adds no members. Both constructors defer to NamespacedElement, which keeps the element as read.
 */
public class DefaultElement4 extends NamespacedElement {
    public DefaultElement4() {}

    public DefaultElement4(XmlReader r) {
        super(r);
    }
}
