/*
 * Wraps NamespacedElement, passing an optional reader straight to its constructor.
 */
package odf.elements;

import xml.namespace.writer.XmlReader;

public class DefaultElement2 extends NamespacedElement {

	public DefaultElement2() { super(); }

	public DefaultElement2(XmlReader reader) { super(reader); }
}
