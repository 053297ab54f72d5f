package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.logging.DebugLog;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class BookmarkIdElement extends ElementBase
{
	/**
	 * The order matters: readContent sends index 0 to bookmarkId and index 1 to
	 * displacedByCustomXml.
	 */
	public static final AttributeNames BOOKMARK_ID_NAMES = new AttributeNames("w_Id", "w_DisplacedByCustomXml");
	public String bookmarkId;
	public int displacedByCustomXml;

	public BookmarkIdElement()
	{
		initialize();
	}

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
		String v = bookmarkId;
		boolean b = (v) != (null);
		String s_0 = "Required property \"W_Id\" is uninitialized.";
		// A null bookmarkId is reported through DebugLog before the w:id attribute is written.
		DebugLog.checkWithMessage(b, s_0);
		String s_1 = "w:id";
		String s_2 = bookmarkId;
		xw.writeAttribute(s_1, s_2);
		int v_0 = displacedByCustomXml;
		// 0 is the default and is left out. Reading the element back through the XmlReader
		// constructor gives 0 again.
		if (v_0 != 0)
		{
			int tmp = displacedByCustomXml;
			String s_3 = "w:displacedByCustomXml";
			int tmp_0 = tmp;
			String r_0 = DirectionValues.toName(tmp_0);
			xw.writeAttribute(s_3, r_0);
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
			AttributeNames nm_0 = BOOKMARK_ID_NAMES;
			int i_1 = nm_0.indexOf(xr.getName());
			boolean r_4 = false;
			if (i_1 != 0)
			{
				if (i_1 == 1)
				{
					displacedByCustomXml = DirectionValues.parseValue(xr.getValue());
					r_4 = true;
				}
			}
			else
			{
				String r_8 = xr.getValue();
				bookmarkId = r_8;
				r_4 = true;
			}
			if (r_4)
				continue;
			// Reached only when the qualified name matched neither entry. The resolved name gets a
			// second try with the same index meanings.
			int i_3 = nm_0.indexOf(resolvePrefixedName(xr));
			if (i_3 != 0)
			{
				if (i_3 != 1)
					continue;
				displacedByCustomXml = DirectionValues.parseValue(xr.getValue());
				continue;
			}
			String r_14 = xr.getValue();
			bookmarkId = r_14;
		}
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
