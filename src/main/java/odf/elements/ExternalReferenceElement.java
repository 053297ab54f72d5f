/*
 * Holds a list of RelationshipId2 children and writes them back in list order inside this
 * element's tags. readContent reads no attributes of its own. For each child element named
 * externalReference, it builds a RelationshipId2 from the reader and appends it. Any other child
 * element is skipped whole.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class ExternalReferenceElement extends ElementBase
{
	public static abstract class ExternalReferenceElementBase extends MemberInfoBase
	{
	}
	public ResizableArray<RelationshipId2> references;
	public static final AttributeNames EXTERNAL_REFERENCE_NAME = new AttributeNames("externalReference");

	public ExternalReferenceElement()
	{
		initialize();
	}

	public ExternalReferenceElement(XmlReader r)
	{
		// The list must exist before readContent runs, because reading appends to it.
		setDefaults();
		readContent(r);
	}

	@Override
	public void setDefaults()
	{
		ResizableArray<RelationshipId2> l_0 = new ResizableArray<RelationshipId2>();
		references = l_0;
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
		{
			ResizableArray.ListEnumerator<RelationshipId2> e = references.iterator();
			try
			{
				while (e.hasNext())
				{
					RelationshipId2 item = e.next();
					// Each item writes itself, passing "ssml" and "externalReference" in the
					// argument order that item.writeContent takes.
					item.writeContent("ssml", xw, "externalReference");
				}
			}
			finally
			{
				// the result of this check is not used
				Callback.class.isInstance(e);
			}
		}
		xw.writeEndElement(false);
	}

	@Override
	public void readContent(XmlReader xr)
	{
		String tagName = xr.getLocalName();
		// For an empty element there is nothing to read, and the list stays empty.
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
			AttributeNames nm_0 = EXTERNAL_REFERENCE_NAME;
			int i_0 = nm_0.indexOf(xr.getLocalName());
			if (i_0 == 0)
			{
				// The RelationshipId2 constructor consumes this child from the reader. skipped
				// stays false, so the loop calls read() next.
				RelationshipId2 nested_1 = new RelationshipId2(xr);
				RelationshipId2 item = nested_1;
				references.appendItem(item);
				continue;
			}
			xr.skip();
			skipped = true;
		}
	}

}
