/*
 * Holds an optional shape-properties child and an optional extension list, read from spPr and
 * extLst children and written back in that order. The reading constructor installs spPrFactory
 * through initHandlers before parsing; that factory creates the shape properties on demand and
 * refuses a second one.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import app.media.chunks.OoxmlRelationshipWriter;
import xml.namespace.writer.XmlReader;

public class GridlinesElement extends ElementBase
{
	public abstract static class GridlinesFactory extends MemberInfoBase
	{
		public abstract GridlinesElement create();
	};

	public static final AttributeNames CHILD_NAMES = new AttributeNames("spPr","extLst");
	public ShapeProperties2 shapeProperties;
	public ExtensionList3 extensionList;
	/**
	 * Set only by initHandlers; the factory writes into this instance's shapeProperties field.
	 */
	public ShapeProperties2.PropsFactory spPrFactory;

	@Override
	public void setDefaults()
	{
	}

	public GridlinesElement(XmlReader reader) {
		// Handlers are installed before reading, so spPrFactory exists once construction ends.
		initHandlers();
		readContent(reader);
	}

	public GridlinesElement()
	{
		initialize();
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
		this.spPrFactory = new ShapeProperties2.PropsFactory()
		{

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_GridlinesElementData.AddSpPrInternal()";
			}

			@Override
			public ShapeProperties2 create()
			{
				// A second create call throws, so the factory can add at most one spPr.
				if (GridlinesElement.this.shapeProperties != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <spPr> element can be added.");
				return GridlinesElement.this.shapeProperties = new ShapeProperties2();
			}
		};
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String localName = reader.getLocalName();
		if (reader.isEmptyElement())
			return;
		// after skipping an unknown element the reader already stands on the next node
		boolean skipped = false;
		// node type 15 is an end element, 1 an element
		while (((skipped && !reader.isAtEnd()) || reader.hasMoreNodes())
				&& !(reader.nodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), localName)))
		{
			skipped = false;
			if (reader.nodeType() != 1)
				continue;
			switch (GridlinesElement.CHILD_NAMES.indexOf(reader.getLocalName()))
			{
			case 0:
				// Parsing assigns directly instead of going through spPrFactory, so a repeated
				// spPr replaces the earlier one rather than throwing.
				this.shapeProperties = new ShapeProperties2(reader);
				break;
			case 1:
				this.extensionList = new ExtensionList3(reader);
				break;
			default:
				reader.skipElement();
				skipped = true;
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
	{
		writer.startElement(prefix, localName, null);
		// Null children are left out; both are written with the cx prefix regardless of the prefix
		// passed in.
		if (this.shapeProperties != null)
		{
			this.shapeProperties.writeContent("cx", writer, "spPr");
		}
		if (this.extensionList != null)
		{
			this.extensionList.writeContent("cx", writer, "extLst");
		}
		writer.endElement(false);
	}
}
