/*
 * Models an outline element with a display mode, an outline level and free text. The display
 * attribute is kept as an index into NumberDisplayModes.modes and the level as an unsigned 32-bit
 * number held in a long. Reading joins text and whitespace nodes and skips child elements. Writing
 * always emits both attributes, then the text if any.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TextOutlineElement extends ElementBase
{
	public static final AttributeNames attributes = new AttributeNames(
		"text:display", /*0*/
		"text:outline-level" /*1*/
	);

	public TextOutlineElement(XmlReader reader)
	{
		// displayMode starts at 0 before reading; outlineLevel stays 0 and text stays null unless
		// the input supplies them.
		this.displayMode = 0;
		readContent(reader);
	}

	public TextOutlineElement()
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
				switch (tgt)
				{
					case 0:
						String text = reader.getValue();
						// A display name missing from the table maps to index 0.
						this.displayMode = NumberDisplayModes.modes.containsName(text) ? NumberDisplayModes.modes.indexOf(text) : 0;
						recognized = true;
						break;
					case 1:
						// The mask keeps the low 32 bits as a non-negative long, so a parsed
						// 32-bit pattern of -1 becomes 4294967295.
						this.outlineLevel = XmlValues.parseUnsignedInt(reader.getValue()) & 0xffffffffL;
						recognized = true;
						break;
				}

				if (!recognized)
				{
					tgt = attributes.indexOf(resolvePrefixedName(reader));
					switch (tgt)
					{
						case 0:
							String text = reader.getValue();
							this.displayMode = NumberDisplayModes.modes.containsName(text) ? NumberDisplayModes.modes.indexOf(text) : 0;
							break;
						case 1:
							this.outlineLevel = XmlValues.parseUnsignedInt(reader.getValue()) & 0xffffffffL;
							break;
					}
				}
			}
		}

		reader.moveToContent();

		if (reader.isEmptyElement())
			return;

		// true after skip(), which already moves the reader to the next node
		boolean hasNodeToProcess = false;
		// node types: 1 = element, 3 = text, 13 = whitespace, 14 = significant whitespace, 15 = end element
		while (((hasNodeToProcess && !reader.isFinished()) || reader.hasNextNode())
			&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getElementName(), thisName)))
		{
			hasNodeToProcess = false;
			switch (reader.getNodeType())
			{
				case 1:
					attributes.indexOf(reader.getElementName());
					reader.skip();
					hasNodeToProcess = true;
					break;
				case 3:
				case 13:
				case 14:
					// Text and whitespace nodes are joined in order, so text split by a skipped
					// child comes back as one string.
					this.text = StringUtils.concatNonNull(this.text, reader.getValue());
					break;
			}
		}
	}

	@Override
	public void writeContent(String space, OoxmlRelationshipWriter writer, String name)
	{
		writer.startElement(space, name, null);

		NameTable2 m;
		m = NumberDisplayModes.modes;
		// Always written; value minus baseIndex selects the name, so displayMode equal to
		// baseIndex writes names[0].
		writer.writeAttribute("text:display", m.names[this.displayMode - m.baseIndex]);
		// Always written, so an element read without a level is written back with 0.
		writer.writeAttribute("text:outline-level", XmlValues.formatUnsignedInt(this.outlineLevel));
		String text = this.text;
		if (text != null) writer.writeText(text);
		writer.endElement(false);
	}

	@Override
	public void setDefaults()
	{
		this.displayMode = 0;
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
	}

	public long outlineLevel;
	public String text;
	public int displayMode;
}
