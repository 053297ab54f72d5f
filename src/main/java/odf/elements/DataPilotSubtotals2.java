/*
 * Models a subtotals element with one group-by-field-number attribute and an ordered list of
 * subtotal-field children, each parsed into a TableFormula. Reading takes the attributes first,
 * then moves to content and appends children in document order. Writing emits the attribute and
 * then the children in list order under the table prefix, so a read and write keeps the child
 * order.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DataPilotSubtotals2 extends ElementBase
{
	/**
	 * One lookup table serves both kinds of name: index 0 is only matched against child elements
	 * and index 1 only against attributes.
	 */
	public static final AttributeNames attributes = new AttributeNames(
		"subtotal-field", /*0*/
		"table:group-by-field-number" /*1*/
	);

	public DataPilotSubtotals2(final XmlReader reader)
	{
		// setDefaults creates the list before readContent appends to it.
		setDefaults();
		readContent(reader);
	}

	public DataPilotSubtotals2()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		subtotals = new ResizableArray<TableFormula>();
	}
	public ResizableArray<TableFormula> subtotals;
	public long groupByFieldNumber;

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
				// The name as written is tried first; only if it misses is the name from
				// resolvePrefixedName tried, so the attribute is found under either form.
				int tgt = attributes.indexOf(reader.getAttributeQName());
				if (tgt == 1)
				{
					// The mask keeps the low 32 bits as a non-negative long, so a parsed 32-bit
					// pattern of -1 is stored as 4294967295.
					this.groupByFieldNumber = XmlValues.parseUnsignedInt(reader.getValue()) & 0xffffffffL;
					recognized = true;
				}

				if (!recognized)
				{
					tgt = attributes.indexOf(resolvePrefixedName(reader));
					if (tgt == 1)
					{
						this.groupByFieldNumber = XmlValues.parseUnsignedInt(reader.getValue()) & 0xffffffffL;
					}
				}
			}
		}

		// Moves off the attribute list before the empty-element test and the child loop.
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
			String qn = reader.getElementName();
			int tgt = attributes.indexOf(qn);
			switch (tgt)
			{
				case 0:
					subtotals.appendItem(new TableFormula(reader));
					break;
				default:
					reader.skip();
					hasNodeToProcess = true;
					break;
			}
		}
	}

	@Override
	public void writeContent(String space, OoxmlRelationshipWriter writer, String name)
	{
		writer.startElement(space, name, null);

		// The attribute is always written; after reading an element that lacks it, the value is 0.
		writer.writeAttribute("table:group-by-field-number", XmlValues.formatUnsignedInt(this.groupByFieldNumber));

		ResizableArray.ListEnumerator<TableFormula> en = subtotals.iterator();
		try { while (en.hasNext()) {
			en.next().writeContent("table", writer, "subtotal-field");
		} } finally { Callback.class.isInstance(en); }
		writer.endElement(false);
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
