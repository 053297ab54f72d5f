package app.layout;

import app.codec2.NameTable;

/**
 * Reads transform elements into layout boxes: flip and rotation attributes from the element
 * itself, then ext and off children for size and position. readTransform accepts xfrm or txXfrm
 * and fills a LayoutBox. readShapeTransform accepts only xfrm and also reads child extent and
 * offset into a BoundedShape2. Both return null when the reader is not on an accepted tag. Any
 * other child is reported as unexpected and unsupported.
 */
public final class XfrmReader extends XmlReaderBase {
	public AttributeReader reader;
	public ParseState context;
	
	public XfrmReader(AttributeReader reader, ParseState context) {
		this.reader = reader;
		this.context = context;
	}
	
	public static LayoutBox readTransform(AttributeReader reader, ParseState context) {
		if ("xfrm".equals(reader.getName()) || "txXfrm".equals(reader.getName())) {
			XfrmReader parser = new XfrmReader(reader, context);
			LayoutBox box = new LayoutBox();
			String tag = parser.reader.getName();
			// The element's own attributes are read before the loop moves the reader onto its
			// children.
			parser.readFlipRotation(box);
			while (parser.reader.isAtElement(tag)) {
				switch (attrKeys.indexOf(parser.reader.getName())) {
				case 0:
					parser.readExtent(box);
					break;
				case 1:
					parser.readOffset(box);
					break;
				default:
					XmlReaderBase.reportUnexpectedTag(parser.reader);
					parser.reader.reportUnsupported();
					break;
				}
			}
			return box;
		}
		return null;
	}
	
	public static BoundedShape2 readShapeTransform(AttributeReader reader, ParseState context) {
		if ("xfrm".equals(reader.getName())) {
			XfrmReader parser = new XfrmReader(reader, context);
			BoundedShape2 shape = new BoundedShape2();
			parser.readFlipRotation(shape);
			// This loop tests the xfrm tag at depth 0, while readTransform tests only the tag
			// name.
			while (parser.reader.isAtDepth("xfrm", 0)) {
				switch (attrKeys.indexOf(parser.reader.getName())) {
				case 0:
					parser.readExtent(shape);
					break;
				case 1:
					parser.readOffset(shape);
					break;
				case 2:
					// cx and cy default to 0 when absent, while x and y go through parseDoubleAttr
					// with the parse context.
					shape.height4 = parser.reader.getDouble("cx", 0D);
					shape.width5 = parser.reader.getDouble("cy", 0D);
					break;
				case 3:
					shape.offsetX = parser.reader.parseDoubleAttr("x", parser.context);
					shape.offsetY = parser.reader.parseDoubleAttr("y", parser.context);
					break;
				default:
					XmlReaderBase.reportUnexpectedTag(parser.reader);
					parser.reader.reportUnsupported();
					break;
				}
			}
			return shape;
		}
		return null;
	}
	
	public final void readExtent(LayoutBox box) {
		box.width = reader.getDouble("cx", 0D);
		box.height = reader.getDouble("cy", 0D);
	}
	
	public final void readOffset(LayoutBox box) {
		box.x = reader.parseDoubleAttr("x", context);
		box.y = reader.parseDoubleAttr("y", context);
	}
	
	/**
	 * flipH alone gives flags 1, flipV alone 2 and both 3; with neither, flags is left unchanged.
	 * Rotation defaults to 0 before CircularTime.normalize.
	 */
	public final void readFlipRotation(LayoutBox box) {
		boolean flipH = reader.getBoolean("flipH", false),
			flipV = reader.getBoolean("flipV", false);
		if (flipH)
			box.flags = 1;
		if (flipV)
			box.flags = 2;
		if (flipH && flipV)
			box.flags = 3;
		box.matrix = CircularTime.normalize(reader.getDouble("rot", 0D));
	}
	
	/**
	 * The positions drive both switches: 0 ext, 1 off, 2 chExt, 3 chOff. readTransform handles
	 * only the first two.
	 */
	public static final NameTable attrKeys = new NameTable("ext", "off", "chExt", "chOff");
}
