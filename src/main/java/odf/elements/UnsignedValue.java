/*
 * Reads and writes an element whose only content is one unsigned 32-bit attribute, w:val.
 * readContent parses it into value and skips all children, and writeContent always writes it back.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class UnsignedValue extends ElementBase
{
	/**
	 * Stays at the Java default 0 when the attribute is absent, and 0 is still written out as
	 * w:val.
	 */
	public long value;
	
	public static final AttributeNames attributeNames;
	
	@Override
	public void setDefaults()
	{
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
			if (UnsignedValue.attributeNames.indexOf(reader.getName()) == 0)
			{
				final String text = reader.getValue();
				// The mask keeps the low 32 bits, so the stored value lies in 0 to 4294967295; a
				// parse result of -1 becomes 4294967295.
				this.value = ((XmlValues.parseUnsignedInt(text) & 0xFFFFFFFFL));
				parsed = true;
			}
			// A name not matched directly gets a second lookup through resolvePrefixedName.
			if (!parsed && UnsignedValue.attributeNames.indexOf(this.resolvePrefixedName(reader)) == 0)
			{
				final String text = reader.getValue();
				this.value = ((XmlValues.parseUnsignedInt(text) & 0xFFFFFFFFL));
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
				UnsignedValue.attributeNames.indexOf(reader.getLocalName());
				reader.skip();
			}
			return;
		}
	}
	
	@Override
	public void writeContent(final String ns, final OoxmlRelationshipWriter writer, final String elementName)
	{
		writer.writeStartElement(ns, elementName, null);
		writer.writeAttribute("w:val", XmlValues.formatUnsignedInt(this.value));
		writer.writeEndElement(false);
	}
	
	public UnsignedValue(final XmlReader reader)
	{
		// No defaults are set before parsing; setDefaults is empty anyway.
		this.readContent(reader);
	}
	
	public UnsignedValue()
	{
		this.initialize();
	}
	
	static
	{
		attributeNames = new AttributeNames("w:val");
	}
}
