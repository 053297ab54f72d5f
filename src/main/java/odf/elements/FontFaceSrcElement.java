/*
 * A font face source element that adds nothing to FormulaElement and hands both construction paths
 * straight to it.
 */
package odf.elements;

import xml.namespace.writer.XmlReader;

public class FontFaceSrcElement extends FormulaElement {

	public FontFaceSrcElement() {
		super();
	}

	public FontFaceSrcElement(XmlReader context) {
		super(context);
	}

}
