package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

/**
 * Holds the w:multiLine flag as the int that BooleanConverter.parse returns.
 */
public class MultiLineElement extends ElementBase
{
	public int multiLine;
	public static final AttributeNames MULTI_LINE_NAME = new AttributeNames("w_MultiLine");

	public MultiLineElement()
	{
		initialize();
	}

	public MultiLineElement(XmlReader r)
	{
		// Only the default is set here. This path does not call initialize().
		this.multiLine = 0;
		readContent(r);
	}

	@Override
	public void setDefaults()
	{
		multiLine = 0;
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
		int v = multiLine;
		// 0 is the default and is not written, so reading an element without the attribute yields
		// the same 0.
		if (v != 0)
		{
			String s_0 = "w:multiLine";
			int tmp = multiLine;
			String r_0 = BooleanConverter.format(tmp);
			xw.writeAttribute(s_0, r_0);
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
			AttributeNames nm_0 = MULTI_LINE_NAME;
			int i_1 = nm_0.indexOf(xr.getName());
			boolean r_4;
			if (i_1 == 0)
			{
				String tmp_3 = xr.getValue();
				int r_7 = BooleanConverter.parse(tmp_3);
				multiLine = r_7;
				r_4 = true;
			}
			else
				r_4 = false;
			if (r_4)
				continue;
			// Retried with the name from resolvePrefixedName when the qualified name did not
			// match.
			int i_3 = nm_0.indexOf(resolvePrefixedName(xr));
			if (i_3 == 0)
			{
				String tmp_5 = xr.getValue();
				int r_14 = BooleanConverter.parse(tmp_5);
				multiLine = r_14;
			}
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
			// The result is unused, and every child element is skipped.
			MULTI_LINE_NAME.indexOf(xr.getLocalName());
			xr.skip();
			skipped = true;
		}
	}

}
