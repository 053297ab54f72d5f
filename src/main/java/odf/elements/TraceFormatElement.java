/*
 * Parses and writes a traceFormat wrapper with two optional attributes, an id written as xml:id
 * and traceFormatRef, plus one optional traceFormat child parsed by InkTraceParser2. Reading
 * stores the attributes and child it recognises and skips the rest. Writing emits only the
 * non-null ones, with the child under the inkml prefix.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TraceFormatElement extends ElementBase
{
	/**
	 * Index 0 is the child element name, and indexes 1 and 2 are the attributes. The xml:id entry
	 * carries its prefix, so an attribute whose local name is id can reach case 1 only through the
	 * second lookup, if resolvePrefixedName gives that prefixed form.
	 */
	public static final AttributeNames attributeNames =
		new AttributeNames("traceFormat", "xml:id", "traceFormatRef");
	public String traceFormatId;
	public String traceFormatRef;
	public InkTraceParser2 traceFormatChild;


	public TraceFormatElement(XmlReader reader)
	{
		// setDefaults is not called, so fields stay null unless they are present in the input.
		readContent(reader);
	}


	@Override public void readContent(XmlReader reader)
	{
		String startName = reader.getName();
		while (reader.moveToNextAttribute())
		{
			boolean processed = false;
			if (!"xmlns".equals(reader.getAttributeName()))
			{
				switch (attributeNames.find(reader.getAttributeLocalName()))
				{
					case 1: traceFormatId = reader.getAttributeValue(); processed = true; break;
					case 2: traceFormatRef = reader.getAttributeValue(); processed = true; break;

					default: break;
				}
				if (processed) continue;

				switch (attributeNames.find(resolvePrefixedName(reader)))
				{
					case 1: traceFormatId = reader.getAttributeValue(); break;
					case 2: traceFormatRef = reader.getAttributeValue(); break;

					default: break;
				}
			}
		}
		reader.finishStartTag();
		if (reader.isEmptyElement()) return;

		// node type 15 is an end element, 1 a start element
		boolean processed = false;
		while (true)
		{
			if (processed && !reader.isEndOfElement() || reader.hasNext())
			{
				if (!(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getName(), startName)))
				{
					processed = false;
					if (reader.getNodeType() != 1) continue;

					switch (attributeNames.find(reader.getName()))
					{
						// A second traceFormat child replaces the first.
						case 0: traceFormatChild = new InkTraceParser2(reader);continue;

						default: processed = true; reader.skipElement(); continue;
					}
				}
			}
			break;
		}
	}


	@Override public void writeContent(String prefix, OoxmlRelationshipWriter stream, String name)
	{
		stream.writeStartElement(prefix, name, null);
		// The attribute name is written as the literal string with its xml prefix.
		if (traceFormatId != null) stream.writeAttribute("xml:id", traceFormatId);
		if (traceFormatRef != null) stream.writeAttribute("traceFormatRef", traceFormatRef);
		if (traceFormatChild != null) traceFormatChild.writeContent("inkml", stream, "traceFormat");
		stream.endElement(false);
	}


	public TraceFormatElement()
	{
		initialize();
	}


	@Override public void initDefaults()
	{
	}


	@Override public void initHandlers()
	{
	}


	@Override public void setDefaults()
	{
	}


	public abstract static class ChildElementBase extends MemberInfoBase
	{
	}
}
