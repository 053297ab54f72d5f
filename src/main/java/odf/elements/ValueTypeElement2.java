/*
 * Reads an element's val attribute and writes it back, skipping any child elements. The value 0
 * doubles as the absent state, and writeContent then leaves val out.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Single val attribute, held as its index in Units.UNIT_NAMES.
 */
public class ValueTypeElement2 extends ElementBase
{
	public static final AttributeNames attributes = new AttributeNames(
		"val" /*0*/
	);

	public ValueTypeElement2(final XmlReader reader)
	{
		// Starts at 0, the value that writeContent treats as absent, so an element without val
		// round-trips without it.
		this.value = 0;
		readContent(reader);
	}

	public int value;

	public ValueTypeElement2()
	{
		initialize();
	}

	@Override
	public void readContent(final XmlReader reader)
	{
		String thisName = reader.getElementName();

		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributeName()))
			{
				// ignore namespace declarations
			}
			else
			{
				boolean recognized = false;
				int tgt = attributes.indexOf(reader.getAttributeQName());
				if (tgt == 0)
				{
					// The index returned by Units.UNIT_NAMES.indexOf is stored as is; whatever it
					// returns is what writeContent later indexes with.
					this.value = Units.UNIT_NAMES.indexOf(reader.getValue());
					recognized = true;
				}

				if (!recognized)
				{
					tgt = attributes.indexOf(resolvePrefixedName(reader));
					if (tgt == 0)
					{
						this.value = Units.UNIT_NAMES.indexOf(reader.getValue());
					}
				}
			}
		}

		reader.moveToContent();

		if (reader.isEmptyElement())
			return;

		// true after skip(), which already moves the reader to the next node
		boolean hasNodeToProcess = false;
		// node types: 1 = element, 15 = end element
		while (((hasNodeToProcess && !reader.isFinished()) || reader.hasNextNode())
			&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getElementName(), thisName)))
		{
			hasNodeToProcess = false;
			if (reader.getNodeType() != 1)
				continue;
			// Children hold nothing kept here; the lookup result is discarded and the subtree is
			// skipped.
			attributes.indexOf(reader.getElementName());
			reader.skip();
			hasNodeToProcess = true;
		}
	}

	@Override
	public void writeContent(String space, OoxmlRelationshipWriter writer, String name)
	{
		writer.startElement(space, name, null);

		NameTable2 m;
		m = Units.UNIT_NAMES;
		// val is omitted when value is 0; otherwise value minus baseIndex selects the name, so a
		// value one above baseIndex writes names[1].
		if (this.value != 0) writer.writeAttribute("val", m.names[this.value - m.baseIndex]);
		writer.endElement(false);
	}

	@Override
	public void setDefaults()
	{
		this.value = 0;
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
