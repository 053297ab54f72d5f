/*
 * Reads and writes a break element with two enumerated attributes, type and clear, each stored as
 * an index into its own name table, with 0 meaning absent or unrecognised. Children of the element
 * are read past and dropped. On output each attribute is written with an explicit w: prefix, and
 * only when its index is nonzero.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class LineBreak extends ElementBase
{
	/**
	 * Index into BreakType2.VALUES; 0 when the attribute was missing or held a name the table
	 * lacks.
	 */
	public int type;
	/**
	 * Index into ListOptionMode.modeNames, with the same 0 convention as type.
	 */
	public int clear;
	
	public static final AttributeNames attributeNames;
	
	@Override
	public void setDefaults()
	{
		this.type = 0;
		this.clear = 0;
	}
	
	@Override
	public void initDefaults()
	{
	}
	
	@Override
	public void initHandlers()
	{
	}
	
	@Override
	public void readContent(final XmlReader reader)
	{
		final String endTagName = reader.getLocalName();
		while (true)
		{
			boolean parsed = false;
			if (!reader.moveToNextAttribute()) {
				break;
			}
			if ("xmlns".equals(reader.getPrefix())) {
				continue;
			}
			switch (LineBreak.attributeNames.indexOf(reader.getName()))
			{
				case 0:
				{
					final String text = reader.getValue();
					// Unknown text falls back to 0 rather than failing, so it is not written back.
					this.type = (BreakType2.VALUES.containsName(text) ? BreakType2.VALUES.indexOf(text) : 0);
					parsed = true;
					break;
				}
				case 1:
				{
					final String text = reader.getValue();
					this.clear = (ListOptionMode.modeNames.containsName(text) ? ListOptionMode.modeNames.indexOf(text) : 0);
					parsed = true;
					break;
				}
			}
			if (!parsed)
			{
				switch (LineBreak.attributeNames.indexOf(this.resolvePrefixedName(reader)))
				{
					case 0:
					{
						final String text = reader.getValue();
						this.type = (BreakType2.VALUES.containsName(text) ? BreakType2.VALUES.indexOf(text) : 0);
						break;
					}
					case 1:
					{
						final String text = reader.getValue();
						this.clear = (ListOptionMode.modeNames.containsName(text) ? ListOptionMode.modeNames.indexOf(text) : 0);
						break;
					}
				}
			}
		}
		reader.moveToElement();
		if (reader.isEmptyElement()) {
			return;
		}
		outer:
		while (true) {
			// after a skip the reader already stands on the next node
			for (boolean skipped = false; (skipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), endTagName)); skipped = true) {
				if (reader.getNodeType() != 1) {
					continue outer;
				}
				// Every child element is skipped, whatever its name.
				LineBreak.attributeNames.indexOf(reader.getLocalName());
				reader.skip();
			}
			return;
		}
	}
	
	@Override
	public void writeContent(final String ns, final OoxmlRelationshipWriter writer, final String elementName)
	{
		writer.writeStartElement(ns, elementName, null);
		if (this.type != 0)
		{
			final NameTable2 table = BreakType2.VALUES;
			final int baseIndex = this.type;
			// The index is turned back into its name by subtracting the table's baseIndex before
			// indexing names.
			final String name = table.names[baseIndex - table.baseIndex];
			writer.writeAttribute("w:type", name);
		}
		if (this.clear != 0)
		{
			final NameTable2 table2 = ListOptionMode.modeNames;
			final int baseIndex2 = this.clear;
			final String name2 = table2.names[baseIndex2 - table2.baseIndex];
			writer.writeAttribute("w:clear", name2);
		}
		writer.writeEndElement(false);
	}
	
	public LineBreak(final XmlReader reader)
	{
		this.setDefaults();
		this.readContent(reader);
	}
	
	public LineBreak()
	{
		this.initialize();
	}
	
	static
	{
		// Table positions 0 and 1 match the cases for type and clear in readContent.
		attributeNames = new AttributeNames("w_Type", "w_Clear");
	}
}
