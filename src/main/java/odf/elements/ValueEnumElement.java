/*
 * Reads and writes a single val attribute naming a marker symbol, kept as an int from
 * MarkerSymbols2.parseMarkerSymbol. Child elements are skipped, and writing emits val by looking
 * the int up in MarkerSymbols2.markerSymbols.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ValueEnumElement extends ElementBase
{
	public static final AttributeNames attributes = new AttributeNames(
		"val" /*0*/
	);

	public ValueEnumElement(XmlReader reader)
	{
		// -1 marks that no val has been read yet.
		this.value = -1;
		readContent(reader);
	}

	public int value;

	public ValueEnumElement()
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
					// The parsed int is what writeContent later turns back into a name through
					// markerSymbols.
					this.value = MarkerSymbols2.parseMarkerSymbol(reader.getValue());
					recognized = true;
				}

				if (!recognized)
				{
					tgt = attributes.indexOf(resolvePrefixedName(reader));
					if (tgt == 0)
					{
						this.value = MarkerSymbols2.parseMarkerSymbol(reader.getValue());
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
		m = MarkerSymbols2.markerSymbols;
		// value minus baseIndex selects the name, so a value equal to baseIndex writes names[0].
		writer.writeAttribute("val", m.names[this.value - m.baseIndex]);
		writer.endElement(false);
	}

	@Override
	public void setDefaults()
	{
		this.value = -1;
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
	}

	/**
	 * Abstract type with no members of its own; it only extends MemberInfoBase.
	 */
	public abstract static class ValueEnumFactory extends MemberInfoBase
	{
	}
}
