package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Element with a single "val" attribute, held as an index into LevelValues.LEVELS.
 */
public class ValElement extends ElementBase
{
	public static final AttributeNames valKey = new AttributeNames("val");
	public int valueIndex;
	
	public ValElement(XmlReader rdr)
	{
		// Set before reading so that a missing or unrecognised "val" leaves index 0.
		this.valueIndex = 0;
		this.readContent(rdr);
	}
	
	@Override
	public void readContent(XmlReader rdr)
	{
		String valString;
		String n = rdr.getName();
		while (rdr.hasNextAttribute())
		{
			boolean skip = false;
			String attrNs = rdr.getAttributeName();
			if (!"xmlns".equals(attrNs))
			{
				String attrLn = rdr.getAttributeLocalName();
				// Match on the local name first, then fall back to the prefixed name below.
				if (valKey.indexOf(attrLn) == 0)
				{
					skip = true;
					valString = rdr.getAttributeValue();
					// Values not in LEVELS map to 0 rather than failing.
					valueIndex = LevelValues.LEVELS.containsName(valString) ? LevelValues.LEVELS.indexOf(valString) : 0;
				}
				if (!skip)
				{
					String attrName = this.resolvePrefixedName(rdr);
					if (valKey.indexOf(attrName) == 0)
					{
						valString = rdr.getAttributeValue();
						valueIndex = LevelValues.LEVELS.containsName(valString) ? LevelValues.LEVELS.indexOf(valString) : 0;
					}
				}
			}
		}
		rdr.finishAttributes();
		if (!rdr.isEmptyElement())
		{
			// node types: 1 = element, 15 = end element
			boolean discardElement = false;
			// After a skipped child, the current node is examined without advancing. The loop
			// stops when advance() fails or on the end tag named n.
			while ((discardElement && !rdr.isEof() || rdr.advance())
					&& (rdr.getEventType() != 15 || !StringUtils.equalsNullSafe(rdr.getName(), n)))
			{
				discardElement = false;
				if (rdr.getEventType() != 1)
					continue;
				valKey.indexOf(rdr.getName());
				// Every child element is skipped.
				rdr.skipElement();
				discardElement = true;
			}
		}
	}
	
	public ValElement()
	{
		this.initialize();
	}
	
	@Override
	public void setDefaults()
	{
		this.valueIndex = 0;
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
        // baseIndex is subtracted to get the array slot. The index 0, from a name LEVELS lacks or
        // the default, is left out, as it reads back as 0.
        if (this.valueIndex != 0)
            rdr.writeAttribute("val", LevelValues.LEVELS.names[this.valueIndex - LevelValues.LEVELS.baseIndex]);
        rdr.endElement(false);
    }
}
