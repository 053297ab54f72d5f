/*
 * Namespaced element with no members of its own, optionally built from an XmlReader.
 */
package odf.elements;

import xml.namespace.writer.XmlReader;

public class BasicElement extends NamespacedElement {

	public BasicElement() {}
	
	public BasicElement(XmlReader reader) {
		super(reader);
	}

}
