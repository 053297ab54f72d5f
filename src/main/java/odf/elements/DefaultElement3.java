/*
 * Adds no members of its own; both constructors just reach NamespacedElement, and the reader
 * constructor passes its reader through.
 */
package odf.elements;

import xml.namespace.writer.XmlReader;

public class DefaultElement3 extends NamespacedElement {
    public DefaultElement3() {}

    public DefaultElement3(XmlReader r) {
        super(r);
    }
}
