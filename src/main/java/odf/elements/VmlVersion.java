/*
 * Reads and writes an element carrying one attribute, o:v, held as a string. readContent stores
 * the attribute and skips every child element, and writeContent writes it back unconditionally.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class VmlVersion extends ElementBase
{
	/**
	 * Null until an attribute matches table position 0.
	 */
	public String version;
	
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
			if (VmlVersion.attributeNames.indexOf(reader.getName()) == 0)
			{
				this.version = reader.getValue();
				parsed = true;
			}
			// The resolvePrefixedName lookup is tried only when the raw name did not match.
			if (!parsed && VmlVersion.attributeNames.indexOf(this.resolvePrefixedName(reader)) == 0) {
				this.version = reader.getValue();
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
				VmlVersion.attributeNames.indexOf(reader.getLocalName());
				reader.skip();
			}
			return;
		}
	}
	
	@Override
	public void writeContent(final String ns, final OoxmlRelationshipWriter writer, final String elementName)
	{
		writer.writeStartElement(ns, elementName, null);
		// Written without a null test, so version is passed as it stands even when no attribute
		// was read.
		writer.writeAttribute("o:v", this.version);
		writer.writeEndElement(false);
	}
	
	public VmlVersion(final XmlReader reader)
	{
		this.readContent(reader);
	}
	
	public VmlVersion()
	{
		this.initialize();
	}
	
	static
	{
		attributeNames = new AttributeNames("o:v");
	}
}
