/*
 * Parses a frame element into a list of StyleEntry items and exposes that list, a shape factory
 * and an extension list setter through DrawingBase getters. readContent reads each E2oFrame child
 * with GraphicFrameParser, wraps it as a graphicFrame entry and skips every other child.
 * writeContent writes nothing. The factory appends to the same shapes list that readContent fills.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ShapeFrameElement extends DrawingBase
{
	// Fields
	public static final AttributeNames ATTRIBUTES = new AttributeNames(
			"E2oFrame",
			"sp"
		);
	// Fields
	public NonVisualProperties styleProperties;
	public GroupShapeProperties textProperties;
	public ResizableArray<StyleEntry> shapes;
	public ExtListModify extensionList;
	public StyleEntry.StyleFactory shapeFactory;
	public ChainedNode.ParentSetter extensionListListener;

	// Constructors
	public ShapeFrameElement()
	{
		super();
		initialize();
	}

	public ShapeFrameElement(XmlReader xmlr)
	{
		super();
		// setDefaults must run before readContent because it creates the shapes list that
		// readContent appends to. initDefaults is not called here, so styleProperties and
		// textProperties stay null on this path.
		setDefaults();
		initHandlers();
		readContent(xmlr);
	}

	// Methods
	@Override
	public void setDefaults()
	{
		this.shapes = new ResizableArray<StyleEntry>();
	}

	@Override
	public void readContent(XmlReader xmlr)
	{
		boolean needsRead;
		String startName = xmlr.getLocalName();

		if (xmlr.isEmptyElement())
		{
			return;
		}

		needsRead = false;
		// event type 15 closes this element, 1 opens a child element
		while ((needsRead && !xmlr.isEof()) || xmlr.next())
		{
			needsRead = false;
			if (xmlr.getEventType() == 15 && StringUtils.equalsNullSafe(xmlr.getLocalName(), startName))
			{
				break;
			}

			if (xmlr.getEventType() == 1)
			{
				switch (ShapeFrameElement.ATTRIBUTES.indexOf(xmlr.getLocalName()))
				{
					case 0:
						GraphicFrameParser frameParser = new GraphicFrameParser(xmlr);
						// Each E2oFrame child adds one entry in document order; a repeated child
						// is appended rather than replacing the earlier one.
						this.shapes.appendItem(
								new StyleEntry("graphicFrame", frameParser));
						continue;
				}
				xmlr.skipElement();
				needsRead = true;
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter relWriter, String elementName)
	{
	}

	@Override
	public void initDefaults()
	{
		this.styleProperties = new NonVisualProperties();
		this.textProperties = new GroupShapeProperties();
	}

	@Override
	public void initHandlers()
	{
		this.shapeFactory = new StyleEntry.StyleFactory ()
		{
			@Override
			public StyleEntry create(String name)
			{
				// Only the name sp is accepted: it creates a connector, wraps it as cxnSp and
				// appends it to shapes before returning it. Any other name, E2oFrame included,
				// throws an Exception that names it.
				switch (ShapeFrameElement.ATTRIBUTES.indexOf(name))
				{
					case 1:
						ConnectorElement2 connElement = new ConnectorElement2();
						StyleEntry connSp = new StyleEntry("cxnSp", connElement);

						shapes.appendItem(connSp);
						return connSp;
				}
				throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_E2oFrameElementData.AddShapeInternal(System.String)";
			}
		};
		this.extensionListListener = new ChainedNode.ParentSetter ()
		{
			@Override
			public void setParent(ChainedNode part)
			{
				// The cast fails with ClassCastException if part is a ChainedNode other than
				// ExtListModify.
				extensionList = (ExtListModify) part;
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_E2oFrameElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}
		};
	}

	@Override
	public StyleEntry.StyleFactory getFill()
	{
		return this.shapeFactory;
	}

	@Override
	public ChainedNode getPart()
	{
		return this.extensionList;
	}

	@Override
	public ChainedNode.ParentSetter getPartProperties()
	{
		return this.extensionListListener;
	}

	@Override
	public ContainerElement2 getTextBody()
	{
		return this.styleProperties;
	}

	@Override
	public GroupShapeProperties getShape()
	{
		return this.textProperties;
	}

	@Override
	public StyleEntry[] getItems()
	{
		// Entries come back in the order they were appended.
		return this.shapes.toArray(new StyleEntry[0]);
	}
}
