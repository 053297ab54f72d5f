/*
 * Represents a spreadsheet cell element built through its factory. It reads the cell's type from
 * the t attribute and its value from a v child.
 */
package app.chart2;

import app.media.chunks.NameTable2;
import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlElement;

public class CellElement extends GridCell
{
	public static ElementFactory createFactory()
	{
		return new CellElement.Factory();
	}

	public static class Factory implements ElementFactory
	{
		@Override
		public final XmlElement createElement(String namespaceUri, String localName, String qualifiedName, XmlDocument ownerDocument)
		{
			return new CellElement(namespaceUri, localName, qualifiedName, ownerDocument);
		}
	}

	public static final NameTable2 cellTypes = new NameTable2(new String[] { "b", "n", "e", "s", "str", "inlineStr" });

	public final byte getCellType()
	{
		// The type is the t value's index in cellTypes; a cell without a t attribute reports 1,
		// the position of "n".
		return (byte) (hasAttribute("t", "") ? cellTypes.indexOf(getAttribute("t", "")) : 1);
	}

	public final Object getCellValue()
	{
		XmlElement vNode = getChild("v", XmlNamespaces.main);
		// A cell with no v child in the main namespace has a null value.
		return (vNode != null) ? vNode.getInnerText() : null;
	}

	public CellElement(String namespaceUri, String localeName, String qualifiedName, XmlDocument doc)
	{
		super(namespaceUri, localeName, qualifiedName, doc);
	}
}
