/*
 * Holds a shape transition's shape id as a string and its speed as a SpeedEnum index, read from
 * the draw:shape-id and presentation:speed attributes. Speed starts at the index of "medium" and
 * is written only when it differs, so an input of "medium" is dropped on output. Every child
 * element is skipped.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import xml.namespace.writer.XmlReader;

public class ShapeTransition extends ElementBase
{
	public ShapeTransition(XmlReader r)
	{
		// Set before reading because setDefaults is not called here; without it, an absent speed
		// attribute would leave 0.
		speed = defaultSpeed;
		readContent(r);
	}
	
	@Override
	public void writeContent(String nsuri, OoxmlRelationshipWriter wr, String lname)
	{
		wr.writeStartElement(nsuri, lname, null);
		wr.writeAttribute("draw:shape-id", shapeId);
		// The attribute is left out when speed equals defaultSpeed.
		if (speed != defaultSpeed) wr.writeAttribute("presentation:speed", SpeedEnum.nameOf(speed));
		wr.writeEndElement(false);
	}
	
	public ShapeTransition()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		speed = defaultSpeed;
	}

	public static final int defaultSpeed;
	public static final AttributeNames attributeNames;
	
	static
	{
		defaultSpeed = SpeedEnum.indexOf("medium");
		// The table holds prefixed names, so the first switch matches only when the local name
		// equals that whole string. Otherwise the second switch looks up the name from
		// resolvePrefixedName.
		attributeNames = new AttributeNames("draw:shape-id", "presentation:speed");
	}

	@Override
	public void readContent(XmlReader r)
	{
		String elementName = r.getName();
		if (r.moveToNextAttribute())
			do
			{
				if ("xmlns".equals(r.getAttributeName()))
					continue;
		
				boolean handlerCalled = false;
				nameSwitch:
				switch (attributeNames.indexOf(r.getAttributeLocalName()))
				{
					case 0:
					{
						shapeId = r.getAttributeValue();
						handlerCalled = true;
						break nameSwitch;
					}
					case 1:
					{
						// Stored as a SpeedEnum index, the form that writeContent turns back into
						// text with nameOf.
						speed = SpeedEnum.indexOf(r.getAttributeValue());
						handlerCalled = true;
						break nameSwitch;
					}
				}
				if (!handlerCalled)
				{
					switch (attributeNames.indexOf(resolvePrefixedName(r)))
					{
						case 0:
						{
							shapeId = r.getAttributeValue();
							break;
						}
						case 1:
						{
							speed = SpeedEnum.indexOf(r.getAttributeValue());
							break;
						}
						default:
							continue;
					}
				}
			}
			while (r.moveToNextAttribute());
		r.moveToContent();
		if (r.isEmptyElement())
			return;
		// after a skip the reader already stands on the next node
		boolean skipped = false;
		while ((skipped && !r.isEof()) || r.hasNext())
		{
			skipped = false;
			if (r.getNodeType() == 15 /*EndElement*/ &&
				app.text.StringUtils.equalsNullSafe(r.getName(), elementName))
				break;

			if (r.getNodeType() != 1 /*Element*/)
				continue;

			// No child name is handled, so every child element is skipped whole.
			switch (attributeNames.indexOf(r.getName()))
			{
				default:
					r.skip();
					skipped = true;
					continue;
			}
		}
	}

	@Override
	public void initHandlers()
	{
	}

	@Override
	public void initDefaults()
	{
	}

	public String shapeId;
	public int speed;
}
