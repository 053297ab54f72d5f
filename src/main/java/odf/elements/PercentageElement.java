/*
 * Reads and writes a single val attribute whose text is kept as an index into ErrorBarTypes.TYPES.
 * Child elements are skipped, and writing always emits val looked up from that table.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class PercentageElement extends ElementBase
{
	/**
	 * Index of the name percentage in the table, or 0 when the table has no such name.
	 */
	public static final int defaultPercentage = ErrorBarTypes.TYPES.containsName("percentage") ? ErrorBarTypes.TYPES.indexOf("percentage") : 0;
	public static final AttributeNames attributes = new AttributeNames(
		"val" /*0*/
	);

	public PercentageElement(XmlReader reader)
	{
		// The default is set before reading, so an element without val keeps defaultPercentage.
		this.value = defaultPercentage;
		readContent(reader);
	}

	public PercentageElement()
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
			else if (attributes.indexOf(resolvePrefixedName(reader)) == 0)
			{
				String val = reader.getValue();
				// A value missing from the table maps to 0 rather than to defaultPercentage.
				this.value = ErrorBarTypes.TYPES.containsName(val) ? ErrorBarTypes.TYPES.indexOf(val) : 0;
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
		m = ErrorBarTypes.TYPES;
		// value minus baseIndex selects the array slot, so a value equal to baseIndex writes
		// names[0].
		writer.writeAttribute("val", m.names[this.value - m.baseIndex]);
		writer.endElement(false);
	}

	@Override
	public void setDefaults()
	{
		this.value = defaultPercentage;
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
	}

	public int value;
}
