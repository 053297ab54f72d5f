/*
 * Reads and writes an element whose one recognized child, rPr, is held as a
 * TextCharacterProperties. The reader constructor sets up rPrFactory and then parses immediately.
 * readContent walks child nodes up to the opening element's end tag, building rPr from a matching
 * child and skipping every other child. writeContent emits the start tag, then rPr under prefix
 * "a" when it is set, then the end tag.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import com.aspose.slides.exceptions.Exception;

public class CtrlPropsParser extends ElementBase
{
	public static final AttributeNames RPR_NAMES = new AttributeNames("rPr");
	public TextCharacterProperties rPr;

	public CtrlPropsParser(XmlReader reader)
	{
		this.initHandlers();
		this.readContent(reader);
	}

	@Override
	public void writeContent(String nsPrefix, OoxmlRelationshipWriter writer, String elemName)
	{
		writer.writeStartElement(nsPrefix, elemName, null);

		if (this.rPr != null)
		{
			this.rPr.writeContent("a", writer, "rPr");
		}

		writer.writeEndElement(false);
	}

	public TextCharacterProperties.Creator rPrFactory;

	public CtrlPropsParser()
	{
		this.initialize();
	}

	@Override
	public void setDefaults()
	{
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String elemName;

		elemName = reader.getLocalName();

		// An empty element has no children, so rPr stays null and no further nodes are consumed.
		if (reader.isEmptyElement())
		{
			return;
		}

		// node type 1 is an element start, 15 an element end; after a skip the reader already stands on the next node
		boolean unknownElem = false;
		// The loop ends at the first end node whose local name equals the opening element's name,
		// or when no further node can be read.
		while ((unknownElem && !reader.isEof() || reader.read())
			&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elemName)))
		{
			unknownElem = false;

			if (reader.getNodeType() != 1)
			{
				continue;
			}

			int index = RPR_NAMES.indexOf(reader.getLocalName());
			switch (index)
			{
				case 0:
					// A repeated rPr child replaces the earlier one without error, unlike
					// rPrFactory.
					this.rPr = new TextCharacterProperties(reader);
					break;
				default:
					reader.skip();
					unknownElem = true;
					break;
			}
		}
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
		this.rPrFactory = new TextCharacterProperties.Creator()
		{
			@Override
			public TextCharacterProperties create()
			{
				// The factory throws if rPr already exists, whether it was parsed or made by an
				// earlier call.
				if (CtrlPropsParser.this.rPr != null)
				{
					throw new Exception("Only one <rPr> element can be added.");
				}

				CtrlPropsParser.this.rPr = new TextCharacterProperties();
				return CtrlPropsParser.this.rPr;
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_CtrlPrElementData.AddRPrInternal()";
			}
		};
	}

	public abstract static class CtrlPropsFactory extends MemberInfoBase
	{
		public abstract CtrlPropsParser createCtrlProps();
	}
}
