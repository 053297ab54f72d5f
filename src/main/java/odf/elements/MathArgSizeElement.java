/*
 * Reads and writes a math argument-properties element whose one known child, argSz, holds a value
 * parsed as MathValue4. readContent keeps the last argSz child and skips any others. writeContent
 * writes argSz back as an m:argSz element, with the value converted by XmlValues.toXmlString, and
 * leaves it out when argSz is null.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class MathArgSizeElement extends ElementBase
{
	public MathValue4 argSz;
	public MathValue4.MathValueBase argSzFactory;

	@Override
	public void initHandlers()
	{
		// The factory only overrides getText, which returns a fixed descriptive string.
		this.argSzFactory = new MathValue4.MathValueBase()
		{
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_OMathArgPrElementData.SetArgSzInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_Integer2ElementData)";
			}
		};
	}

	public MathArgSizeElement(XmlReader reader)
	{
		// initHandlers runs first so that argSzFactory is set even on this path, which doesn't
		// call initialize.
		initHandlers();
		readContent(reader);
	}

	public abstract static class ArgSzBase extends MemberInfoBase
	{
	}

	@Override
	public void setDefaults()
	{
	}

	public static final AttributeNames NAMES = new AttributeNames(
		"argSz"
	);

	@Override
	public void readContent(final XmlReader reader)
	{
		final String elemName = reader.getLocalName();
		if (reader.isEmptyElement())
			return;

		boolean __elemRead = false;

		// after a skipped child the reader already stands on the next node
		el:
		while (__elemRead && !reader.isAtEnd() || reader.advance())
		{
			__elemRead = false;
			reader:
			switch (reader.getNodeType())
			{
				case 1: // element start
					switch (NAMES.indexOf(reader.getLocalName()))
					{
						case 0:
							this.argSz = new MathValue4(reader);
							break reader;
						default:
							reader.skipCurrent();
							__elemRead = true;
							break reader;
					}

				case 15: // element end
					if (StringUtils.equalsNullSafe(reader.getLocalName(), elemName))
						break el;
					break reader;
			}
		}
	}

	@Override
	public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		if (this.argSz != null)
		{
			// Builds the child here from argSz.value alone instead of delegating to MathValue4's
			// own writer.
			writer.writeStartElement("m", "argSz", null);
			writer.writeAttribute("m:val", XmlValues.toXmlString(argSz.value));
			writer.writeEndElement(false);
		}
		writer.writeEndElement(false);
	}

	@Override
	public void initDefaults()
	{
	}

	public MathArgSizeElement()
	{
		initialize();
	}
}
