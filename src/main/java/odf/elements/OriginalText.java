/*
 * Carries the original attribute of one element. readContent stores its value and skips every
 * child element, and writeContent writes it back as w:original only when it is set.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class OriginalText extends ElementBase
{
	/**
	 * Null until an attribute matches table position 0, and stays null when the tag lacks it.
	 */
	public String original;
	
	public static final AttributeNames attributeNames;
	
	@Override
	public void setDefaults()
	{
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
	public void readContent(final XmlReader reader)
	{
		final String endTagName = reader.getLocalName();
		while (true)
		{
			boolean parsed = false;
			if (!reader.moveToNextAttribute()) {
				break;
			}
			if ("xmlns".equals(reader.getPrefix())) {
				continue;
			}
			if (OriginalText.attributeNames.indexOf(reader.getName()) == 0)
			{
				this.original = reader.getValue();
				parsed = true;
			}
			// If the raw name does not match, the name from resolvePrefixedName is tried.
			if (!parsed && OriginalText.attributeNames.indexOf(this.resolvePrefixedName(reader)) == 0) {
				this.original = reader.getValue();
			}
		}
		reader.moveToElement();
		if (reader.isEmptyElement()) {
			return;
		}
		outer:
		while (true) {
			// after a skip the reader already stands on the next node
			for (boolean skipped = false; (skipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), endTagName)); skipped = true) {
				if (reader.getNodeType() != 1) {
					continue outer;
				}
				// Every child element is skipped, whatever its name.
				OriginalText.attributeNames.indexOf(reader.getLocalName());
				reader.skip();
			}
			return;
		}
	}
	
	@Override
	public void writeContent(final String ns, final OoxmlRelationshipWriter writer, final String elementName)
	{
		writer.writeStartElement(ns, elementName, null);
		// Omitted when null, so an element read without the attribute writes back bare.
		if (this.original != null) {
			writer.writeAttribute("w:original", this.original);
		}
		writer.writeEndElement(false);
	}
	
	public OriginalText(final XmlReader reader)
	{
		// Only readContent runs here; setDefaults is empty, so original keeps its null default
		// when the attribute is absent.
		this.readContent(reader);
	}
	
	public OriginalText()
	{
		this.initialize();
	}
	
	static
	{
		attributeNames = new AttributeNames("w_Original");
	}
}
