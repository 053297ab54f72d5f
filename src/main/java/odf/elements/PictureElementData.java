/*
 * Models a picture element with macro and fPublished attributes and nvPicPr, blipFill, spPr and
 * style children. readContent fills the attributes and children from XML, writeContent writes them
 * back under the "cdr" prefix, and the overridden getters hand the children to the base class. The
 * same CHILD_TAGS table serves both, with indices 0 to 3 for child elements and 4 and 5 for
 * attributes.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import com.aspose.slides.exceptions.Exception;

public class PictureElementData extends AbstractStyleContainer
{
	public static final AttributeNames CHILD_TAGS = 
		new AttributeNames("nvPicPr", "blipFill", "spPr", "style", "macro", "fPublished");

	public PictureElementData()
	{
		initialize();
	}

	public PictureElementData(XmlReader reader)
	{		
		// Defaults are set before parsing so attributes missing from the XML keep macro empty and
		// fPublished false; initDefaults is not called, so the three required children exist only
		// if the XML supplies them.
		setDefaults();
		initHandlers();
		readContent(reader);
	}

	@Override
	public void setDefaults()
	{
		this.macro = "";
		this.fPublished = false;
	}

	public StyleRefElement.Creator styleAdder;

	public String macro;
	public boolean fPublished;
	public PictureNonVisual nvPicPr;
	public BlipFillProperties blipFill;
	public ShapeProperties2 spPr;
	public StyleRefElement style;

	@Override
	public void readContent(XmlReader reader)
	{	
		String parentTag = reader.getLocalName();
		
		for (;reader.moveToNextAttribute(); )
		{
			if ("xmlns".equals(reader.getPrefix()))
			{
				continue;
			}

			switch(CHILD_TAGS.indexOf(reader.getName()))
			{
			case 4:
				this.macro = reader.getValue();
				continue;
			case 5:
				this.fPublished = XmlValues.toBoolean(reader.getValue());
				continue;
			}

			switch(CHILD_TAGS.indexOf(this.resolvePrefixedName(reader)))
			{
			case 4:
				this.macro = reader.getValue();
				continue;
			case 5:
				this.fPublished = XmlValues.toBoolean(reader.getValue());
				continue;
			}
		}

		reader.moveToElement();
		if (reader.isEmptyElement())
		{
			return;
		}

		// after a skip the reader already stands on the next node
		for (boolean skipped = false;
			(skipped && !reader.isEof()) || reader.read(); )
		{
			skipped = false;
			// stop at the closing tag of this element
			if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), parentTag))
			{
				break;
			}

			if (reader.getNodeType() != 1) continue;

			// A repeated child replaces the earlier one; child elements named macro or fPublished
			// map to indices 4 or 5, have no case here and are skipped like unknown ones.
			switch(CHILD_TAGS.indexOf(reader.getLocalName()))
			{
			case 0:
				this.nvPicPr = new PictureNonVisual(reader);
				continue;
			case 1:
				this.blipFill = new BlipFillProperties(reader);
				continue;
			case 2:
				this.spPr = new ShapeProperties2(reader);
				continue;
			case 3:
				this.style = new StyleRefElement(reader);
				continue;
			}

			reader.skip();
			skipped = true;
		}
	}

	@Override
	public void writeContent(
		String ___nsPrefix, OoxmlRelationshipWriter writer, String tagName)
	{
		writer.writeStartElement(___nsPrefix, tagName, null);
	
		// Attributes at their default values are left out, so an empty macro or a false fPublished
		// produces no attribute.
		if (!"".equals(this.macro))
		{
			writer.writeAttribute("macro", this.macro);
		}
		if (this.fPublished)
		{
			writer.writeAttribute("fPublished", this.fPublished ? "1" : "0");
		}
		// nvPicPr, blipFill and spPr are written without null checks, so they must be set, by
		// initDefaults or by parsing, before writing; style is optional.
		this.nvPicPr.writeContent(
			"cdr", writer, "nvPicPr");
		this.blipFill.writeContent(
			"cdr", writer, "blipFill");
		this.spPr.writeContent(
			"cdr", writer, "spPr");
		if ((this.style) != null)
		{
			this.style.writeContent(
				"cdr", writer, "style");
		}

writer.writeEndElement(false);
	}

	/**
	 * The base-class getters map to fields as follows: style and its adder for the text element,
	 * nvPicPr for the style map, blipFill for the format and spPr for the condition.
	 */
	@Override
	public StyleRefElement getTextElement()
	{
		return this.style;
	}

	@Override
	public StyleRefElement.Creator getTextElementBuilder()
	{
		return this.styleAdder;
	}

	@Override
	public AbstractBodyElement getStyleMapElement()
	{
		return this.nvPicPr;
	}

	@Override
	public BlipFillProperties getFormatElement()
	{
		return this.blipFill;
	}

	@Override
	public ShapeProperties2 getConditionElement()
	{
		return this.spPr;
	}

	@Override
	public void initDefaults()
	{
		this.nvPicPr = new PictureNonVisual();
		this.blipFill = new BlipFillProperties();
		this.spPr = new ShapeProperties2();
	}

	@Override
	public void initHandlers()
	{
		this.styleAdder = 
			new StyleRefElement.Creator()
			{
				@Override
				public StyleRefElement create()
				{
					// The style adder creates at most one style, and throws if one exists,
					// including one read from XML.
					if (style != null)
					{
						throw new Exception("Only one <style> element can be added.");
					}
					return style = new StyleRefElement();
				}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cdr_CT_PictureElementData.AddStyleInternal()";
				}
			};
	}
}
