/*
 * Reads a list of "attr" child elements into NamedValueElement objects, keeping document order,
 * and writes them back as "attr" children inside one start and end element. The list element has
 * no attributes of its own, and any child with another name is skipped and not kept.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class AttributeList extends ElementBase
{
	public static final AttributeNames attrNames = new AttributeNames
	(
		"attr"
	);

	// elements

	public ResizableArray<NamedValueElement> attributes;

	// construction

	public AttributeList(XmlReader reader)
	{
		// The array must exist before readContent appends to it, so defaults are set first.
		setDefaults();
		readContent(reader);
	}

	@Override
	public void writeContent
	(
		String namespace,
		OoxmlRelationshipWriter writer,
		String localName
	)
	{
		writer.writeStartElement(namespace, localName, null);

		for (NamedValueElement item : attributes)
		{
			// Each item is written in the "w" namespace under the fixed name "attr", whatever
			// namespace and name the list itself was given.
			item.writeContent("w", writer, "attr");
		}

		writer.writeEndElement(false);
	}

	@Override
	public void setDefaults()
	{
		attributes = new ResizableArray<>();
	}

	@Override
	public void readContent
	(
		XmlReader reader
	)
	{
		String localName = reader.getName();

		// handle elements
		boolean skipped = false;
		// A self-closing element has no children, so the list stays empty.
		if (reader.isEmptyElement()) return;

		// node type 1 starts an element, 15 ends one; after a skip the reader is already on the next node
		while (((skipped && !reader.isEof()) || reader.hasMoreNodes()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getName(), localName)))
		{
			if (reader.getNodeType() != 1)
			{
				skipped = false;
				continue;
			}

			skipped = false;
			switch (attrNames.indexOf(reader.getName()))
			{
				case 0:
					NamedValueElement namedValueElement = new NamedValueElement(reader);
					attributes.appendItem(namedValueElement);
					break;

				default:
					reader.skipElement();
					skipped = true;
					break;
			}
		}
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
	}
}
