/*
 * Reads a position element holding a relativeFrom enumeration attribute and a posOffset child with
 * an integer value, and writes them back. readContent stores relativeFrom as an index into
 * RelativeFromValues.VALUES and wraps the offset in a StyleEntry named posOffset. writeContent
 * turns the index back into its name and emits posOffset only when that entry is present.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class PositionOffsetElement extends ElementBase
{
	/**
	 * Child names sit at indices 0 and 1, and the relativeFrom attribute at index 2.
	 */
	public static final AttributeNames positionKeys = new AttributeNames("align", "posOffset", "relativeFrom");
	public StyleEntry posOffset;
	public int relativeFrom;
	
	public PositionOffsetElement(XmlReader rdr)
	{
		this.relativeFrom = 0;
		this.readContent(rdr);
	}
	
	@Override
	public void readContent(XmlReader rdr)
	{
		int entry;
		String valString;
		String n = rdr.getName();
		while (rdr.hasNextAttribute())
		{
			boolean skip = false;
			String attrNs = rdr.getAttributeName();
			if ("xmlns".equals(attrNs))
				continue;
			String attrLn = rdr.getAttributeLocalName();
			entry = positionKeys.indexOf(attrLn);
			if (entry == 2)
			{
				skip = true;
				valString = rdr.getAttributeValue();
				// An unknown value falls back to 0 instead of failing.
				this.relativeFrom = RelativeFromValues.VALUES.containsName(valString) ? RelativeFromValues.VALUES.indexOf(valString) : 0;
			}
			if (!skip)
			{
				String attrName = this.resolvePrefixedName(rdr);
				if (positionKeys.indexOf(attrName) == 2)
				{
					valString = rdr.getAttributeValue();
					this.relativeFrom = RelativeFromValues.VALUES.containsName(valString) ? RelativeFromValues.VALUES.indexOf(valString) : 0;
				}
			}
		}
		rdr.finishAttributes();
		if (rdr.isEndOfElement())
			return;
		// node types: 1 = element, 15 = end element
		boolean discardElement = false;
		while ((discardElement && !rdr.isEof() || rdr.advance())
				&& (rdr.getEventType() != 15 || !StringUtils.equalsNullSafe(rdr.getName(), n)))
		{
			discardElement = false;
			if (rdr.getEventType() != 1)
				continue;
			entry = positionKeys.indexOf(rdr.getName());
			switch (entry)
			{
			// Advances into posOffset and parses the reader's current value as an integer.
			case 1:
			{
				rdr.advance();
				this.posOffset = new StyleEntry("posOffset", ValueConverter.parseIntText(rdr.getAttributeValue()));
				break;
			}
			case 0:
			{
				rdr.advance();
				break;
			}
			default:
			{
				// Any other child is skipped and flagged, so the loop reexamines the following
				// node without advancing.
				rdr.skipElement();
				discardElement = true;
				break;
			}
			}
		}
	}
	
	public PositionOffsetElement()
	{
		this.initialize();
	}
	
	@Override
	public void setDefaults()
	{
		this.relativeFrom = 0;
	}
	
	@Override
	public void initHandlers()
	{
	}
	
	@Override
	public void initDefaults()
	{
	}
	
	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter rdr, String n)
	{
		rdr.startElement(ns, n, null);
		// Subtracting baseIndex turns the stored index into the slot of the names array.
		rdr.writeAttribute("relativeFrom", RelativeFromValues.VALUES.names[this.relativeFrom - RelativeFromValues.VALUES.baseIndex]);
		// The name check lets only an entry labelled posOffset be written, and its value is cast
		// to Integer.
		if (this.posOffset != null && positionKeys.indexOf(this.posOffset.name) == 1)
		{
			Object value = this.posOffset.value;
			ObjectConverter.requireNonNull(value);
			this.writeStringElement("wp", rdr, "posOffset", XmlValues.formatInt((Integer) value), false);
		}
		rdr.endElement(false);
	}
}
