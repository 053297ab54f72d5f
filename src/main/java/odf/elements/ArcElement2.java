/*
 * Holds an arc's four attributes, wR, hR, stAng and swAng, as the raw strings read from XML and
 * writes them back unchanged. The reading constructor fills them through readContent, which
 * ignores xmlns, unknown attributes and every child element. writeContent then emits one start tag
 * with the four attributes and closes it. No value is parsed or checked, so an attribute missing
 * on input leaves its field null.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import xml.namespace.writer.XmlReader;

public class ArcElement2 extends ElementBase
{
	/**
	 * Calls only readContent and not initialize, so a field whose attribute is absent keeps its
	 * Java default of null.
	 */
	public ArcElement2(XmlReader r)
	{
		readContent(r);
	}
	
	@Override
	public void writeContent(String nsuri, OoxmlRelationshipWriter wr, String lname)
	{
		wr.writeStartElement(nsuri, lname, null);
		wr.writeAttribute("wR", widthRadius);
		wr.writeAttribute("hR", heightRadius);
		wr.writeAttribute("stAng", startAngle);
		wr.writeAttribute("swAng", swingAngle);
		wr.writeEndElement(false);
	}
	
	public ArcElement2()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
	}

	public static final AttributeNames arcAttrNames;
	
	static
	{
		arcAttrNames = new AttributeNames("wR", "hR", "stAng", "swAng");
	}

	@Override
	public void readContent(XmlReader r)
	{
		String elementName = r.getLocalName();
		// The do-while runs once per attribute. Each continue jumps to the moveToNextAttribute
		// test, so it moves on to the next attribute instead of repeating the current one.
		if (r.moveToNextAttribute())
			do
			{
				if ("xmlns".equals(r.getAttributeName()))
					continue;
		
				boolean handlerCalled = false;
				nameSwitch:
				switch (arcAttrNames.indexOf(r.getAttributeLocalName()))
				{
					case 0:
					{
						widthRadius = r.getAttributeValue();
						handlerCalled = true;
						break nameSwitch;
					}
					case 1:
					{
						heightRadius = r.getAttributeValue();
						handlerCalled = true;
						break nameSwitch;
					}
					case 2:
					{
						startAngle = r.getAttributeValue();
						handlerCalled = true;
						break nameSwitch;
					}
					case 3:
					{
						swingAngle = r.getAttributeValue();
						handlerCalled = true;
						break nameSwitch;
					}
				}
				if (!handlerCalled)
				{
					// Second chance for an attribute whose local name is not in the table: the
					// name from resolvePrefixedName is looked up instead, with the same four
					// targets.
					switch (arcAttrNames.indexOf(resolvePrefixedName(r)))
					{
						case 0:
						{
							widthRadius = r.getAttributeValue();
							break;
						}
						case 1:
						{
							heightRadius = r.getAttributeValue();
							break;
						}
						case 2:
						{
							startAngle = r.getAttributeValue();
							break;
						}
						case 3:
						{
							swingAngle = r.getAttributeValue();
							break;
						}
						default:
							continue;
					}
				}
			}
			while (r.moveToNextAttribute());
		// Moves the reader back from the attributes before the empty-element test, so that test
		// applies to the element itself.
		r.moveToContent();
		if (r.isEmptyElement())
			return;
		// after a skip the reader already stands on the next node
		boolean skipped = false;
		while ((skipped && !r.isEof()) || r.hasNext())
		{
			skipped = false;
			if (r.getNodeType() == 15 /*EndElement*/ &&
				app.text.StringUtils.equalsNullSafe(r.getLocalName(), elementName))
				break;

			if (r.getNodeType() != 1 /*Element*/)
				continue;

			// The table holds only attribute names and the switch has only a default, so every
			// child element is skipped whole.
			switch (arcAttrNames.indexOf(r.getLocalName()))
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

	/**
	 * Stored verbatim; writeContent emits the four in this same order.
	 */
	public String widthRadius;
	public String heightRadius;
	public String startAngle;
	public String swingAngle;
}
