/*
 * Represents a chart data point: an unsigned 32-bit idx attribute plus optional shape-properties
 * and extension-list children. readContent reads idx, builds a ShapeProperties2 or ExtensionList3
 * from the matching child elements and skips all other children. writeContent writes idx, then
 * each child that is present, under the cx prefix. initHandlers creates two callback objects that
 * let other code attach a shape-properties child to this instance or replace its extension list.
 */
package odf.elements;

public class ChartDataPoint extends ElementBase
{
	public static final app.registry.AttributeNames CHILD_NAMES	= new app.registry.AttributeNames(
		"spPr",
		"extLst",
		"idx"
	);

	/**
	 * Held in a long so the full unsigned 32-bit range fits without going negative.
	 */
	public long index;

	public ShapeProperties2 shapeProperties;

	public ExtensionList3 extensionList;

	public ShapeProperties2.PropsFactory shapePropertiesAdder;

	public ExtensionList3.ExtensionVisitor extensionListSetter;

	public ChartDataPoint(final xml.namespace.writer.XmlReader reader)
	{
		this.initHandlers();
		this.readContent(reader);
	}

	public ChartDataPoint()
	{
		this.initialize();
	}

	@Override
	public void readContent(final xml.namespace.writer.XmlReader reader)
	{
		String elementName	= reader.getLocalName();

		for(;reader.hasNextAttribute();)
		{
			if("xmlns".equals(reader.getAttributePrefix())) continue;

			boolean wasReadAttribute = false;

			switch(CHILD_NAMES.indexOf(reader.getAttributeLocalName()))
			{
				case 2:
				{
					// Masking with 0xffffffffL keeps only the low 32 bits as a non-negative long;
					// for example, an int result of -1 becomes 4294967295.
					this.index = xml.namespace.writer.XmlValues.parseUnsignedInt(reader.getValue()) & 0xffffffffL;
					wasReadAttribute = true;
					break;
				}
			}

			// Attributes not matched by their local name are retried with the prefixed name
			if(!wasReadAttribute)
			{
				switch(CHILD_NAMES.indexOf(resolvePrefixedName(reader)))
				{
					case 2:
					{
						this.index = xml.namespace.writer.XmlValues.parseUnsignedInt(reader.getValue()) & 0xffffffffL;
						break;
					}
				}
			}
		}

		reader.moveToContent();

		if(reader.isEmptyElement()) return;

		for(boolean skipReadNext = false;skipReadNext && !reader.isAtEnd() || reader.readNext();)
		{
			skipReadNext	= false;

			if(reader.getNodeType() == 15 /* EndElement */ && app.text.StringUtils.equalsNullSafe(reader.getLocalName(),  elementName))	return;
			if(reader.getNodeType() != 1 /* StartElement */)	continue;

			// Children are matched by local name against the same table as the attribute; index 2
			// (idx) has no case here, so an idx child element is skipped.
			switch(CHILD_NAMES.indexOf(reader.getLocalName()))
			{
				case 0:
				{
					// The child constructor consumes the nested element; a second spPr simply
					// replaces the first here, whereas the adder handler throws.
					this.shapeProperties	= new ShapeProperties2(reader);
					break;
				}
				case 1:
				{
					this.extensionList	= new ExtensionList3(reader);
					break;
				}
				default:
				{
					// the skip already positions the reader on the next node
					reader.skip();
					skipReadNext	= true;
					break;
				}
			}
		}
	}

	@Override
	public void writeContent(String prefix, final app.media.chunks.OoxmlRelationshipWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);

		// idx is always written, even when the attribute was absent on input, in which case it is
		// 0.
		writer.writeAttribute("idx", xml.namespace.writer.XmlValues.formatUnsignedInt(this.index));
		if(this.shapeProperties != null)
		{
			this.shapeProperties.writeContent("cx", writer,  "spPr");
		}
		if(this.extensionList != null)
		{
			this.extensionList.writeContent("cx", writer,  "extLst");
		}

		writer.writeEndElement(false);
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void setDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
		this.shapePropertiesAdder = new ShapeProperties2.PropsFactory()
		{
			@Override
			public ShapeProperties2 create()
			{
				// Refuses a second shape-properties child by throwing; otherwise creates an empty
				// one, stores it on the owner and returns it.
				ChartDataPoint owner = ChartDataPoint.this;
				if (owner.shapeProperties != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <spPr> element can be added.");

				return owner.shapeProperties = new ShapeProperties2();
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataPointElementData.AddSpPrInternal()";
			}
		};
		this.extensionListSetter = new ExtensionList3.ExtensionVisitor()
		{
			@Override
			public void visit(ExtensionList3 extensionList)
			{
				// Replaces any existing extension list with the one passed in, including null.
				ChartDataPoint.this.extensionList = extensionList;
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataPointElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)";
			}
		};
	}

	public static abstract class DataPointFactory extends app.text.MemberInfoBase
	{
		public abstract ChartDataPoint create();
	}
}
