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
		int v = val;
		int base_index = ((ValueTables.values.baseIndex));
		// Maps the stored index back to its name. With baseIndex 1, a val of 3 picks names[2]. A
		// val below baseIndex throws ArrayIndexOutOfBoundsException.
		String s_0 = ((ValueTables.values.names))[v - base_index];
		String x = "m:val";
		xw.writeAttribute(x, s_0);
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
			AttributeNames nm_0 = VAL_NAME;
			int i_1 = nm_0.indexOf(xr.getName());
			if (i_1 == 0)
			{
				String tag = xr.getValue();
				NameTable2 values = ValueTables.values;
				// A name missing from the table falls back to 0 instead of failing.
				if (values.containsName(tag))
					val = values.indexOf(tag);
				else
					val = 0;
				continue;
			}
			// This second lookup uses the name from resolvePrefixedName and runs only when the raw
			// qualified name did not match.
			int i_3 = nm_0.indexOf(resolvePrefixedName(xr));
			if (i_3 == 0)
			{
				String tag = xr.getValue();
				NameTable2 values = ValueTables.values;
				if (values.containsName(tag))
					val = values.indexOf(tag);
				else
					val = 0;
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
			// The lookup result is discarded, and every child element is skipped.
			VAL_NAME.indexOf(xr.getLocalName());
			xr.skip();
			skipped = true;
		}
	}

}
