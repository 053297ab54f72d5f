/*
 * Wraps one VariantVector, body, read from a child element named vector. readContent replaces body
 * with a VariantVector built from each such child, so the last one wins, and skips any other
 * child. writeContent has body write itself inside this element's start and end tags.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class VectorElement extends ElementBase
{
	public static abstract class VectorElementBase extends MemberInfoBase
	{
	}
	public VariantVector body;
	public static final AttributeNames VECTOR_NAME = new AttributeNames("vector");

	public VectorElement()
	{
		initialize();
	}

	public VectorElement(XmlReader r)
	{
		// Unlike the no-argument constructor, this one calls only readContent, not initialize.
		readContent(r);
	}

	@Override
	public void setDefaults()
	{
	}

	@Override
	public void initDefaults()
	{
		// The empty VariantVector is created in initDefaults, not setDefaults. The reading
		// constructor does not call initDefaults directly.
		body = new VariantVector();
	}

	@Override
	public void initHandlers()
	{
	}

	@Override
	public void writeContent(String tagName, OoxmlRelationshipWriter xw, String prefix)
	{
		xw.writeStartElement(tagName, prefix, null);
		// body must be non-null here. Otherwise the call throws NullPointerException.
		body.writeContent("vt", xw, "vector");
		xw.writeEndElement(false);
	}

	@Override
	public void readContent(XmlReader xr)
	{
		String tagName = xr.getLocalName();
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
			AttributeNames nm_0 = VECTOR_NAME;
			int i_0 = nm_0.indexOf(xr.getLocalName());
			if (i_0 == 0)
			{
				// The VariantVector constructor consumes the child from the reader. skipped stays
				// false, so the loop reads the next node.
				VariantVector nested_1 = new VariantVector(xr);
				body = nested_1;
				continue;
			}
			xr.skip();
			skipped = true;
		}
	}

}
