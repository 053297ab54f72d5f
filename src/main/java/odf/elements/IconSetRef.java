/*
 * Reads and writes an element with two attributes: an icon set name, kept as an index, and an
 * unsigned 32-bit icon id, held in a long. Each attribute is matched by its plain name first and
 * then by the prefixed name from resolvePrefixedName, and every child element is skipped. When
 * writing, an attribute is left out while it holds its default, so an element read without it is
 * written back without it.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class IconSetRef extends ElementBase
{
	public static final AttributeNames iconNames = new AttributeNames
	(
		"iconSet",
		"iconId"
	);

	// attributes

	public int iconSet;
	public long iconId;

	// construction

	public IconSetRef(XmlReader reader)
	{
		setDefaults();
		readContent(reader);
	}

	public IconSetRef()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		iconSet = 0;
		// 4294967295 (0xFFFFFFFF) marks an icon id that was never set, and writeContent omits the
		// attribute while it holds this value.
		iconId = 4294967295L;
	}

	@Override
	public void readContent
	(
		XmlReader reader
	)
	{
		// The name is taken before the attribute loop runs, and it identifies the end tag that
		// stops the element loop.
		String localName = reader.getName();

		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributePrefix())) continue;
			boolean handled = true;

			switch (iconNames.indexOf(reader.getAttributeName()))
			{
				case 0:
					iconSet = IconSetNames.indexOf(reader.getValue());
					break;

				case 1:
					// The mask keeps only the low 32 bits, so a result read as the int -1 becomes
					// 4294967295 rather than a negative long.
					iconId = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
					break;

				default:
					handled = false;
					break;
			}

			if (!handled)
			{
				switch (iconNames.indexOf(resolvePrefixedName(reader)))
				{
					case 0:
						iconSet = IconSetNames.indexOf(reader.getValue());
						break;

					case 1:
						iconId = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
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

			switch (iconNames.indexOf(reader.getName()))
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

		// iconSet is written only when it holds a recognised icon set index.
		if (iconSet >= 1) writer.writeAttribute("iconSet", IconSetNames.nameAt(iconSet));
		if ((iconId & 0xFFFFFFFFL) != 0x00_00_00_00_FF_FF_FF_FFL) writer.writeAttribute("iconId", XmlValues.formatUnsignedLong(iconId));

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
