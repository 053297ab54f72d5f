/*
 * Wraps a single optional ctrlPr child, parsed into a CtrlPropsParser and written back under the m
 * prefix. The code reads no attributes, so reading goes straight to the children and skips any
 * child other than ctrlPr. initHandlers installs a factory that creates the ctrlPr on demand and
 * refuses a second one.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class LimitLowerPr extends ElementBase
{
	public static abstract class CtrlPrHolder extends MemberInfoBase
	{
	}

	public static final AttributeNames ATTRIBUTES = new AttributeNames(
		"ctrlPr");

	public CtrlPropsParser ctrlPr;
	public CtrlPropsParser.CtrlPropsFactory ctrlPrListener;

	public LimitLowerPr(XmlReader reader)
	{
		// Handlers are installed before reading; no defaults are set, so ctrlPr stays null unless
		// a ctrlPr child is read.
		this.initHandlers();
		this.readContent(reader);
	}

	@Override
	public void writeContent(String ns,OoxmlRelationshipWriter writer,String localName)
	{
		writer.writeStartElement(ns,localName,null);
		
		if (this.ctrlPr != null)
			this.ctrlPr.writeContent("m",writer,"ctrlPr");
		
		writer.writeEndElement(false);
	}

	public LimitLowerPr()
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
		// With no attribute pass here, the empty-element check comes right after taking the name.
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
				
				switch (ATTRIBUTES.indexOf(reader.getElementName()))
				{
				case 0: // ctrlPr
					// Parsing assigns the field directly, so a repeated ctrlPr child replaces the
					// earlier one; the factory's one-only check is not involved here.
					ctrlPr = new CtrlPropsParser(reader);
					break;
				default:
					reader.skipElement();
					commentReached = true;
					break;
				}
				break;
			}
		}
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
		this.ctrlPrListener = new CtrlPropsParser.CtrlPropsFactory()
		{
			@Override
			public CtrlPropsParser createCtrlProps()
			{
				// A second creation request throws once ctrlPr is already set.
				if (LimitLowerPr.this.ctrlPr != null)
				{
					throw new com.aspose.slides.exceptions.Exception("Only one <ctrlPr> element can be added.");
				}
				else
				{
					// The assignment expression both stores the new instance and returns it to the
					// caller.
					return LimitLowerPr.this.ctrlPr = new CtrlPropsParser();
				}
			}
			
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_LimLowPrElementData.AddCtrlPrInternal()";
			}
		};
	}
}
