/*
 * Reads and writes a group shape: a non-visual properties child, a group properties child, and an
 * ordered list of shape children of six kinds. Each child is kept as a ChildEntry that pairs its
 * element name with its element object. writeContent uses that name to pick the cast and writes
 * each child back in its original position. New children can be added through childFactory, which
 * creates an empty element for a given name and appends it.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Contains the CT_GroupShape complex type
 */
public class GroupShapeElement extends DrawingBase {

	// Child element names; their positions are the switch cases used below.
	public static final AttributeNames childNames = new AttributeNames(
		"nvGrpSpPr",
		"grpSpPr",
		"sp",
		"grpSp",
		"graphicFrame",
		"cxnSp",
		"pic",
		"AlternateContent"
	);

	public ThemeFonts nonVisualProps;

	public GroupShapeProperties groupProps;

	public ResizableArray<ChildEntry> children;

	public StyleEntry.StyleFactory childFactory;

	public GroupShapeElement(XmlReader reader)
	{
		setDefaults();
		initHandlers();
		readContent(reader);
	}

	@Override
	public void writeContent(String nsPrefix, OoxmlRelationshipWriter writer, String tagName) {
		writer.writeStartElement(nsPrefix, tagName, null);

		// Both property children are written without a null check, so they must have been read, or
		// created by initDefaults, before writing.
		nonVisualProps.writeContent("cdr", writer, "nvGrpSpPr");
		groupProps.writeContent("cdr", writer, "grpSpPr");

		for (ChildEntry child : children)
			switch (childNames.indexOf(child.name)) {
			case 2:
				((ShapeElementData)child.element).writeContent("cdr", writer, child.name);
				break;

			case 3:
				((GroupShapeElement)child.element).writeContent("cdr", writer, child.name);
				break;

			case 4:
				((GraphicFrame)child.element).writeContent("cdr", writer, child.name);
				break;

			case 5:
				((ConnectorElement)child.element).writeContent("cdr", writer, child.name);
				break;

			case 6:
				((PictureElementData)child.element).writeContent("cdr", writer, child.name);
				break;

			case 7:
				((AlternateContentElement)child.element).writeContent("mc", writer, child.name);
				break;
			}

		writer.endElement(false);
	}

	// creates an empty element without reading any input
	public GroupShapeElement()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		children = new ResizableArray<ChildEntry>();
	}

	@Override
	public void readContent(XmlReader reader)
	{
		final String tagName = reader.getLocalName();
		if (reader.isEmptyElement())
			return;

		boolean skipIteration = false;
		while (true)
		{
			// after a skip the reader already stands on the next node
			if (skipIteration && !reader.isAtEnd())
				skipIteration = false;
			else if (reader.hasMore())
				skipIteration = false;
			else
				break;

			if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), tagName))
				break;

			if (reader.getNodeType() != 1)
				continue;

			// Shape children of all kinds go into the single children list in read order, so mixed
			// sp, pic and grpSp elements keep their relative order when written back; grpSp
			// recurses into a nested GroupShapeElement.
			switch (childNames.indexOf(reader.getLocalName()))
			{
			case 0:
				nonVisualProps = new ThemeFonts(reader);
				break;
			case 1:
				groupProps = new GroupShapeProperties(reader);
				break;
			case 2:
				children.appendItem(new ChildEntry("sp", new ShapeElementData(reader)));
				break;

			case 3:
				children.appendItem(new ChildEntry("grpSp", new GroupShapeElement(reader)));
				break;

			case 4:
				children.appendItem(new ChildEntry("graphicFrame", new GraphicFrame(reader)));
				break;

			case 5:
				children.appendItem(new ChildEntry("cxnSp", new ConnectorElement(reader)));
				break;

			case 6:
				children.appendItem(new ChildEntry("pic", new PictureElementData(reader)));
				break;

			case 7:
				children.appendItem(new ChildEntry("AlternateContent", new AlternateContentElement(reader)));
				break;

			default:
				reader.skip();
				skipIteration = true;
			}
		}
	}

	@Override
	public void initDefaults()
	{
		nonVisualProps = new ThemeFonts();
		groupProps = new GroupShapeProperties();
	}

	@Override
	public void initHandlers()
	{
		childFactory = new StyleEntry.StyleFactory() {
			@Override
			public ChildEntry create(String name)
			{
				return addShapeInternal(name);
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cdr_CT_GroupShapeElementData.AddShapeInternal(System.String)";
			}
		};
	}

	@Override
	public StyleEntry.StyleFactory getFill()
	{
		return childFactory;
	}

	@Override
	public ContainerElement2 getTextBody()
	{
		return nonVisualProps;
	}

	@Override
	public GroupShapeProperties getShape()
	{
		return groupProps;
	}

	@Override
	public ChildEntry[] getItems()
	{
		return children.toArray(new ChildEntry[0]);
	}

	private ChildEntry addShapeInternal(String itemName)
	{
		ChildEntry retObj;

		// Indices 0 and 1 name the property children and are rejected here along with unknown
		// names, so only the six shape kinds can be added.
		switch (childNames.indexOf(itemName))
		{
		case 2:
			retObj = new ChildEntry("sp", new ShapeElementData());
			break;
		case 3:
			retObj = new ChildEntry("grpSp", new GroupShapeElement());
			break;
		case 4:
			retObj = new ChildEntry("graphicFrame", new GraphicFrame());
			break;
		case 5:
			retObj = new ChildEntry("cxnSp", new ConnectorElement());
			break;
		case 6:
			retObj = new ChildEntry("pic", new PictureElementData());
			break;
		case 7:
			retObj = new ChildEntry("AlternateContent", new AlternateContentElement());
			break;
		default:
			throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", itemName));
		}

		// Appended at the end, so a new shape is written after all existing children.
		children.appendItem(retObj);
		return retObj;
	}
}
