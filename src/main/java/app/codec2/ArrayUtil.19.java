package app.codec2;

import app.layout.AbstractDocxWriter;
import app.layout.BaseSaveFormat;
import app.layout.Binding;
import app.layout.ChartData;
import app.layout.ContourlessWrap;
import app.layout.DefaultValues;
import app.layout.DmlShape;
import app.layout.DmlShapeBase;
import app.layout.Document;
import app.layout.DocumentFragment;
import app.layout.DocumentParts;
import app.layout.DocumentSaver;
import app.layout.DocxWriter;
import app.layout.ExtLstWriter;
import app.layout.ExtensionHost;
import app.layout.Guide;
import app.layout.GuideSet;
import app.layout.Marker3;
import app.layout.Namespaces;
import app.layout.Node;
import app.layout.ReferenceHolders;
import app.layout.RelationshipTypes;
import app.layout.RenderContext3;
import app.layout.ResourceHolder2;
import app.layout.RtfDrawingWriter;
import app.layout.SaveOptions;
import app.layout.Scalar;
import app.layout.Scale;
import app.layout.Section2;
import app.layout.Shaded;
import app.layout.ShapeNode;
import app.layout.ShapeStyle2;
import app.layout.ShapeTransform2;
import app.layout.StyleContext;
import app.layout.StyleProperties3;
import app.layout.StyleSet2;
import app.layout.StyleSet4;
import app.layout.StyledShape2;
import app.layout.TextEncodings;
import app.layout.TextRun2;
import app.layout.Trendline;
import app.layout.UnitFormat;
import app.layout.XmlAttributeWriter;
import java.util.ArrayList;

// Writers for DrawingML diagram parts and trendlines, plus the preset camera table.
public abstract class ArrayUtil {

	// Preset camera table, built on first use.
	public static DisposableList<ShapeTransform2> cache;

	/**
	 * Builds the 62-entry table on the first call and reuses it afterwards. Valid presets are 0 to
	 * 61; any other value gets a new all-zero rectangle instead of an exception, unlike
	 * getPresetType. The entries getPresetType reports as type 1 are exactly those with a nonzero
	 * fourth argument (3.9E06, 2.7E06 or 4.8E06). Keep both methods in step when adding presets.
	 */
	public static ShapeTransform2 getPresetCamera(int preset) {
		if (cache == null) {
			cache = new DisposableList<>(62);
			cache.set(0, createRectangle(0.0, 0.0, 0.0, 0.0), true);
			cache.set(1, createRectangle(0.0, 0.0, 0.0, 0.0), true);
			cache.set(2, createRectangle(0.0, 0.0, 0.0, 0.0), true);
			cache.set(3, createRectangle(0.0, 0.0, 0.0, 0.0), true);
			cache.set(4, createRectangle(0.0, 0.0, 0.0, 0.0), true);
			cache.set(5, createRectangle(0.0, 0.0, 0.0, 0.0), true);
			cache.set(6, createRectangle(0.0, 0.0, 0.0, 0.0), true);
			cache.set(7, createRectangle(0.0, 0.0, 0.0, 0.0), true);
			cache.set(8, createRectangle(0.0, 0.0, 0.0, 0.0), true);
			cache.set(9, createRectangle(600000.0, -600000.0, 0.0, 3.9E06), true);
			cache.set(10, createRectangle(600000.0, 0.0, 0.0, 3.9E06), true);
			cache.set(11, createRectangle(600000.0, 600000.0, 0.0, 3.9E06), true);
			cache.set(12, createRectangle(0.0, -600000.0, 0.0, 3.9E06), true);
			cache.set(13, createRectangle(0.0, 0.0, 0.0, 3.9E06), true);
			cache.set(14, createRectangle(0.0, 600000.0, 0.0, 3.9E06), true);
			cache.set(15, createRectangle(-600000.0, -600000.0, 0.0, 3.9E06), true);
			cache.set(16, createRectangle(-600000.0, 0.0, 0.0, 3.9E06), true);
			cache.set(17, createRectangle(-600000.0, 600000.0, 0.0, 3.9E06), true);
			cache.set(18, createRectangle(0.0, 0.0, 0.0, 0.0), true);
			cache.set(19, createRectangle(1.9476E07, 1.8882E07, 3.612E06, 0.0), true);
			cache.set(20, createRectangle(1.9476E07, 2.718E06, 1.7988E07, 0.0), true);
			cache.set(21, createRectangle(2.124E06, 2.718E06, 3.612E06, 0.0), true);
			cache.set(22, createRectangle(2.124E06, 1.8882E07, 1.7988E07, 0.0), true);
			cache.set(23, createRectangle(1.95E07, 2.7E06, 0.0, 0.0), true);
			cache.set(24, createRectangle(2.1E06, 2.7E06, 0.0, 0.0), true);
			cache.set(25, createRectangle(2.1E06, 1.89E07, 0.0, 0.0), true);
			cache.set(26, createRectangle(1.95E07, 1.89E07, 0.0, 0.0), true);
			cache.set(27, createRectangle(1.08E06, 3.84E06, 0.0, 0.0), true);
			cache.set(28, createRectangle(1.08E06, 2.004E07, 0.0, 0.0), true);
			cache.set(29, createRectangle(1.8078E07, 1.839E07, 3.456E06, 0.0), true);
			cache.set(30, createRectangle(1.08E06, 1.56E06, 0.0, 0.0), true);
			cache.set(31, createRectangle(1.08E06, 1.776E07, 0.0, 0.0), true);
			cache.set(32, createRectangle(1.8078E07, 3.21E06, 1.8144E07, 0.0), true);
			cache.set(33, createRectangle(2.052E07, 3.84E06, 0.0, 0.0), true);
			cache.set(34, createRectangle(2.052E07, 2.004E07, 0.0, 0.0), true);
			cache.set(35, createRectangle(3.522E06, 1.839E07, 1.8144E07, 0.0), true);
			cache.set(36, createRectangle(2.052E07, 1.56E06, 0.0, 0.0), true);
			cache.set(37, createRectangle(2.052E07, 1.776E07, 0.0, 0.0), true);
			cache.set(38, createRectangle(3.522E06, 3.21E06, 3.456E06, 0.0), true);
			cache.set(39, createRectangle(0.0, 0.0, 0.0, 0.0), true);
			cache.set(40, createRectangle(0.0, 0.0, 0.0, 0.0), true);
			cache.set(41, createRectangle(0.0, 0.0, 0.0, 0.0), true);
			cache.set(42, createRectangle(0.0, 0.0, 0.0, 0.0), true);
			cache.set(43, createRectangle(0.0, 0.0, 0.0, 0.0), true);
			cache.set(44, createRectangle(0.0, 0.0, 0.0, 0.0), true);
			cache.set(45, createRectangle(0.0, 0.0, 0.0, 0.0), true);
			cache.set(46, createRectangle(0.0, 0.0, 0.0, 0.0), true);
			cache.set(47, createRectangle(0.0, 0.0, 0.0, 2.7E06), true);
			cache.set(48, createRectangle(0.0, 1.2E06, 0.0, 2.7E06), true);
			cache.set(49, createRectangle(0.0, 2.04E07, 0.0, 2.7E06), true);
			cache.set(50, createRectangle(2.04E07, 0.0, 0.0, 2.7E06), true);
			cache.set(51, createRectangle(1.2E06, 0.0, 0.0, 2.7E06), true);
			cache.set(52, createRectangle(2.358E06, 858000.0, 2.0466E07, 2.7E06), true);
			cache.set(53, createRectangle(2.358E06, 2.0742E07, 1.134E06, 2.7E06), true);
			cache.set(54, createRectangle(624000.0, 2.634E06, 2.1384E07, 2.7E06), true);
			cache.set(55, createRectangle(624000.0, 1.8966E07, 216000.0, 2.7E06), true);
			cache.set(56, createRectangle(2.094E07, 858000.0, 156000.0, 2.7E06), true);
			cache.set(57, createRectangle(2.094E07, 2.0742E07, 2.1444E07, 2.7E06), true);
			cache.set(58, createRectangle(486000.0, 2.124E06, 2.1426E07, 4.8E06), true);
			cache.set(59, createRectangle(486000.0, 1.953E07, 174000.0, 4.8E06), true);
			cache.set(60, createRectangle(1.8576E07, 0.0, 0.0, 2.7E06), true);
			cache.set(61, createRectangle(1.9488E07, 0.0, 0.0, 2.7E06), true);
		}
		if (cache.indexOfKey(preset) >= 0) {
			return cache.get(preset);
		}
		return createRectangle(0.0, 0.0, 0.0, 0.0);
	}

	/**
	 * False for a null list as well as for an empty one.
	 */
	public static boolean hasItems(ValueList list) {
		return list != null && list.getCount() != 0;
	}

	/**
	 * validator must be a GuideSet whenever the text is not a number, or the cast throws. A NaN
	 * result from parseDouble is taken to mean the text is not a literal.
	 */
	public static double parseNumber(String number, Marker3 validator) {
		// First, try to decode as a literal
		double rc = NumberFormats.parseDouble(number);
		if (!Double.isNaN(rc)) {
			return rc;
		}

		// Otherwise read the value from the guide set
		return ((GuideSet) validator).getGuideValue(number);
	}

	/**
	 * Returns null on a type mismatch and also for a null value, since isInstance is false for
	 * null.
	 */
	public static <T> T castTo(Object value, Class<T> type) {
		if (type.isInstance(value)) {
			return (T) value;
		}
		return null;
	}

	public static void writeShapeStyle(ShapeStyle2 style, ShapeNode shape, Shaded shaded) {
		// Because && binds tighter than ||, this reads as (not empty and owner is a picture) or
		// attribute 508. The attribute value is unboxed, so it must be a non-null Boolean.
		if (!shaded.isEmpty() && shaded.getOwner().isPicture() || (Boolean) shaded.getOwner().getAttribute(508)) {
			if (shaded.hasOwner()) {
				StyleContext container = shape.container;
				// Only DmlShape containers receive the extension; any other container is skipped
				// without error.
				DmlShapeBase drawingSP = (DmlShape) (DmlShape.class.isInstance(container) ? container : null);
				if (drawingSP != null) {
					ShapeStyle2 borderShapeStyle = drawingSP.getRunProps();

					StyleSet2 fossilCookies = new StyleSet2("{91240B29-F687-4F45-9708-019B960494DF}", null);
					fossilCookies.paint = borderShapeStyle;

					addIfAbsent(drawingSP, fossilCookies);
				}
			}
		} else {
			StyleContext container = shape.container;

			StyleSet2 fossilCookies = new StyleSet2("{91240B29-F687-4F45-9708-019B960494DF}", null);
			fossilCookies.paint = style;
			// The container must implement ExtensionHost here, or the cast throws
			// ClassCastException.
			addIfAbsent((ExtensionHost) container, fossilCookies);

			// Outside the picture case the incoming style survives only in the extension's paint.
			// The shape gets a fresh style whose only property is a ContourlessWrap under id 9.
			ShapeStyle2 replacementStyles = new ShapeStyle2();
			ContourlessWrap replacementTextWrap = new ContourlessWrap();
			replacementStyles.setProp(9, replacementTextWrap);
			style = replacementStyles;
		}

		// In the first branch the caller's style reaches this call unchanged.
		assignFillTarget(style, shape);
	}

	/**
	 * A zero char writes an empty val rather than a NUL character.
	 */
	public static void writeCharAttribute(XmlAttributeWriter parent, String key, char val) {
		String str = (val == 0) ? "" : Character.toString(val);
		parent.writeStartElement(key);
		parent.addAttribute("m:val", str);
		parent.writeEndElement(false);
	}

	/**
	 * Properties are written in this fixed order, not in id order, and that order sets the child
	 * element order inside each trendline.
	 */
	public static void writeTrendlines(ArrayList<Trendline> trendlines, AbstractDocxWriter mlWriter) throws Exception {
		XmlWriter xw = mlWriter.currentPart;
		for (Trendline trendline : trendlines) {

			xw.writeStartElement(app.codec2.ArrayUtil.qualifyName("trendline", false));
			DefaultValues props = trendline.properties;
			writeTrendlineProperty(props, 5, mlWriter);
			writeTrendlineProperty(props, 8, mlWriter);
			writeTrendlineProperty(props, 10, mlWriter);
			writeTrendlineProperty(props, 6, mlWriter);
			writeTrendlineProperty(props, 7, mlWriter);
			writeTrendlineProperty(props, 3, mlWriter);
			writeTrendlineProperty(props, 0, mlWriter);
			writeTrendlineProperty(props, 4, mlWriter);
			writeTrendlineProperty(props, 2, mlWriter);
			writeTrendlineProperty(props, 1, mlWriter);
			writeTrendlineProperty(props, 9, mlWriter);
			writeTrendlineProperty(props, 11, mlWriter);

			app.codec2.ArrayUtil.qualifyName("trendline", false);

			xw.writeEndElement(false);
		}
	}

	/**
	 * Groups the same 0 to 61 indices used by getPresetCamera; any other index throws
	 * IllegalStateException.
	 */
	public static int getPresetType(int preset) {
		switch (preset) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 39:
			case 40:
			case 41:
			case 42:
			case 43:
			case 44:
			case 45:
			case 46:
				return 2;
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 47:
			case 48:
			case 49:
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:
			case 58:
			case 59:
			case 60:
			case 61:
				return 1;
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
				return 0;
			default:
				throw new IllegalStateException("Unknown preset camera type.");
		}
	}

	/**
	 * Height values 0 and 4 are rejected.
	 */
	public static boolean isValidMode(StyleProperties3 style) {
		return style.getHeight() != 0 && style.getHeight() != 4;
	}

	/**
	 * The fragment is placed in the body of a fresh document, and the whole document is saved into
	 * memory with format 31 and the embedded flag set.
	 */
	public static byte[] toBytes(DocumentFragment fragment, boolean convertEncoding) throws Exception {
		Document document = new Document(true);
		document.getSection().getBody().getContent().appendChild(fragment);
		ByteArrayStream stream = new ByteArrayStream(0);
		DocumentSaver saver = new DocumentSaver();
		saver.embedded = true;
		saver.save(new SaveOptions(document, stream, "", BaseSaveFormat.fromId(31)));
		if (convertEncoding) {
			// Re-encode from the fragment's encoding, falling back to code page 1251
			Encoding encoding = fragment.encoding;
			return Encoding.convert(encoding == null ? Encoding.getEncoding(1251) : encoding, Encoding.getDefault(),
					stream.toArray());
		}
		return stream.toArray();
	}

	/**
	 * A StyledShape2 is checked first and ignores scale; only a Scale node is multiplied by scale.
	 * Any other node, including null, gives 0.
	 */
	public static int toScaledInt(double scale, Node scalable) {
		StyledShape2 styled = (StyledShape2) (StyledShape2.class.isInstance(scalable) ? scalable : null);
		if (styled != null) {
			return FontUtils.toTwentieths(styled.style.getValue());
		}

		Scale scaleValue = (Scale) (!Scale.class.isInstance(scalable) ? null : scalable);
		if (scaleValue != null) {
			return FontUtils.toTwentieths(scaleValue.value * scale);
		}

		return 0;
	}

	/**
	 * A Unicode string is prefixed by a 16-bit character count and takes two bytes per character,
	 * so a count of 5 reads 10 bytes. The mask keeps the count within 0 to 65535. A non-Unicode
	 * string has a one-byte length, so it holds at most 255 bytes.
	 */
	public static String readString(BinaryReader reader, boolean unicode, boolean readTrailer) throws Exception {
		if (unicode) {
			int length = (reader.readUInt16() & 0xffff) * 2;
			// If the stream cannot supply all the bytes, no bytes are read, though the count has
			// already been consumed.
			byte[] bytes = reader.readBytes(!StreamUtil.canRead(reader, length) ? 0 : length);
			String s = TextEncodings.get(unicode).decode(bytes);
			// The trailer is read and discarded: two bytes in Unicode mode, one byte otherwise.
			if (readTrailer) {
				reader.readUInt16();
			}
			return s;
		}
		byte[] bytes = reader.readBytes(reader.readByte() & 0xff);
		String s = TextEncodings.get(unicode).decode(bytes);
		if (readTrailer) {
			reader.readByte();
		}
		return s;
	}

	public static void writeDiagram(StyleContext node, AbstractDocxWriter mlWriter) throws Exception {
		DocxWriter writer = mlWriter.currentPart;
		// strict is true when mlWriter.getCount() is 2. It is re-read before each part and selects
		// the namespace URIs and relationship types.
		boolean strict = mlWriter.getCount() == 2;

		writer.writeStartElement("dgm:relIds");
		writer.writeAttribute("xmlns:dgm", Namespaces.uriFor(8, strict));
		writer.writeAttribute("xmlns:r", Namespaces.uriFor(0, strict));

		ResourceHolder2 diagram = (ResourceHolder2) node;

		// Write the body of the diagram
		RenderContext3 body = diagram.documentModel;

		// Stays null when the body has no drawing group, and no drawing part is written then.
		String drawingRID = null;
		ShapeNode drawingGroup = body.owner;
		// Write the drawing, if there is any
		if (drawingGroup != null) {
			strict = mlWriter.getCount() == 2;
			String type = RelationshipTypes.get(38, strict);
			ReferenceHolders.Ref drawingRIDRef = new ReferenceHolders.Ref<String>(null);
			String partName = "/word/diagrams/drawing{0}.xml";
			DocxWriter dataModel = buildSeriesReference(mlWriter, type,
					"application/vnd.ms-office.drawingml.diagramDrawing+xml", partName, drawingRIDRef);
			drawingRID = (String) drawingRIDRef.value;

			// The helpers below receive only mlWriter, so the new part is made current while the
			// outer part waits on the stack. Every push here is matched by popWriter after
			// endDocument.
			mlWriter.writerStack.push(mlWriter.currentPart);
			{
				mlWriter.currentPart = dataModel;

				strict = mlWriter.getCount() == 2;
				// The quotes belong to the value passed to the header.
				dataModel.header.setStandalone("\"yes\"");
				dataModel.writeStartElement("dsp:drawing");
				dataModel.writeAttribute("xmlns:dgm", Namespaces.uriFor(8, strict));
				dataModel.writeAttribute("xmlns:dsp", Namespaces.uriFor(24, strict));
				dataModel.writeAttribute("xmlns:a", Namespaces.uriFor(6, strict));
				RtfDrawingWriter.writeGroupShape("dsp:spTree", drawingGroup, mlWriter);
				dataModel.endDocument();
			}
			mlWriter.popWriter();
		}

		strict = mlWriter.getCount() == 2;
		String type = RelationshipTypes.get(23, strict);
		ReferenceHolders.Ref dataRIDRef = new ReferenceHolders.Ref<String>(null);
		String partName = "/word/diagrams/data{0}.xml";
		DocxWriter dataModel = buildSeriesReference(mlWriter, type,
				"application/vnd.openxmlformats-officedocument.drawingml.diagramData+xml", partName, dataRIDRef);
		String dataRID = (String) dataRIDRef.value;

		mlWriter.writerStack.push(mlWriter.currentPart);
		{
			mlWriter.currentPart = dataModel;

			strict = mlWriter.getCount() == 2;
			dataModel.header.setStandalone("\"yes\"");
			dataModel.writeStartElement("dgm:dataModel");
			dataModel.writeAttribute("xmlns:dgm", Namespaces.uriFor(8, strict));
			dataModel.writeAttribute("xmlns:a", Namespaces.uriFor(6, strict));

			writePointList(body.points, mlWriter);
			writeConnectionList(body.connections, mlWriter);
			writeBackground(body.background, mlWriter);
			writeWhole(body.whole, mlWriter);

			// Update the drawing with the relationship ID
			if (body.hasExtensions() && StringUtil.hasText(drawingRID)) {
				StyleSet2 drawingEx = body.extensions.find("http://schemas.microsoft.com/office/drawing/2008/diagram");
				if (drawingEx != null) {
					drawingEx.tag = drawingRID;
				}
			}
			ExtLstWriter.writeExtLstWithNamespace("dgm", null, body.extensions, mlWriter);

			dataModel.endDocument();
		}
		mlWriter.popWriter();

		// Write the layout
		TextRun2 tuple = diagram.shapeStyle;
		strict = mlWriter.getCount() == 2;
		type = RelationshipTypes.get(24, strict);
		ReferenceHolders.Ref layoutRIDRef = new ReferenceHolders.Ref<String>(null);
		partName = "/word/diagrams/layout{0}.xml";
		dataModel = buildSeriesReference(mlWriter, type,
				"application/vnd.openxmlformats-officedocument.drawingml.diagramLayout+xml", partName, layoutRIDRef);
		String layoutRID = (String) layoutRIDRef.value;

		mlWriter.writerStack.push(mlWriter.currentPart);
		{
			mlWriter.currentPart = dataModel;

			strict = mlWriter.getCount() == 2;
			dataModel.header.setStandalone("\"yes\"");
			dataModel.writeStartElement("dgm:layoutDef");
			dataModel.writeAttribute("xmlns:dgm", Namespaces.uriFor(8, strict));
			dataModel.writeAttribute("xmlns:a", Namespaces.uriFor(6, strict));
			dataModel.writeAttribute("uniqueId", tuple.uniqueId);
			dataModel.writeAttribute("minVer", tuple.minVersion);
			dataModel.writeAttribute("defStyle", tuple.defaultStyle);

			writeTitleText("dgm:title", tuple.titles, mlWriter);
			writeTitleText("dgm:desc", tuple.descriptions, mlWriter);
			writeCategoryList(tuple.categories, mlWriter);
			writeSampleData("dgm:sampData", tuple.sampleData, mlWriter);
			writeSampleData("dgm:styleData", tuple.styleData, mlWriter);
			writeSampleData("dgm:clrData", tuple.colorData, mlWriter);

			// Write the layout node
			writeLayoutNode(tuple.layoutNode, mlWriter);

			ExtLstWriter.writeExtLstWithNamespace("dgm", null, tuple.extensions, mlWriter);

			dataModel.endDocument();
		}
		mlWriter.popWriter();

		// Write the style
		Section2 diagramStyle = diagram.annotations;
		strict = mlWriter.getCount() == 2;
		type = RelationshipTypes.get(25, strict);
		ReferenceHolders.Ref styleRIDRef = new ReferenceHolders.Ref<String>(null);
		partName = "/word/diagrams/quickStyle{0}.xml";
		dataModel = buildSeriesReference(mlWriter, type,
				"application/vnd.openxmlformats-officedocument.drawingml.diagramStyle+xml", partName, styleRIDRef);
		String styleRID = (String) styleRIDRef.value;

		mlWriter.writerStack.push(mlWriter.currentPart);
		{
			mlWriter.currentPart = dataModel;

			strict = mlWriter.getCount() == 2;
			dataModel.header.setStandalone("\"yes\"");
			dataModel.writeStartElement("dgm:styleDef");
			dataModel.writeAttribute("xmlns:dgm", Namespaces.uriFor(8, strict));
			dataModel.writeAttribute("xmlns:a", Namespaces.uriFor(6, strict));
			dataModel.writeAttribute("uniqueId", diagramStyle.uniqueId);
			dataModel.writeAttribute("minVer", diagramStyle.minVersion);

			writeTitleText("dgm:title", diagramStyle.titles, mlWriter);

			writeTitleText("dgm:desc", diagramStyle.descriptions, mlWriter);

			writeCategoryList(diagramStyle.categories, mlWriter);

			write3DScene("dgm", diagramStyle.scene3D, mlWriter, false);

			DocumentParts[] styleItems = diagramStyle.styleLabels;
			XmlWriter styleWriter = mlWriter.currentPart;
			for (DocumentParts item : styleItems) {
				styleWriter.writeStartElement("dgm:styleLbl");
				styleWriter.addAttribute("name", item.name);

				// Style label - 3D scene
				write3DScene("dgm", item.scene3D, mlWriter, false);

				// Style label - Shape 3D
				writeShape3D("dgm", item.shape3D, mlWriter, false);

				// Style label - Text Properties
				Binding style = item.textProps;
				if (style != null) {

					DocxWriter textWriter = mlWriter.currentPart;
					textWriter.writeStartElement("dgm:txPr");

					Scalar face = style.flatText;
					if (face != null) {
						// The element is closed only when the call reports that it opened it.
						if (textWriter.writeElementWithAttributes("dgm:flatTx", "z", face.value)) {
							textWriter.writeEndElement(false);
						}
					}

					writeShape3D("a", style.shape3D, mlWriter, false);
					textWriter.writeEndElement(false);
				}

				// Style label - Style Reference
				writeStyleRefs("dgm", item.styleRef, mlWriter);

				// Extensions
				ExtLstWriter.writeExtLstWithNamespace("dgm", null, item.extensions, mlWriter);

				styleWriter.writeEndElement(false);
			}
			ExtLstWriter.writeExtLstWithNamespace("dgm", null, diagramStyle.extensions, mlWriter);

			dataModel.endDocument();
		}
		mlWriter.popWriter();

		// Write the color information
		ChartData colors = diagram.layout;

		strict = mlWriter.getCount() == 2;
		type = RelationshipTypes.get(22, strict);
		ReferenceHolders.Ref colorsRIDRef = new ReferenceHolders.Ref<String>(null);
		partName = "/word/diagrams/colors{0}.xml";
		dataModel = buildSeriesReference(mlWriter, type,
				"application/vnd.openxmlformats-officedocument.drawingml.diagramColors+xml", partName,
				colorsRIDRef);
		String colorsRID = (String) colorsRIDRef.value;

		mlWriter.writerStack.push(mlWriter.currentPart);
		{
			mlWriter.currentPart = dataModel;

			strict = mlWriter.getCount() == 2;
			dataModel.header.setStandalone("\"yes\"");
			dataModel.writeStartElement("dgm:colorsDef");
			dataModel.writeAttribute("xmlns:dgm", Namespaces.uriFor(8, strict));
			dataModel.writeAttribute("xmlns:a", Namespaces.uriFor(6, strict));
			// Unlike the layout and style parts, this part leaves out an empty uniqueId or minVer.
			dataModel.writeAttributeIfNotDefault("uniqueId", colors.uniqueId, "");
			dataModel.writeAttributeIfNotDefault("minVer", colors.minVersion, "");

			writeTitleText("dgm:title", colors.titles, mlWriter);
			writeTitleText("dgm:desc", colors.descriptions, mlWriter);

			writeCategoryList(colors.categories, mlWriter);

			StyleSet4[] labelColors = colors.styleLabels;
			DocxWriter labelWriter = mlWriter.currentPart;
			for (StyleSet4 label : labelColors) {
				labelWriter.writeStartElement("dgm:styleLbl");
				labelWriter.writeAttribute("name", label.name);

				writeColorModeSettings("dgm:fillClrLst", label.fillColors, mlWriter);
				writeColorModeSettings("dgm:linClrLst", label.lineColors, mlWriter);
				writeColorModeSettings("dgm:effectClrLst", label.effectColors, mlWriter);
				writeColorModeSettings("dgm:txLinClrLst", label.textLineColors, mlWriter);
				writeColorModeSettings("dgm:txFillClrLst", label.textFillColors, mlWriter);
				writeColorModeSettings("dgm:txEffectClrLst", label.textEffectColors, mlWriter);

				ExtLstWriter.writeExtLstWithNamespace("dgm", null, label.extensions, mlWriter);

				labelWriter.writeEndElement(false);
			}
			ExtLstWriter.writeExtLstWithNamespace("dgm", null, colors.extensions, mlWriter);

			dataModel.endDocument();
		}
		mlWriter.popWriter();

		// The relationship IDs exist only once every part has been created, so they are added to
		// the dgm:relIds start element last. Nothing may be written to writer between its start
		// element and these attributes.
		writer.writeAttribute("r:dm", dataRID);
		writer.writeAttribute("r:lo", layoutRID);
		writer.writeAttribute("r:qs", styleRID);
		writer.writeAttribute("r:cs", colorsRID);
		writer.writeEndElement(false);
	}

	// Writes one value in points when all four are equal, otherwise all four separated by commas.
	public static void writeInsetAttribute(XmlAttributeWriter writer, String name, double left, double top,
			double right, double bottom) {
		if (MathUtil.areClose(left, top) && MathUtil.areClose(left, right) && MathUtil.areClose(left, bottom)) {
			writer.writeAttribute(name, UnitFormat.format(left, "pt"));
			return;
		}
		writer.writeAttribute(name, StringFormat.format("{0},{1},{2},{3}", UnitFormat.format(left, "pt"),
				UnitFormat.format(top, "pt"), UnitFormat.format(right, "pt"), UnitFormat.format(bottom, "pt")));
	}

	/**
	 * Built-in guides are never written, yet the element is written even when the list is empty or
	 * holds only built-in guides.
	 */
	public static void writeGuideList(ArrayList<Guide> guides, DocxWriter writer, String elementName) {
		writer.writeStartElement(elementName);
		for (Guide guide : guides) {
			if (!guide.builtIn
					&& writer.writeElementWithAttributes("a:gd", "name", guide.name, "fmla", guide.formula.text)) {
				writer.writeEndElement(false);
			}
		}
		writer.writeEndElement(false);
	}

	/**
	 * The do/while(false) lets each early exit break to the single return. Input for which hasText
	 * is false, or that has no backslash, is returned as given.
	 */
	public static String unescapeString(String str, boolean isInElement) {
		String ret;
		do {
			if (!StringUtil.hasText(str)) {
				ret = str;
				break;
			}

			if (str.indexOf('\\') < 0) {
				ret = str;
				break;
			}

			// State 0 - Normal
			// State 1 - Escaped
			// State 2 - Skipping Padding
			// State 3 - Reading a hex code
			int state = 0;
			int ch;

			StringBuilder escapedChars = new StringBuilder();
			StringBuilder code = new StringBuilder();
			for (int i = 0; i < str.length(); i++) {
				ch = str.charAt(i);

				switch (state) {
					case 0: {
						if (ch == '\\')
							state = 1;
						else {
							escapedChars.append(((char) ch));
						}
						break;
					}
					// After a backslash, a hex digit starts a code and CR in element mode starts
					// skipping line feeds. LF or FF in element mode is dropped, and any other
					// character is kept literally, so "\;" yields ";".
					case 1: {
						if (StringUtil.isHexDigit((char) ch)) {
							code.append(((char) ch));
							state = 3;
						} else if (ch == 13 && isInElement) {
							state = 2;
						} else {
							if ((!isInElement || (ch != 10 && ch != 12))) {
								escapedChars.append(((char) ch));
							}
							state = 0;
						}
						break;
					}
					// Any run of LFs after an escaped CR is dropped, and a backslash starts a new
					// escape.
					case 2:
						if (ch == '\\') {
							state = 1;
							break;
						}
						if (ch == 10) {
							break;
						}
						escapedChars.append(((char) ch));
						state = 0;
						break;
					case 3: {
						// The first digit came from state 1, so a code holds at most six hex
						// digits. A seventh digit ends the code and is kept as a plain character.
						if (code.length() < 6 && StringUtil.isHexDigit((char) ch)) {
							code.append(((char) ch));
							break;
						}

						escapedChars.append(ArrayUtil.decodeCodePoint(code.toString()));
						code.setLength(0);

						// One whitespace character after a code only terminates it and is not
						// copied. So "a\41 b" gives "a", the decoded code and "b" with no space
						// between them.
						switch (ch) {
							case 9:
							case 10:
							case 12:
							case 13:
							case ' ':

								state = 0;
								break;
							default: {
								if (ch == '\\') {
									state = 1;
								} else {
									escapedChars.append(((char) ch));
									state = 0;
								}
								break;
							}
						}
						break;
					}
				}
			}

			// A code still open at the end of the string is flushed here; a lone trailing
			// backslash is dropped.
			if (code.length() > 0) {
				escapedChars.append(ArrayUtil.decodeCodePoint(code.toString()));
			}

			// Finally, return the result
			ret = escapedChars.toString();
		} while (false);
		return ret;
	}

	public static String unescapeQuoted(String str) {
		return unescapeWith(str, '"');
	}
}
