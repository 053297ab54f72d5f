/*
 * Stores one m:val attribute as an index into the ValueTables.values name table. writeContent
 * always writes m:val by looking the index up in that table. readContent maps the attribute text
 * back to an index, falling back to 0 for names the table lacks, and then skips every child
 * element.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;

public class MathValElement extends ElementBase
{
	public static abstract class MathValElementBase extends MemberInfoBase
	{
	}
	public int val;
	public static final AttributeNames VAL_NAME = new AttributeNames("m:val");

	public MathValElement()
	{
		initialize();
	}

	public MathValElement(XmlReader r)
	{
		// This sets 0 directly instead of calling setDefaults, so a missing m:val keeps index 0.
		this.val = 0;
		readContent(r);
	}

	@Override
	public void setDefaults()
	{
		val = 0;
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
		int valValue = val;
		int baseIndex = ((ValueTables.values.baseIndex));
		// The names array is offset by baseIndex. For example, baseIndex 1 and val 3 read
		// names[2]. An index below baseIndex or past the end throws
		// ArrayIndexOutOfBoundsException.
		String name = ((ValueTables.values.names))[valValue - baseIndex];
		String x = "m:val";
		xw.writeAttribute(x, name);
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
			AttributeNames names = VAL_NAME;
			int nameIndex = names.indexOf(xr.getName());
			// A hit on the raw name finishes this attribute through continue. Only a miss falls
			// through to the resolved-name lookup.
			if (nameIndex == 0)
			{
				String value = xr.getValue();
				NameTable2 values = ValueTables.values;
				// An unknown name maps to 0, so it is written back as whatever name index 0
				// selects.
				if (values.containsName(value))
					val = values.indexOf(value);
				else
					val = 0;
				continue;
			}
			int resolvedIndex = names.indexOf(resolvePrefixedName(xr));
			if (resolvedIndex == 0)
			{
				String value = xr.getValue();
				NameTable2 values = ValueTables.values;
				if (values.containsName(value))
					val = values.indexOf(value);
				else
					val = 0;
			}
		}
		// This steps back from the attributes to the element so isEmptyElement checks the element
		// itself.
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
			VAL_NAME.indexOf(xr.getLocalName());
			xr.skip();
			skipped = true;
		}
	}

}
