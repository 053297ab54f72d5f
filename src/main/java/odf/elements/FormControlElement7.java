/*
 * Reads and writes a form option element with two boolean flags, a label, a value and its text
 * content. Reading fills the fields from attributes, skips child elements and concatenates text
 * and whitespace nodes in order. Writing emits the attributes and then the collected text.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class FormControlElement7 extends ElementBase
{
	public static final AttributeNames
			formAttributeNames = new AttributeNames(
			"form:current-selected",
			"form:selected",
			"form:label",
			"form:value"
	);

	public boolean currentSelected;
	public boolean selected;
	public String label;
	public String value;
	public String text;

	public FormControlElement7(XmlReader reader)
	{
		// Defaults are set before reading so flags absent from the markup stay false.
		setDefaults();
		readContent(reader);
	} //ctor

	@Override
	public void readContent(XmlReader reader)
	{
		String rootName = reader.getName();
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributeName())) continue;

			boolean handled = false;
			switch (formAttributeNames.indexOf(reader.getAttributeLocalName()))
			{
				case 0:
					// The flag changes only when the attribute is present; otherwise the false
					// from setDefaults remains.
					currentSelected = XmlValues.parseBoolean(reader.getValue());
					handled = true;
					break;

				case 1:
					selected = XmlValues.parseBoolean(reader.getValue());
					handled = true;
					break;

				case 2:
					label = reader.getValue();
					handled = true;
					break;

				case 3:
					value = reader.getValue();
					handled = true;
					break;

			} //switch

			if (handled) continue;

			switch (formAttributeNames.indexOf(resolvePrefixedName(reader)))
			{
				case 0:
					currentSelected = XmlValues.parseBoolean(reader.getValue());
					break;

				case 1:
					selected = XmlValues.parseBoolean(reader.getValue());
					break;

				case 2:
					label = reader.getValue();
					break;

				case 3:
					value = reader.getValue();
					break;

			} //switch
		} //while

		reader.finishStartTag();
		if (reader.isEmptyElement()) return;

		// reads up to the matching end element (node type 15): child elements (1) are skipped,
		// text (3) and whitespace (13, 14) are collected
		boolean skipped = false;
		while (((skipped && !reader.isAtEnd()) || reader.next()) &&
				(reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getName(), rootName)))
		{
			// Element children set skipped so the next test checks isAtEnd instead of calling
			// next; any other node clears the flag.
			if (reader.getNodeType() == 1)
			{
				formAttributeNames.indexOf(reader.getName());
				reader.skip();
				skipped = true;
				continue;
			} //if

			skipped = false;
			// Each text, whitespace or significant whitespace value is appended, so "a" followed
			// by a space node yields "a "; text stays null until the first such node.
			if (reader.getNodeType() == 3 ||
					reader.getNodeType() == 13 ||
					reader.getNodeType() == 14)
				text = StringUtils.concatNonNull(text, reader.getValue());
		} //while
	} //readContent

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String localName)
	{
		writer.startElement(ns, localName, null);
		// Flags are written only when true, so a false flag and a missing attribute read back the
		// same.
		if (this.currentSelected)
			writer.writeAttribute("form:current-selected",
				(currentSelected ? "true" : "false"));
		if (this.selected)
			writer.writeAttribute("form:selected",
				(!selected ? "false" : "true"));
		if (label != null)
			writer.writeAttribute("form:label", label);
		writer.writeAttribute("form:value", value);
		// Collected text is written after all attributes, since attributes must precede content.
		if (text != null)
			writer.writeText(text);
		writer.endElement(false);
	} //writeContent

	public FormControlElement7()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		currentSelected = false;
		selected = false;
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
	}
} //FormControlElement7
