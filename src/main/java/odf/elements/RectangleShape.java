/*
 * Reads and writes a shape element with link, naming, position and size attributes, plus optional
 * title, description and event-listener children. The reader constructor applies defaults and then
 * readContent. readContent matches each attribute by its written name, retries any miss with the
 * name from resolvePrefixedName, and then walks child elements until this element's end tag.
 * writeContent emits the non-null strings and non-default codes, then the children in a fixed
 * order. Position and size stay raw strings, so their units are neither checked nor converted.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class RectangleShape extends ElementBase {

	// xlink:href
	public String href;
	// xlink:type, default "simple"
	public int linkType;
	// office:target-frame-name
	public String targetFrameName;
	// xlink:show
	public int show;
	// office:name
	public String officeName;
	// draw:nohref
	public int noHref;
	// svg:x
	public String xPosition;
	// svg:y
	public String yPosition;
	// svg:width
	public String width;
	// svg:height
	public String height;

	// svg:title child element text
	public String title;

	// svg:desc child element text
	public String description;
	// office:event-listeners child element
	public EventListenerList eventListeners;

	/**
	 * Default code for xlink:type, taken from the "simple" name; writeContent omits xlink:type
	 * whenever linkType still equals it.
	 */
	public static final int defaultType = SimpleModeValues.parseMode("simple");
	
	/**
	 * Indexes 0-2 are matched against child local names and 3-12 against attribute names; every
	 * case number below relies on this order, so inserting a name shifts them all.
	 */
	public static final AttributeNames attributeNames = new AttributeNames(
		// 0-2: child elements
		"title", "desc", "event-listeners",
		// 3-12: attributes 
		"xlink:href", "xlink:type", "office:target-frame-name", "xlink:show",
		"office:name", "draw:nohref", "svg:x", "svg:y", "svg:width",
		"svg:height");

	public RectangleShape(XmlReader reader)
	{
		// Defaults go first, so a missing xlink:type leaves linkType at the "simple" code rather
		// than 0.
		setDefaults();
		readContent(reader);
	}
	
	@Override
	public void readContent(XmlReader reader)
	{
		// Captured before moving through the attributes so the child loop can recognise this
		// element's own end tag.
		String parentName = reader.getLocalName();
		boolean found;
		while(reader.moveToNextAttribute())
		{
			// namespace declarations are skipped
			if("xmlns".equals(reader.getPrefix()))
				continue;

			// found records whether the literal name matched, so the prefix-resolved lookup runs
			// only for names the first switch missed.
			found = false;
			switch(attributeNames.indexOf(reader.getName()))
			{
			case 3: href = reader.getValue(); found = true; break;
			case 4: linkType = SimpleModeValues.parseMode(reader.getValue()); found = true; break;
			case 5: targetFrameName = reader.getValue(); found = true; break;
			case 6: show = CopyMode.modeIndex(reader.getValue()); found = true; break;
			case 7: officeName = reader.getValue(); found = true; break;
				
			// noHref pairs ShowValues.parseValue with ShowValues.toName in writeContent, while
			// show pairs CopyMode.modeIndex with CopyMode.modeName; each field must keep its own
			// pair for a read-write round trip.
			case 8: noHref = ShowValues.parseValue(reader.getValue()); found = true; break;
			case 9: xPosition = reader.getValue(); found = true; break;
			case 10: yPosition = reader.getValue(); found = true; break;
			case 11: width = reader.getValue(); found = true; break;
			case 12: height = reader.getValue(); found = true; break;
				
			default:
				break;
			}

			if(!found)
			{
				// retry with the resolved prefix
				switch(attributeNames.indexOf(resolvePrefixedName(reader)))
				{
				case 3: href = reader.getValue(); break;
				case 4: linkType = SimpleModeValues.parseMode(reader.getValue()); break;
				case 5: targetFrameName = reader.getValue(); break;
				case 6: show = CopyMode.modeIndex(reader.getValue()); break;
				case 7: officeName = reader.getValue(); break;
					
				case 8: noHref = ShowValues.parseValue(reader.getValue()); break;
				case 9: xPosition = reader.getValue(); break;
				case 10: yPosition = reader.getValue(); break;
				case 11: width = reader.getValue(); break;
				case 12: height = reader.getValue(); break;
					
				default:
					break;
				}
			}
		}
		// Returns the reader from the last attribute to the element node, so isEmptyElement and
		// read act on the element itself.
		reader.moveToElement();

		// process optional children (node types: 1 = element, 15 = end element);
		// after a skip the reader already stands on the next node
		if(reader.isEmptyElement());
		else
			for(found = false; ((found && !reader.isEof()) || reader.read()) &&
				(reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), parentName)) ;)
			{
				// Reset so the loop condition calls read for the next node, except after the
				// default branch has already advanced with skip.
				found = false;
				if(reader.getNodeType() == 1)
				{
					switch(attributeNames.indexOf(reader.getLocalName()))
					{
					case 0:
							// For a non-empty child, the loop keeps reading and appending text
							// with concatNonNull until it reaches an end-element node of any name,
							// so title holds the joined text.
							title = reader.readString();
							if(reader.isEmptyElement());
							else
								while(reader.getNodeType() != 15)
								{
									reader.read();
									title = StringUtils.concatNonNull(title, reader.readString());
								}
						break;
					case 1:
							description = reader.readString();
							if(reader.isEmptyElement());
							else
								while(reader.getNodeType() != 15)
								{
									reader.read();
									description = StringUtils.concatNonNull(description, reader.readString());
								}
						break;
					case 2:
						eventListeners = new EventListenerList(reader);
						break;

					// Setting found also lets the isEof check end the loop when the skip reached
					// the end of input.
					default: reader.skip(); found = true; break;

					}
				}
			}
	}
	
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		// write attributes:
		if(href != null) { writer.writeAttribute("xlink:href", href); }
		// Values equal to their defaults are omitted, so an explicit xlink:type="simple" read from
		// input is dropped on write.
		if(linkType != defaultType) { writer.writeAttribute("xlink:type", SimpleModeValues.formatMode(linkType)); }
		if(targetFrameName != null) { writer.writeAttribute("office:target-frame-name", targetFrameName); }
		if(show != 0) { writer.writeAttribute("xlink:show", CopyMode.modeName(show)); }
		if(officeName != null) { writer.writeAttribute("office:name", officeName); }

		if(noHref != 0) { writer.writeAttribute("draw:nohref", ShowValues.toName(noHref)); }
		if(xPosition != null) { writer.writeAttribute("svg:x", xPosition); }
		if(yPosition != null) { writer.writeAttribute("svg:y", yPosition); }
		if(width != null) { writer.writeAttribute("svg:width", width); }
		if(height != null) { writer.writeAttribute("svg:height", height); }

		// Children follow all attributes in the order title, desc, event-listeners; title and desc
		// always use the svg prefix and the listeners use office, whatever prefix the input had.
		if(title != null) { writeStringElement("svg", writer, "title", title, false); }
		if(description != null) { writeStringElement("svg", writer, "desc", description, false); }
		if(eventListeners != null) { eventListeners.writeContent("office", writer, "event-listeners"); }

		writer.writeEndElement(false);
	}
	
	/**
	 * Builds a shape in code rather than from XML, going through the base initialize instead of
	 * readContent.
	 */
	public RectangleShape()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		// Only the three code fields are reset; string fields and children keep whatever they
		// already held.
		linkType = defaultType;
		show = 0;
		noHref = 0;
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
