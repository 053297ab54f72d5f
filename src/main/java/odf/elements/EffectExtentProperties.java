/*
 * Reads and writes an element with distT and distB distance attributes and an optional
 * effectExtent child parsed as an InsetRect. Both distances are kept as unsigned 32-bit values in
 * longs, with 0xffffffff marking an unset value that writeContent leaves out. readContent needs
 * setDefaults to have run first so that absent attributes keep that marker.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class EffectExtentProperties extends ElementBase
{
	/**
	 * Index 0 names a child element, not an attribute; indexes 1 and 2 are the distance
	 * attributes.
	 */
	public static final AttributeNames EFFECT_EXTENT_ATTRIBUTES = new AttributeNames ("effectExtent", "distT", "distB");

	public long distT;
	public long distB;
	public InsetRect effectExtent;
	
	public EffectExtentProperties ()
	{
		super();
		initialize();
	}
	
	@Override
	public void setDefaults()
	{
		distT = 0xffffffffL;
		distB = 0xffffffffL;
	}
	
	@Override
	public void initHandlers ()
	{
		
	}

	@Override
	public void initDefaults ()
	{
		
	}
	
	public EffectExtentProperties (XmlReader reader)
	{
		setDefaults();
		
		readContent (reader);
	}
	
	@Override
	public void readContent (XmlReader reader)
	{
		String currentElement = reader.getName();

		String attributeNamespace;
		while (reader.nextAttribute())
		{
			boolean parsed = true;
			
			attributeNamespace = reader.getAttributePrefix();
			if (!"xmlns".equals(attributeNamespace))
			{
				int attrType = EFFECT_EXTENT_ATTRIBUTES.indexOf(reader.getAttributeName());
				switch (attrType)
				{
					case 1:
						// Masking keeps the low 32 bits as an unsigned value: a parsed -1 becomes
						// 4294967295, which equals the unset marker and is then not written.
						distT = XmlValues.parseInt(reader.getAttributeValue()) & 0xffffffffL; break;
					case 2:
						distB = XmlValues.parseInt(reader.getAttributeValue()) & 0xffffffffL; break;
					default:
						parsed = false;
				}
				
				if (!parsed)
				{
					attrType = EFFECT_EXTENT_ATTRIBUTES.indexOf(resolvePrefixedName(reader));
					switch (attrType)
					{
					case 1:
						distT = XmlValues.parseInt(reader.getAttributeValue()) & 0xffffffffL; break;
					case 2:
						distB = XmlValues.parseInt(reader.getAttributeValue()) & 0xffffffffL; break;
					}
				}			
				
			}			
		}
		
		reader.endAttributes();
		
		if (reader.isElementEnd()) return;
		
		// Event 15 closes this element, event 1 opens a child; unknown children are skipped
		boolean skipped = false; 
		while ((skipped && !reader.isConsumed()) || reader.next())
		{
			if ((reader.getEventType() == 15) && StringUtils.equalsNullSafe(reader.getName(), currentElement)) break;
			
			skipped = false;
			
			if (reader.getEventType() == 1)
			{
				String elementName = reader.getName();
				
				int elementType = EFFECT_EXTENT_ATTRIBUTES.indexOf(elementName);
				switch (elementType)
				{
					// The effectExtent child is parsed by InsetRect from the reader's current
					// position; other children are skipped whole.
					case 0:
						effectExtent = new InsetRect(reader);
						break;
					default:
						reader.skipElement();
						skipped = true;
				}
			}
		}
	}

	@Override
	public void writeContent (String outputPrefix, OoxmlRelationshipWriter writer, String name)
	{

		writer.startElement(outputPrefix, name, null);
		
		// The mask repeats the unsigned view, so only values other than 0xffffffff are written.
		if ((distT & 0xffffffffL) != 0xffffffffL)
			writer.writeAttribute("distT", XmlValues.formatLong(distT)); 

		if ((distB & 0xffffffffL) != 0xffffffffL)
			writer.writeAttribute("distB", XmlValues.formatLong(distB)); 
		
		// The child is always written with the wp prefix, whatever outputPrefix this element used.
		if (effectExtent != null)
			effectExtent.writeContent("wp", writer, "effectExtent");

		writer.endElement(false);		
	
	}
	
}
