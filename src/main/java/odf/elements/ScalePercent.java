/*
 * Holds one percentage from a val attribute, defaulting to 100, and ignores any child elements.
 * The value is parsed with XmlValues.parsePercent on read and formatted with formatPercent on
 * write. The attribute is left out when the value equals the default.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ScalePercent extends ElementBase
{
	public int value = 100;

	public static final AttributeNames VAL_KEY = new AttributeNames(new String[] { "val" });

	public ScalePercent(XmlReader xmlReader)
	{
		this.readContent(xmlReader);

	}

	@Override
	public void readContent(XmlReader xmlReader)
	{
		String elementName = xmlReader.getLocalName();

		while (xmlReader.moveToNextAttribute())
		{
			if (!"xmlns".equals(xmlReader.getAttributeName()))
			{
				boolean matched = false;
				// The local name is tried first and the resolvePrefixedName form second, so a val
				// attribute that misses by local name can still match through its resolved name.
				switch (VAL_KEY.indexOf(xmlReader.getAttributeLocalName()))
				{
					case 0:
						value = XmlValues.parsePercent(xmlReader.getAttributeValue());
						matched = true;
				}

				if (!matched)
					switch (VAL_KEY.indexOf(resolvePrefixedName(xmlReader)))
					{
						case 0:
							value = XmlValues.parsePercent(xmlReader.getAttributeValue());
					}
			}
		}

		xmlReader.readStartTagEnd();
		if (xmlReader.isEmptyElement())
			return;

		// Skips all child elements up to the matching end tag.
		boolean skipped = false;
		while (((skipped && !xmlReader.isEof()) || xmlReader.hasNext()) && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName)))
		{
			skipped = false;
			if (xmlReader.getNodeType() != 1)
				continue;

			VAL_KEY.indexOf(xmlReader.getLocalName());
			xmlReader.skipElement();
			skipped = true;
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		// Only the low 16 bits are compared with 100, so the default 100 writes no attribute while
		// 50 writes val.
		if ((65535 & value) != 100)
			writer.writeAttribute("val", XmlValues.formatPercent(value));

		writer.endElement(false);
	}

	public ScalePercent()
	{
		this.initialize();
	}

	@Override
	public void setDefaults()
	{
		value = 100;
	}

	@Override
	public void initDefaults()
	{

	}

	@Override
	public void initHandlers()
	{

	}

	public abstract static class Factory extends MemberInfoBase
	{
		public abstract ScalePercent create();
		/**
		 * build delegates to the subclass's create.
		 */
		public final ScalePercent build() { return create(); }
	}
}
