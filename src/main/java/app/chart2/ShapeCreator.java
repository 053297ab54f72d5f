/*
 * An XML element type together with a factory that creates it, so a document can build these
 * elements from a name, a local name and a namespace.
 */
package app.chart2;

import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlElement;

public class ShapeCreator extends GridCell
{
	public static ElementFactory createFactory()
	{
		return new Factory();
	}

	public ShapeCreator(String name, String localName, String ns, XmlDocument document)
	{
		super(name, localName, ns, document);
	}

	/**
	 * Keeps no state, and returns a new element on every call.
	 */
	public static class Factory implements ElementFactory
	{
		@Override
		public final XmlElement createElement(String name, String localName, String ns, XmlDocument document)
		{
			return new ShapeCreator(name, localName, ns, document);
		}
	}
}
