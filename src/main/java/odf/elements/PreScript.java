/*
 * Models a pre-script construct with an optional properties child and three math arguments: sub,
 * sup and the base e. The reader constructor runs initDefaults before reading, so each argument
 * starts as an empty OMathParser and is replaced only if its child appears. writeContent then
 * emits all three in the order sub, sup, e, and writes the properties as an sPrePr wrapper holding
 * only its ctrlPr.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class PreScript extends ElementBase
{
	public static final AttributeNames ATTRIBUTES = new AttributeNames(
		"sPrePr",
		"sub",
		"sup",
		"e");
	
	public CtrlProperties sPrePr;
	public OMathParser sub;
	public OMathParser sup;
	public OMathParser element;
	public CtrlProperties.CtrlPropertiesBase sPrePrListener;
	
	public PreScript(XmlReader reader)
	{
		this.initHandlers();
		// Must come before readContent so that sub, sup and e are never null when writeContent
		// runs, even if a child is missing.
		this.initDefaults();
		this.readContent(reader);
	}
	
	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String name)
	{
		writer.writeStartElement(ns, name, null);
		
		if (this.sPrePr != null)
		{
			// The wrapper is built here instead of delegating to sPrePr, so only its ctrlPr
			// reaches the output.
			writer.writeStartElement("m", "sPrePr", null);
			
			if (this.sPrePr.ctrlPr != null)
				this.sPrePr.ctrlPr.writeContent("m", writer, "ctrlPr");
			
			writer.writeEndElement(false);
		}
		
		// Output order is fixed at sub, sup, e whatever order the children were read in.
		sub.writeContent("m", writer, "sub");
		sup.writeContent("m", writer, "sup");
		element.writeContent("m", writer, "e");
		
		writer.writeEndElement(false);
	}
	
	public PreScript()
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
				
				// A child not in the table, or a repeated one after replacement, follows the same
				// rules: unknown names are skipped.
				switch (ATTRIBUTES.indexOf(reader.getElementName()))
				{
				case 0: // sPrePr
					sPrePr = new CtrlProperties(reader);
					break;
				
				case 1: // sub
					sub = new OMathParser(reader);
					break;
				
				case 2: // sup
					sup = new OMathParser(reader);
					break;
				
				case 3: // e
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
		// Empty arguments stand in for any of sub, sup or e that the input lacks.
		this.sub = new OMathParser();
		this.sup = new OMathParser();
		this.element = new OMathParser();
	}
	
	@Override
	public void initHandlers()
	{
		this.sPrePrListener = new CtrlProperties.CtrlPropertiesBase()
		{
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_SPreElementData.AddSPrePrInternal()";
			}
		};
	}
}
