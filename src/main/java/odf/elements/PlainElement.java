/*
 * Adds nothing to FormulaElement; both constructors just pass through to it.
 */
package odf.elements;

import xml.namespace.writer.XmlReader;

public class PlainElement extends FormulaElement 
{
	public PlainElement()
	{
		super();
	}
	public PlainElement(XmlReader reader)
	{
		super(reader);
	}
}
