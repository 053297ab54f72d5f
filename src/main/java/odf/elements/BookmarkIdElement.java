/*
 * Writes and reads an element that holds a required w:id string and an optional
 * w:displacedByCustomXml value, which is kept as an int index. writeContent checks w:id for null
 * through DebugLog and then writes it. It adds the second attribute only when that index is
 * non-zero. readContent fills both fields from the attributes and then skips every child element
 * until the matching close tag.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.logging.DebugLog;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class BookmarkIdElement extends ElementBase
{
	public static final AttributeNames BOOKMARK_ID_NAMES = new AttributeNames("w_Id", "w_DisplacedByCustomXml");
	public String bookmarkId;
	public int displacedByCustomXml;

	public BookmarkIdElement()
	{
		initialize();
	}

	/**
	 * Unlike the no-argument constructor, this one only sets displacedByCustomXml to 0 before
	 * reading, so an absent attribute leaves it at 0.
	 */
	public BookmarkIdElement(XmlReader r)
	{
		this.displacedByCustomXml = 0;
		readContent(r);
	}

	@Override
	public void setDefaults()
	{
		displacedByCustomXml = 0;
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
	public void writeContent(String tagName, OoxmlRelationshipWriter xw, String prefix)
	{
		xw.writeStartElement(tagName, prefix, null);
		String bookmarkIdValue = bookmarkId;
		boolean hasBookmarkId = (bookmarkIdValue) != (null);
		String message = "Required property \"W_Id\" is uninitialized.";
		// A null bookmarkId is reported here before anything is written, but the w:id attribute is
		// still written on the next lines.
		DebugLog.checkWithMessage(hasBookmarkId, message);
		String idAttribute = "w:id";
		String idValue = bookmarkId;
		xw.writeAttribute(idAttribute, idValue);
		int displacedByCustomXmlValue = displacedByCustomXml;
		// Index 0 counts as absent, so a value that parsed to 0 is not written back out.
		if (displacedByCustomXmlValue != 0)
		{
			int index = displacedByCustomXml;
			String attribute = "w:displacedByCustomXml";
			int displacedIndex = index;
			String text = DirectionValues.toName(displacedIndex);
			xw.writeAttribute(attribute, text);
		}

		xw.writeEndElement(false);
	}

	@Override
	public void readContent(XmlReader xr)
	{
		String tagName = xr.getLocalName();
		while (xr.moveToNextAttribute())
		{
			if ("xmlns".equals(xr.getPrefix()))
				continue;
			AttributeNames names = BOOKMARK_ID_NAMES;
			int nameIndex = names.indexOf(xr.getName());
			boolean matched = false;
			// Index 0 of BOOKMARK_ID_NAMES is w_Id and index 1 is w_DisplacedByCustomXml. Any
			// other index leaves matched false, so the resolved-name lookup below gets a try.
			if (nameIndex != 0)
			{
				if (nameIndex == 1)
				{
					displacedByCustomXml = DirectionValues.parseValue(xr.getValue());
					matched = true;
				}
			}
			else
			{
				String value = xr.getValue();
				bookmarkId = value;
				matched = true;
			}
			if (matched)
				continue;
			// This is the second try, using the name from resolvePrefixedName, with the same 0/1
			// mapping. Any other index ignores the attribute.
			int resolvedIndex = names.indexOf(resolvePrefixedName(xr));
			if (resolvedIndex != 0)
			{
				if (resolvedIndex != 1)
					continue;
				displacedByCustomXml = DirectionValues.parseValue(xr.getValue());
				continue;
			}
			String value = xr.getValue();
			bookmarkId = value;
		}
		// This moves the reader back from the attributes to the element node, so isEmptyElement
		// tests the element itself.
		xr.moveToElement();
		if (xr.isEmptyElement())
			return;
		boolean skipped = false;
		// after skip() the reader is not advanced again unless isEof() is set
		while (((skipped && !xr.isEof()) || xr.read())
				&& (xr.getNodeType() != 15 || !StringUtils.equalsNullSafe(xr.getLocalName(), tagName)))
		{
			skipped = false;
			if (xr.getNodeType() != 1)
				continue;
			BOOKMARK_ID_NAMES.indexOf(xr.getLocalName());
			xr.skip();
			skipped = true;
		}
	}

}
