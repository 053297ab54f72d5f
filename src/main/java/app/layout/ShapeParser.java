/*
 * Reads a shape element from a DocxContext into a DrawingShape. parseShape picks by element name:
 * sp, wsp and cxnSp are parsed, and any other name returns null without reading. parseShapeBody
 * inserts the new shape into the document first, attaches a DmlShape, reads its attributes and
 * then dispatches each child element by its index in tagNames. If parsing throws, parseShape logs
 * a warning, closes the node and removes the node that was current.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtils2;

/**
 * Parses a DrawingML shape element ({@code sp}, {@code wsp} or {@code cxnSp})
 * into a {@link DrawingShape}.
 */
public final class ShapeParser extends XmlReaderBase
{

	public DrawingShape shape;

	public DocxContext context;

	/**
	 * The case numbers in both switches are positions in this list, so reordering the names
	 * changes which branch handles each element.
	 */
	public static final NameTable tagNames =
	new NameTable("sp", "wsp", "cxnSp", "spPr", "style", "txbx", "linkedTxbx", "txSp", "txBody", "bodyPr", "txXfrm", "nvSpPr", "nvCxnSpPr", "cNvPr", "cNvSpPr", "cNvCnPr", "txbxContent");

	public ShapeParser(DocxContext r)
	{
		context = r;
	}

	/**
	 * Parses the shape element the reader is positioned on and returns the
	 * populated {@link DrawingShape}.
	 * <p>
	 * If parsing fails, emits a warning, closes the current node and removes it.
	 *
	 * @param r
	 *             reader positioned on the shape element
	 * @return the populated shape, or {@code null} if the element is not a
	 *         shape or parsing failed
	 */
	public static DrawingShape parseShape(DocxContext r)
	{
		ShapeParser parser = new ShapeParser(r);
		DrawingShape result = null;
		try
		{
			int tagCode = tagNames.indexOf(parser.context.currentReader.getLocalName());
			switch (tagCode)
			{
			case 0:
			case 1:
			case 2:
				parser.parseShapeBody();
				result = parser.shape;
				break;
			}
		}
		catch (Exception ex)
		{
			// The exception is reported as a warning and not rethrown, so the caller gets null.
			parser.context.currentReader.emitWarning(0x1000000, 2, StringUtils2.format("Shape is ignored due to: {0}", ex.getMessage()));
			AbstractDocumentBuilder p = parser.context;
			// The current node is captured before closeNode runs, and then that node is removed.
			Node2 node = p.currentNode;

			p.closeNode(18);
			node.remove();
		}
		return result;
	}

	/**
	 * Inner body parse. Called with the reader positioned at the shape element.
	 */
	public final void parseShapeBody() throws Exception
	{
		String tag = context.currentReader.getLocalName();
		shape = new DrawingShape(context.getDocument(), (byte)0);
		// The shape is inserted before its children are read, so nested text box content is parsed
		// inside it.
		context.insertNode(shape);
		DmlShape properties = new DmlShape(XmlReaderBase.getTagCode(tag));
		shape.setContainer(properties);

		// A node type of 8, taken from the tag code, first makes parseState ensure its minimum
		// level.
		if (properties.nodeType == 8)
		{
			context.parseState.ensureMinimumLevel();
		}

		// Missing attributes fall back to false and to an empty model id string.
		properties.normalEastAsianFlow = context.currentReader.readBool("normalEastAsianFlow", false);
		properties.modelId = ColorModeEnum.parse(context.currentReader.readString("modelId", ""));

		context.currentReader.skipToContent();

		while (context.currentReader.nextChild(tag))
		{
			switch (tagNames.indexOf(context.currentReader.getLocalName()))
			{
			case 3:
				{
					DrawingReader.readShapeProps(context, properties);
					continue;

				}
			case 4:
				{
					DocxContext p = context;
					properties.setCharProps(StyleReader.readStyle(p.currentReader, p.parseState));
					continue;

				}
			case 5:
				{
					shape.textBoxId = context.currentReader.readInt("id", 0);
					// Inside txbx only txbxContent is parsed, in the current node; any other child
					// is reported as unexpected and unsupported.
					while (context.currentReader.nextNestedChild("txbx", 0))
					{
						switch (tagNames.indexOf(context.currentReader.getLocalName()))
						{
						case 16:
							{
								BodyTagHandler config = ServiceLocator.blockElementHandler;
								AbstractDocumentBuilder entry = context;
								entry.runInNode(entry.currentNode);
								continue;

							}
						default:
							{
								AttributeReader reader3 = context.currentReader;
								XmlReaderBase.reportUnexpectedTag(reader3);
								reader3.reportUnsupported();
								continue;

							}
						}
					}
					continue;

				}
			case 6:
				{
					// The linked text box id and seq both default to 0 when absent.
					shape.linkedTextBoxId = context.currentReader.readInt("id", 0);
					shape.linkedTextBoxSeq = context.currentReader.readInt("seq", 0);
					continue;

				}
			case 7:
				{
					// txSp replaces transform3 outright. A txSp that follows txBody, bodyPr or
					// txXfrm discards what they stored.
					properties.transform3 = TextBodyParser.readTxSp(context);
					continue;

				}
			case 8:
				{
					// txBody, bodyPr and txXfrm create the snapshot only when none exists yet, so
					// each adds to whatever an earlier element built.
					if (properties.transform3 == null)
					{
						properties.transform3 = new StateSnapshot();
					}
					TextBodyParser.readTextBodyChildren(context, properties.transform3.getFontData(), "txBody");
					continue;

				}
			case 9:
				{
					if (properties.transform3 == null)
					{
						properties.transform3 = new StateSnapshot();
					}
					TextBodyParser.readBodyProperties(context, properties.transform3.getFontData().getBodyProperties(), context.parseState);
					continue;

				}
			case 10:
				{
					if (properties.transform3 == null)
					{
						properties.transform3 = new StateSnapshot();
					}
					StateSnapshot tf = properties.transform3;
					DocxContext p = context;
					tf.attributes = XfrmReader.readTransform(p.currentReader, p.parseState);
					continue;

				}
			case 11:
				{
					// shapeData is created by whichever of these elements comes first, and its
					// type follows that element. nvSpPr and cNvSpPr create a GlyphNode, nvCxnSpPr
					// and cNvCnPr create a DefaultAdjustment, and cNvPr chooses by node type.
					if (properties.shapeData == null)
					{
						properties.shapeData = new GlyphNode();
					}
					DrawingReader.readDrawingProps(properties.shapeData, context);
					continue;

				}
			case 12:
				{
					if (properties.shapeData == null)
					{
						properties.shapeData = new DefaultAdjustment();
					}
					DrawingReader.readDrawingProps(properties.shapeData, context);
					continue;

				}
			case 13:
				{
					if (properties.shapeData == null)
					{
						// Node type 1 gets a DefaultAdjustment; any other node type gets a
						// GlyphNode.
						properties.shapeData = (properties.nodeType == 1) ? (new DefaultAdjustment()) : (new GlyphNode());
					}
					properties.shapeData.fillStyle = DrawingReader.readNonVisualProps(context);
					continue;

				}
			case 14:
				{
					if (properties.shapeData == null)
					{
						properties.shapeData = new GlyphNode();
					}
					properties.shapeData.strokeStyle = DrawingReader.readConnector(context);
					continue;

				}
			case 15:
				{
					if (properties.shapeData == null)
					{
						properties.shapeData = new DefaultAdjustment();
					}
					properties.shapeData.strokeStyle = DrawingReader.readConnector(context);
					continue;

				}
			default:
				{
					AttributeReader reader3 = context.currentReader;
					XmlReaderBase.reportUnexpectedTag(reader3);
					reader3.reportUnsupported();
					continue;

				}
			}
		}
		// This is reached only when every child has been read; after a failure, parseShape closes
		// the node instead.
		context.closeNode(18);
	}
}
