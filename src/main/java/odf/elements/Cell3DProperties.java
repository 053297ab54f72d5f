/*
 * Element type that adds nothing to NamespacedElement; both constructors only delegate to it.
 */
package odf.elements;

import xml.namespace.writer.XmlReader;

public class Cell3DProperties extends NamespacedElement {
	
	public Cell3DProperties() {
		super();
	}
	
	public Cell3DProperties(XmlReader p) {
		super(p);
	}

}
