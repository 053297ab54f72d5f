package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class ChangeInfoElement extends ElementBase
{

	/**
	 * The only child read is change-info, and it is written back under the same name with the
	 * office prefix.
	 */
	public static final AttributeNames TAG_NAME = 
		new AttributeNames("change-info");

	public ChangeInfoElement(XmlReader reader)
	{		
		initDefaults();
		readContent(reader);
	}

	public ChangeInfoElement()
	{
		initialize();
	}

	public CoreProperties info;

	@Override
	public void readContent(XmlReader reader)
	{	
		String parentTag = reader.getLocalName();
		
		// No attributes are read. An empty element leaves info null.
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

			switch(TAG_NAME.indexOf(reader.getLocalName()))
			{
			case 0:
				this.info = new CoreProperties(reader);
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
	
		// info is written without a null check. initDefaults creates it, and a change-info child
		// replaces it.
		this.info.writeContent(
			"office", writer, "change-info");

writer.writeEndElement(false);
	}

	@Override
	public void setDefaults()
	{
	}

	@Override
	public void initDefaults()
	{
		this.info = new CoreProperties();
	}

	@Override
	public void initHandlers()
	{
	}
}
