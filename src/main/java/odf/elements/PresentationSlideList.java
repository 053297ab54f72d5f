/*
 * Holds a slide id list, an optional extension list, a name and a GUID id, read from XML and
 * written under the p14 prefix. id starts as the shared default GUID, which setDefaults places
 * into the instance's own StyleGuid. writeContent writes id only when it differs from that
 * default.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import app.text.StyleGuid;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class PresentationSlideList extends ElementBase
{
	public SlideIdList slideIdList;

	public String name;

	public StyleGuid id = new StyleGuid();
	public ExtensionList4 extensionList;

	public static final StyleGuid idDefault = StyleGuid.DEFAULT.getValue();

	public static final AttributeNames attributeNames = new AttributeNames(
		"sldIdLst",		// 0
		"extLst",		// 1
		"name",		// 2
		"id");	// 3

	public PresentationSlideList(XmlReader reader)
	{
		setDefaults();
		readContent(reader);
	}

	public PresentationSlideList()
	{
		initialize();
	}

	@Override public void setDefaults()
	{
		// The default goes into the StyleGuid created for this instance instead of sharing
		// idDefault; reading an id attribute later replaces the object outright.
		idDefault.copyTo(id);
	}

	@Override public void initDefaults() 
	{
		slideIdList = new SlideIdList();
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
			switch (attributeNames.indexOf(reader.getAttributeLocalName()))
			{
			case 2: // Name
				name = reader.getValue();
				recognized = true;
				break;
			case 3: // Id
				id = new StyleGuid(reader.getValue());
				recognized = true;
				break;
			}
			if (recognized)
				continue;

			switch (attributeNames.indexOf(resolvePrefixedName(reader)))
			{
			case 2: // Name
				name = reader.getValue();
				break;
			case 3: // Id
				id = new StyleGuid(reader.getValue());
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

			switch (attributeNames.indexOf(reader.getLocalName()))
			{
			case 0: // SldIdLst
				slideIdList = new SlideIdList(reader);
				continue;
			case 1: // ExtLst
				extensionList = new ExtensionList4(reader);
				continue;
			}
			reader.skip();
			readNext = true;
		}
	}

	@Override public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
	{
		writer.writeStart(prefix, localName, null);

		if (name != null)
			writer.writeAttribute("name", name);
		if (StyleGuid.differs(id, idDefault))
		{
			String attr = XmlValues.formatGuid(id.getValue());
			// The formatted GUID is uppercased and wrapped in braces, so lowercase hex digits come
			// out uppercase between { and }.
			attr = StringUtils.concatStrings("{", StringUtils.toUpper(attr), "}");
			writer.writeAttribute("id", attr);
		}

		// This is written with no null check, so slideIdList must be set before output, either by
		// a sldIdLst child when read or by initDefaults. The reader constructor does not call
		// initDefaults.
		slideIdList.writeContent("p14", writer, "sldIdLst");
		if (extensionList != null) extensionList.writeContent("p14", writer, "extLst");
		writer.writeEnd(false);
	}

	static public abstract class ChildFactory extends MemberInfoBase
	{
	}
}
