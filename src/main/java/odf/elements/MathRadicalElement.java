/*
 * Reads and writes a math radical: optional radical properties, a degree and a base expression.
 * readContent fills radPr, deg and base from the radPr, deg and e children in any order.
 * writeContent always emits them in the order radPr, deg, e, and leaves out radPr when it is null.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class MathRadicalElement extends ElementBase
{
	public RadPrElement radPr;
	public OMathParser deg;
	/**
	 * Read from and written as the "e" child, NAMES index 2.
	 */
	public OMathParser base;

	@Override
	public void initHandlers()
	{
		radPrFactory = new RadPrElement.ChildElementBase()
		{
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_RadElementData.SetRadPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_RadPrElementData)";
			}
		};
	}

	public MathRadicalElement()
	{
		initialize();
	}

	public MathRadicalElement(final XmlReader reader)
	{
		initHandlers();
		readContent(reader);
	}

	@Override
	public void setDefaults()
	{
	}

	public static final AttributeNames NAMES = new AttributeNames(
		"radPr", "deg", "e"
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
							this.radPr = new RadPrElement(reader);
							break reader;
						case 1:
							this.deg = new OMathParser(reader);
							break reader;
						case 2:
							this.base = new OMathParser(reader);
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
		if (radPr != null)
			radPr.writeContent("m", writer, "radPr");
		// deg and base are written without null checks, so both must be set first, either by
		// reading the children or by initDefaults.
		deg.writeContent("m", writer, "deg");
		base.writeContent("m", writer, "e");
		writer.writeEndElement(false);
	}

	@Override
	public void initDefaults()
	{
		// Empty OMathParser instances let a newly built radical be written before any content is
		// added.
		this.deg = new OMathParser();
		this.base = new OMathParser();
	}

	public RadPrElement.ChildElementBase radPrFactory;
}
