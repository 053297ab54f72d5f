/*
 * Holds a VML shape-properties element as twelve integer attribute codes: one from EditModeValues
 * and eleven from BooleanValues. Reading matches each attribute name against a table, first by
 * local name and then by a prefix-resolved name, and turns the value into a code. Every child
 * element is skipped, so only attributes are kept. Writing emits each attribute whose code is not
 * 0, in table order, so 0 acts as "absent".
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class VmlShapeProperties extends ElementBase
{

// ------------------------------------------------------------------------------------------------
// declarations
// ------------------------------------------------------------------------------------------------

	public static final AttributeNames attributeNames = new AttributeNames(
			"v:ext",
			"position",
			"selection",
			"grouping",
			"ungrouping",
			"rotation",
			"cropping",
			"verticies",
			"adjusthandles",
			"text",
			"aspectratio",
			"shapetype"
			);
			
	/**
	 * A code of 0 means unset; writeContent leaves out every field equal to 0, so a parsed value
	 * of 0 cannot be told apart from a missing attribute.
	 */
	public int // EditModeValues value
		extension;
	public int // BooleanValues values
		position,
		selection,
		grouping,
		ungrouping,
		rotation,
		cropping,
		verticies,
		adjusthandles,
		text,
		aspectratio,
		shapetype;


// ------------------------------------------------------------------------------------------------
// constructor
// ------------------------------------------------------------------------------------------------

	public VmlShapeProperties(XmlReader reader)
	{
		// Zeroing everything first means any attribute missing from the input stays 0 and is left
		// out when the element is written again.
		this.setDefaults();
		this.readContent(reader);
	}

	public VmlShapeProperties()
	{
		this.initialize();
	}


// ------------------------------------------------------------------------------------------------
// access
// ------------------------------------------------------------------------------------------------

	@Override
	public void readContent(XmlReader reader)
	{
		boolean processed;
		int attributeID;
		// Captured before the attributes are read, so the child loop can find this element's own
		// end tag.
		String elementName = reader.getLocalName();
		String attributeName;
		
		while (reader.hasNextAttribute())
		{
			processed = false;
			// skip namespace declarations
			if ("xmlns".equals(reader.getAttributeName()))
				continue;
				
			// For example, an attribute named rotation has index 5, so its value goes through
			// BooleanValues.parseValue into rotation. A name that is not in the table falls
			// through to the retry below.
			attributeID = attributeNames.indexOf(reader.getAttributeLocalName());
			switch (attributeID)
			{
				case 0: // v:ext
					this.extension = EditModeValues.parseValue(reader.getAttributeValue());
					processed = true;
					break;
				case 1: // position
					this.position = BooleanValues.parseValue(reader.getAttributeValue());
					processed = true;
					break;
				case 2: // selection
					this.selection = BooleanValues.parseValue(reader.getAttributeValue());
					processed = true;
					break;
				case 3: // grouping
					this.grouping = BooleanValues.parseValue(reader.getAttributeValue());
					processed = true;
					break;
				case 4: // ungrouping
					this.ungrouping = BooleanValues.parseValue(reader.getAttributeValue());
					processed = true;
					break;
				case 5: // rotation
					this.rotation = BooleanValues.parseValue(reader.getAttributeValue());
					processed = true;
					break;
				case 6: // cropping
					this.cropping = BooleanValues.parseValue(reader.getAttributeValue());
					processed = true;
					break;
				case 7: // verticies
					this.verticies = BooleanValues.parseValue(reader.getAttributeValue());
					processed = true;
					break;
				case 8: // adjusthandles
					this.adjusthandles = BooleanValues.parseValue(reader.getAttributeValue());
					processed = true;
					break;
				case 9: // text
					this.text = BooleanValues.parseValue(reader.getAttributeValue());
					processed = true;
					break;
				case 10: // aspectratio
					this.aspectratio = BooleanValues.parseValue(reader.getAttributeValue());
					processed = true;
					break;
				case 11: // shapetype
					this.shapetype = BooleanValues.parseValue(reader.getAttributeValue());
					processed = true;
					break;
				default:
					// retried below with the prefix-resolved name
					break;
			}
			if (!processed)
			{
				// retry with the prefix-resolved name
				attributeName = this.resolvePrefixedName(reader);
				// On the retry, an attribute that still matches no entry is dropped and is not
				// written back.
				attributeID = attributeNames.indexOf(attributeName);
				switch (attributeID)
				{
					case 0: // v:ext
						this.extension = EditModeValues.parseValue(reader.getAttributeValue());
						break;
					case 1: // position
						this.position = BooleanValues.parseValue(reader.getAttributeValue());
						break;
					case 2: // selection
						this.selection = BooleanValues.parseValue(reader.getAttributeValue());
						break;
					case 3: // grouping
						this.grouping = BooleanValues.parseValue(reader.getAttributeValue());
						break;
					case 4: // ungrouping
						this.ungrouping = BooleanValues.parseValue(reader.getAttributeValue());
						break;
					case 5: // rotation
						this.rotation = BooleanValues.parseValue(reader.getAttributeValue());
						break;
					case 6: // cropping
						this.cropping = BooleanValues.parseValue(reader.getAttributeValue());
						break;
					case 7: // verticies
						this.verticies = BooleanValues.parseValue(reader.getAttributeValue());
						break;
					case 8: // adjusthandles
						this.adjusthandles = BooleanValues.parseValue(reader.getAttributeValue());
						break;
					case 9: // text
						this.text = BooleanValues.parseValue(reader.getAttributeValue());
						break;
					case 10: // aspectratio
						this.aspectratio = BooleanValues.parseValue(reader.getAttributeValue());
						break;
					case 11: // shapetype
						this.shapetype = BooleanValues.parseValue(reader.getAttributeValue());
						break;
					default:
						break;
				}
			}
		}
		int eventType;
		reader.moveToContent();
		// A self-closing element ends here with only its attributes set.
		if (reader.isEmptyElement())
			return; // element has no children

		// runs until the end tag (15) of this element; a skipped child only advances when needed
		boolean skipped = false;
		// While skipped is true and not at end of file, the short-circuit keeps hasNext() from
		// being called, because skipElement has already moved the reader past the child.
		while ((skipped && !reader.isEof() || reader.hasNext())
				&& (reader.getEventType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName)))
		{
			skipped = false;
			eventType = reader.getEventType();
			// no children defined, so skip all start tags (1)
			if (eventType != 1)
				continue;
				
			attributeID = attributeNames.indexOf(reader.getLocalName());
			switch (attributeID)
			{
				default:

					break;
			}

			// Every start tag found inside is skipped together with its subtree, so any child
			// content is lost in a read and write round trip.
			reader.skipElement();
			skipped = true;
		}
	}


	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName)
	{
		// Attributes are written in table order, v:ext first, and each is written only when its
		// code is not 0.
		writer.writeStartElement(prefix, elementName, null);
		if (this.extension != 0)
			writer.writeAttribute("v:ext", EditModeValues.getValueName(this.extension));
		if (this.position != 0)
			writer.writeAttribute("position", BooleanValues.valueName(this.position));
		if (this.selection != 0)
			writer.writeAttribute("selection", BooleanValues.valueName(this.selection));
		if (this.grouping != 0)
			writer.writeAttribute("grouping", BooleanValues.valueName(this.grouping));
		if (this.ungrouping != 0)
			writer.writeAttribute("ungrouping", BooleanValues.valueName(this.ungrouping));
		if (this.rotation != 0)
			writer.writeAttribute("rotation", BooleanValues.valueName(this.rotation));
		if (this.cropping != 0)
			writer.writeAttribute("cropping", BooleanValues.valueName(this.cropping));
		if (this.verticies != 0)
			writer.writeAttribute("verticies", BooleanValues.valueName(this.verticies));
		if (this.adjusthandles != 0)
			writer.writeAttribute("adjusthandles", BooleanValues.valueName(this.adjusthandles));
		if (this.text != 0)
			writer.writeAttribute("text", BooleanValues.valueName(this.text));
		if (this.aspectratio != 0)
			writer.writeAttribute("aspectratio", BooleanValues.valueName(this.aspectratio));
		if (this.shapetype != 0)
			writer.writeAttribute("shapetype", BooleanValues.valueName(this.shapetype));
		
		writer.writeEndElement(false);
	}

// ------------------------------------------------------------------------------------------------
// ElementBase
// ------------------------------------------------------------------------------------------------

	@Override
	public void setDefaults()
	{
		// Resets every code to 0, the value that writeContent treats as absent.
		this.extension = 0;

		this.position = 0;
		this.selection = 0;
		this.grouping = 0;
		this.ungrouping = 0;
		this.rotation = 0;
		this.cropping = 0;
		this.verticies = 0;
		this.adjusthandles = 0;
		this.text = 0;
		this.aspectratio = 0;
		this.shapetype = 0;
	}

	@Override
	public void initHandlers()
	{
	}

	@Override
	public void initDefaults()
	{

	}

}
