/*
 * Reads and writes a link element that holds a relationship id and an optional autoUpdate flag,
 * both taken from attributes; child elements are skipped. autoUpdate uses -1 as its omitted
 * marker, and both constructors set that marker before reading. On output the r prefix is declared
 * first whenever the writer does not yet know it, so that r:id can be written under it.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * OLE link object information.
 *
 */
public class OleLinkInfo extends ElementBase
{
	public String relationshipId;

	/**
	 * Auto Update.<br>
	 * Possible values: <b>true</b> (1), <b>false</b> (0), -1 when the attribute is omitted
	 */
	public byte autoUpdate;

	public static final AttributeNames attributeNames = new AttributeNames(
		"r:id",			// 0
		"autoUpdate");	// 1

	public OleLinkInfo(XmlReader reader)
	{
		autoUpdate = -1;
		readContent(reader);
	}

	public OleLinkInfo()
	{
		initialize();
	}

	@Override public void setDefaults()
	{
		autoUpdate = -1;
	}

	@Override public void initDefaults() 
	{
	}

	@Override public void initHandlers() 
	{
	}


	@Override public void readContent(XmlReader reader)
	{
		String rootName = reader.getLocalName();
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributePrefix()))
				continue;
			boolean recognized = false;
			// The r:id entry includes its prefix, so it can match here only if the reader's local
			// name is that full string; otherwise the second switch retries with
			// resolvePrefixedName's result.
			switch (attributeNames.indexOf(reader.getAttributeLocalName()))
			{
			case 0: // RelationshipId
				relationshipId = reader.getValue();
				recognized = true;
				break;
			case 1: // AutoUpdate
				autoUpdate = parseBoolean(reader.getValue());
				recognized = true;
				break;
			}
			if (recognized)
				continue;

			switch (attributeNames.indexOf(resolvePrefixedName(reader)))
			{
			case 0: // RelationshipId
				relationshipId = reader.getValue();
				break;
			case 1: // AutoUpdate
				autoUpdate = parseBoolean(reader.getValue());
				break;
			}
		}
		reader.moveToElementContent();
		if (reader.isEmptyElement()) return;
		boolean readNext = false;
		// node type 1 is an element, 15 an end element
		while ((readNext && !reader.isAtEnd()) || reader.readNext())
		{
			readNext = false;
			if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), rootName)) return;
			if (reader.getNodeType() != 1) continue;

			attributeNames.indexOf(reader.getLocalName());
			reader.skip();
			readNext = true;
		}
	}

	@Override public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
	{
		writer.writeStart(prefix, localName, null);

		// Declaring xmlns:r on this element only when no prefix is bound yet avoids a repeated
		// declaration and keeps r:id resolvable.
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
			writer.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");

		writer.writeAttribute("r:id", relationshipId);

		if (autoUpdate != -1)
			writer.writeAttribute("autoUpdate", autoUpdate == 1 ? "1" : "0");

		writer.writeEnd(false);
	}

	static public abstract class ParseHook extends MemberInfoBase
	{
	}
}
