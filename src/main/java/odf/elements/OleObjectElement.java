/*
 * Reads and writes an embedded object element. Its state is draw:class-id, the xlink:href link
 * with its type, show and actuate settings, and an optional binary-data child that holds the
 * object's data as text. The reader constructor resets the link settings with setDefaults.
 * readContent then takes the attributes from the start tag and gathers the binary-data text from
 * the child element. writeContent writes back only the attributes that are set or differ from
 * their defaults, and then the data under office:binary-data.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class OleObjectElement extends ElementBase
{
	/**
	 * The link type for "simple". A type equal to it is not written back.
	 */
	public static final int DEFAULT_TYPE = SimpleModeValues.parseMode("simple");
	/**
	 * Entry 0 is a child element name and the rest are prefixed attribute names; the same table
	 * serves both loops.
	 */
	public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("binary-data", "draw:class-id", "xlink:href", "xlink:type", "xlink:show", "xlink:actuate");

	public OleObjectElement(XmlReader reader)
	{
		setDefaults();
		readContent(reader);
	}

	public OleObjectElement()
	{
		initialize();
	}

    @Override
	public void setDefaults()
    {
		this.type = DEFAULT_TYPE;
		this.show = 0;
		this.actuate = 0;
		
	}
    @Override
	public void initDefaults()
    {
		
	}
    @Override
	public void initHandlers()
    {
		
	}

    @Override
	public void readContent(XmlReader reader)
    {
		String elementName = reader.getLocalName();
		while (reader.hasNextAttribute())
        {
			boolean processed = false;
			if ("xmlns".equals(reader.getAttributePrefix())) {
				continue;
			}
			switch (ATTRIBUTE_NAMES.indexOf(reader.getAttributeLocalName())) {
				// A binary-data attribute is ignored here and in the retry; only the child element
				// supplies the data.
				case 0:
					// binaryData
					break;
				case 1:
					this.classId = reader.getAttributeValue();
					processed = true;
					break;
				case 2:
					this.href = reader.getAttributeValue();
					processed = true;
					break;
				case 3:
					this.type = SimpleModeValues.parseMode(reader.getAttributeValue());
					processed = true;
					break;
				case 4:
					this.show = EmbedTypes.parseEmbedType(reader.getAttributeValue());
					processed = true;
					break;
				case 5:
					this.actuate = TriggerTypes.indexOf(reader.getAttributeValue());
					processed = true;
					break;
			}
			if (processed) {
				continue;
			}
			// Retry with the form resolvePrefixedName gives, since the table entries carry
			// prefixes.
			switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader))) {
				case 0:
					// binaryData
					break;
				case 1:
					this.classId = reader.getAttributeValue();
					break;
				case 2:
					this.href = reader.getAttributeValue();
					break;
				case 3:
					this.type = SimpleModeValues.parseMode(reader.getAttributeValue());
					break;
				case 4:
					this.show = EmbedTypes.parseEmbedType(reader.getAttributeValue());
					break;
				case 5:
					this.actuate = TriggerTypes.indexOf(reader.getAttributeValue());
					break;
			}
		}
		reader.finishStartTag();
		if (reader.isEmptyElement()) {
			return;
		}

		boolean reuseElement = false;
		while ((reuseElement && !reader.isEof()) || reader.advance())
		{
			// event type 15 is an end element, 1 a start element
			if (reader.getEventType() == 15 &&
				StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
				break;
			reuseElement = false;
			
			if (reader.getEventType() != 1)
				continue;

			switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
			{
				// Collects the element's text. It takes the first readString result, then, unless
				// the element is empty, one more readString after each advance until an end event,
				// joining the pieces with concatNonNull. reuseElement stays false, so the next
				// pass advances past that end event.
				case 0:
					{
						String text = reader.readString();			this.binaryData = text;
						if (reader.isEmptyElement())
							break;
						while (reader.getEventType() != 15) {
							reader.advance();
							text = StringUtils.concatNonNull(text, reader.readString());
						}
						this.binaryData = text;
						break;
					}
				default:
					reader.skipElement();
					reuseElement = true;
					break;
			}
			
		}
	}

    @Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
		writer.writeStartElement(prefix, elementName, null);
		String classId = this.classId;
		// ClassId
		if (classId != null) {
			writer.writeAttribute("draw:class-id", classId);
		}
		String href = this.href;
		// Href
		if (href != null) {
			writer.writeAttribute("xlink:href", href);
		}
		// Example: a type read as "simple" equals DEFAULT_TYPE and is omitted. Show and actuate
		// are likewise omitted at 0, the value setDefaults gives them.
		int type = this.type;
		// Type
		if (type != DEFAULT_TYPE) {
			writer.writeAttribute("xlink:type", SimpleModeValues.formatMode(type));
		}
		int show = this.show;
		// Show
		if (show != 0) {
			writer.writeAttribute("xlink:show", EmbedTypes.formatEmbedType(show));
		}
		int actuate = this.actuate;
		// Actuate
		if (actuate != 0) {
			writer.writeAttribute("xlink:actuate", TriggerTypes.nameOf(actuate));
		}
		// The data is written as a child element with the office prefix, after every attribute.
		String binaryData = this.binaryData;
		// BinaryData
		if (binaryData != null) {
			writeStringElement("office", writer, "binary-data", binaryData, false);
		}
		writer.endElement(false);
	}

	public String binaryData;
	public String classId;
	public String href;
	public int type;
	public int show;
	public int actuate;

}
