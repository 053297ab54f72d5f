/*
 * Reads and writes an element with two optional attributes. The "i" attribute is kept as a
 * ContentElement2 built from the reader while the reader is on that attribute. The "annotation"
 * attribute is parsed through BooleanValues into an int. Each attribute is looked up by its plain
 * name first and then by the prefixed name from resolvePrefixedName. Child elements are skipped,
 * and when writing, each attribute appears only if it was set.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.text.StringUtils;
import app.media.chunks.OoxmlRelationshipWriter;
import xml.namespace.writer.XmlReader;

public class ItalicAnnotation  extends ElementBase
{
	public static final AttributeNames itemNames = new AttributeNames
	(
		"i",
		"annotation"
	);

	// elements

	public ContentElement2 italic;

	// attributes

	public int annotation;

	// construction

	public ItalicAnnotation(XmlReader reader)
	{
		// This does what setDefaults does, setting annotation to 0 before any attribute is read;
		// italic stays null unless an "i" attribute is found.
		annotation = 0;
		readContent(reader);
	}

	public ItalicAnnotation()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		annotation = 0;
	}

	@Override
	public void readContent
	(
		XmlReader reader
	)
	{
		String localName = reader.getName();

		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributePrefix())) continue;
			boolean handled = true;

			switch (itemNames.indexOf(reader.getAttributeName()))
			{
				case 0:
					italic = new ContentElement2(reader);
					break;

				case 1:
					annotation = BooleanValues.parseValue(reader.getValue());
					break;

				default:
					handled = false;
					break;
			}

			if (!handled)
			{
				switch (itemNames.indexOf(resolvePrefixedName(reader)))
				{
					case 0:
						italic = new ContentElement2(reader);
						break;

					case 1:
						annotation = BooleanValues.parseValue(reader.getValue());
						break;
				}
			}
		}

		// handle elements
		reader.moveToContent();
		boolean skipped = false;
		if (reader.isEmptyElement()) return;

		// node type 1 starts an element, 15 ends one; after a skip the reader is already on the next node
		while (((skipped && !reader.isEof()) || reader.hasMoreNodes()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getName(), localName)))
		{
			if (reader.getNodeType() != 1)
			{
				skipped = false;
				continue;
			}

			// The table holds only attribute names and the switch has no named case, so every
			// child element is skipped.
			switch (itemNames.indexOf(reader.getName()))
			{
				default:
					reader.skipElement();
					skipped = true;
					break;
			}
		}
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

		// A null italic means no "i" attribute was read, so none is written.
		if (italic != null) writer.writeAttribute("i", italic.value);
		// 0 is the unset value, and any nonzero result of parseValue is written back through
		// valueName.
		if (annotation != 0) writer.writeAttribute("annotation", BooleanValues.valueName(annotation));

		writer.writeEndElement(false);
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
