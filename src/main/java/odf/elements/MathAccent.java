/*
 * Holds an accent construct: optional accent properties and one base element, both parsed from
 * child elements and written back under the m prefix. Reading has no attribute pass and skips
 * unknown children. writeContent writes the base element unconditionally; initDefaults creates an
 * empty one, but the reader constructor does not call it, so there element stays null unless an e
 * child is read.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class MathAccent extends ElementBase
{
	public static final AttributeNames ATTRIBUTES = new AttributeNames(
		"accPr",
		"e");
	
	public AccentProperties accPr;
	public OMathParser element;
	public AccentProperties.Base accPrListener;
	
	public MathAccent(XmlReader reader)
	{
		// Only handlers are installed here; neither setDefaults nor initDefaults runs on this
		// path.
		this.initHandlers();
		this.readContent(reader);
	}
	
	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String name)
	{
		writer.writeStartElement(ns, name, null);
		
		// Accent properties are optional and dropped from the output when no accPr child was read.
		if (this.accPr != null)
			this.accPr.writeContent("m", writer, "accPr");
		
		// Written with no null check, so every output accent carries an e child.
		element.writeContent("m", writer, "e");
		
		writer.writeEndElement(false);
	}
	
	public MathAccent()
	{
		this.initialize();
	}
	
	@Override
	public void setDefaults()
	{
	}
	
	@Override
	public void readContent(XmlReader reader)
	{
		String elementName = reader.getElementName();
		if (reader.isEmptyElement())
			return;
		
		boolean commentReached = false;
		for (;;)
		{
			// After a skipped element the reader already stands on the next node.
			if (!((commentReached && !reader.isAtEnd()) || reader.hasNext()) ||
				(reader.getNodeType() == 15 &&
					StringUtils.equalsNullSafe(reader.getElementName(), elementName)))
			{
				// End of input or end of this element.
				break;
			}
			commentReached = false;
			switch (reader.getNodeType())
			{
			
			case 1: // element
				
				// accPr and e are the two recognised children; a repeated one replaces the earlier
				// value.
				switch (ATTRIBUTES.indexOf(reader.getElementName()))
				{
				case 0: // accPr
					this.accPr = new AccentProperties(reader);
					break;
				
				case 1: // e
					element = new OMathParser(reader);
					break;
				default:
					reader.skipElement();
					commentReached = true;
				}
				break;
			}
		}
	}
	
	@Override
	public void initDefaults()
	{
		this.element = new OMathParser();
	}
	
	@Override
	public void initHandlers()
	{
		// The listener's only shown member returns a fixed descriptive string.
		this.accPrListener = new AccentProperties.Base()
		{
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_AccElementData.SetAccPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_AccPrElementData)";
			}
		};
	}
}
