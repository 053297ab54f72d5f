/*
 * Carries one flag, w:multiLine, held as an int and converted through BooleanConverter in both
 * directions. writeContent writes the attribute only when the int is non-zero. readContent parses
 * it from the raw or the resolved attribute name, then skips all child elements.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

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
		// This sets 0 directly instead of calling setDefaults, so the flag is 0 when the attribute
		// is absent.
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
		int multiLineValue = multiLine;
		// A zero flag writes nothing, so an element read without the attribute is written back
		// without it.
		if (multiLineValue != 0)
		{
			String attribute = "w:multiLine";
			int flag = multiLine;
			String text = BooleanConverter.format(flag);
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
			AttributeNames names = MULTI_LINE_NAME;
			int nameIndex = names.indexOf(xr.getName());
			boolean matched;
			if (nameIndex == 0)
			{
				String value = xr.getValue();
				// Whatever int BooleanConverter.parse returns is stored as is. writeContent treats
				// any non-zero result as present.
				int parsed = BooleanConverter.parse(value);
				multiLine = parsed;
				matched = true;
			}
			else
				matched = false;
			if (matched)
				continue;
			// This runs only when the raw attribute name did not match.
			int resolvedIndex = names.indexOf(resolvePrefixedName(xr));
			if (resolvedIndex == 0)
			{
				String value = xr.getValue();
				int parsed = BooleanConverter.parse(value);
				multiLine = parsed;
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
			MULTI_LINE_NAME.indexOf(xr.getLocalName());
			xr.skip();
			skipped = true;
		}
	}

}
