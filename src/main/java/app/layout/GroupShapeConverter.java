/*
 * Converts a shape tree recursively. Group nodes (type -1) become new GroupShape nodes with copies
 * of the source's attributes and extras, and every other node goes to ShapeConverter2.convert. A
 * root group at z-order 0 and depth 0, whose first child has no graphic shape, is rebuilt on a
 * Canvas2 container. Any other group gets a GroupShape2 container that records its origin and crop
 * values. In both cases each descendant is converted, placed through copyPosition and appended,
 * and then ShapePresets.adjustPosition runs on the result.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.MathUtil2;
import app.codec2.StringDictionary;

public final class GroupShapeConverter implements Shaded {
	/**
	 * Extension fragments keyed by id. The static initializer fills this table once, and the root
	 * branch of convertGroup reads its entry.
	 */
	public static StringDictionary<String> styleTable;
	public GroupShape context;
	public CommentStore theme;
	public boolean flagC;
	public boolean flagA;

	public GroupShapeConverter(GroupShape source, boolean flag, boolean flag2, CommentStore theme) {
		context = source;
		flagC = flag;
		flagA = flag2;
		this.theme = theme;
	}

	/**
	 * Maps a child coordinate into container space as v × destSize / cropRectangle. For example, v
	 * 50, crop 200 and destSize 1000 give 250. When flipped is true, v is returned unscaled. A
	 * near-zero crop or v yields 0, which also avoids dividing by zero.
	 */
	public static double scaleValue(double v, double cropRectangle, double destSize, boolean flipped) {
		if (flipped)
			return v;

		if (MathUtil2.isClose(cropRectangle, 0) || MathUtil2.isClose(v, 0))
			return 0;

		return v * destSize / cropRectangle;
	}

	public static ShapeNode convert(ShapeNode source, boolean reverse, CommentStore resources) throws Exception {
		return convertGroup(source, reverse, false, resources);
	}

	public static ShapeNode convertGroup(ShapeNode source, boolean attachSourceData, boolean keepLayout, CommentStore resources) throws Exception {
		if (source.getType() == -1) {
			GroupShapeConverter c = new GroupShapeConverter((GroupShape)source, attachSourceData, keepLayout, resources);

			boolean v3 = c.context.getZOrder() == 0;
			GroupShape result2 = new GroupShape(c.context.getDocument(), (byte) 0);
			result2.attributes = (DefaultProperties2)c.context.attributes.copy();
			result2.extras = (ChartDefaults2)c.context.extras.copy();

			boolean childIsGs = c.context.hasChildren() && ((ShapeNode)c.context.firstChild).hasGraphicShape();
			boolean isNotC = v3 && c.context.isRoot();
			// Canvas path: a root group at z-order 0 and depth 0 whose first child has no graphic
			// shape.
			if (isNotC && !childIsGs && c.context.getDepth() == 0) {
				Canvas2 container = new Canvas2(10);
				result2.setContainer(container);

				container.setShadow(0);
				container.setName(ShapeConverter2.describe(c.context));
				container.setAlignment(0);

				result2.setWidth(c.context.getWidth(), false);
				result2.setHeight(c.context.getHeight(), false);

				ShapeNode first = (ShapeNode)c.context.firstChild;
				boolean isT = (first != null) && (first.getType() != -1);
				// A non-group first child supplies the canvas line and fill. A fill whose drawing
				// kind is 3 is dropped again below.
				if (isT) {
					DrawingShape childAut = (DrawingShape)first;
					CommentStore theme1 = c.theme;
					ShapeConverter2 bd = new ShapeConverter2(childAut, false, false, theme1);
					container.fill = ChartXmlWriter.createLine(bd, result2);
					StrokeShape aut = (StrokeShape)result2.container;
					aut.fillPaint = app.codec2.UnplacedHelpers.buildElement(bd, result2);

					if (aut.getParaProps().getKind() == 0) {
						app.codec2.UnplacedHelpers.addGroupOffsetIfGroup((ImageShape)aut.getParaProps(), first);
					}

					if ((container.fill.getDrawing()).getKind() == 3) {
						container.fill = null;
					}
				} else {
					// Without such a child, the canvas gets fixed fill colours, plus a style with
					// property 9 set.
					container.fillPaint = new ModelNode(FillTransform.fromColor(new Color2(0xFF, 0xFF, 0xFF, 0xFF)));

					container.getParaProps().parent = result2;
					ShapeStyle2 shapeStyle2 = new ShapeStyle2();
					shapeStyle2.setProp(9, new ModelNode(FillTransform.fromColor(new Color2(0xFF, 0x00, 0x00, 0x00))));
					app.codec2.UnplacedHelpers.assignFillTarget(shapeStyle2, result2);
				}
				ElementIterator<ShapeNode> i = new ElementIterator<>(c.context.descendantIterator());
				while (i.hasNext()) {
					ShapeNode shape = i.next();

					// The first child already served as the canvas background, so it is skipped
					// here unless ChartXmlWriter.isRemovable reports it as removable.
					if (shape.isFirstChild() && isT && !ChartXmlWriter.isRemovable(shape))
						continue;
					ShapeNode inner = convertGroup(shape, false, false, c.theme);
					// Unflipped mode: the child's offset is taken relative to the group's local
					// origin and scaled to the canvas size.
					c.copyPosition(inner, shape, container, false);
					result2.insertChild(inner, result2.lastChild, true);
				}
				ShapePresets.adjustPosition(result2);
			} else {
				// Group type is 9 for a root or for a child of a z-order-0 group, otherwise 3.
				int groupType = c.context.isRoot() ? 9 : 3;
				Object parentNode = c.context.getParentNode();
				GroupShape prevGroup = parentNode instanceof GroupShape ? (GroupShape) parentNode : null;
				if (prevGroup != null) {
					groupType = prevGroup.getZOrder() != 0 ? groupType : 9;
				}
				GroupShape2 coordGen = new GroupShape2(groupType);

				String name = ShapeConverter2.describe(c.context);
				result2.setContainer(coordGen);
				coordGen.setName(name);
				result2.setWidth(c.context.getWidth(), false);
				result2.setHeight(c.context.getHeight(), false);
				coordGen.setAlignment(c.context.getDepth());

				coordGen.setShadow(ShapeConverter2.getRotation(c.context));

				coordGen.opacity = (Integer)c.context.getAttribute(772);
				TypedToken token = new TypedToken();
				coordGen.shapeData = token;
				token.strokeStyle = new Variant2();

				token.fillStyle = new StyleSpec();
				ShapeConverter2.copyFlag2(c.context, token.strokeStyle.locks);

				// Only a root group gets the styleTable extension entry, and the extensions
				// dictionary is created when absent. A non-root group gets its name on the fill
				// style instead.
				if (c.context.isRoot()) {
					Variant2 va = (Variant2)token.strokeStyle;
					StringDictionary<StyleSet2> attributes = va.extensions != null ? va.extensions : new StringDictionary<StyleSet2>();
					va.extensions = attributes;
					attributes.insert("{F59B8463-F414-42e2-B3A4-FFEF48DC7170}", new StyleSet2("{F59B8463-F414-42e2-B3A4-FFEF48DC7170}", styleTable.get("{F59B8463-F414-42e2-B3A4-FFEF48DC7170}")), true);
				}

				if (!c.context.isRoot()) {
					token.fillStyle.name = name;
				}

				// The group's local X, crop bottom, crop left and crop right go onto the
				// container. Children are then copied with copyPosition in flipped mode, so their
				// coordinates pass through unscaled.
				BoundedShape2 result = (BoundedShape2)coordGen.getNumberFormat();
				result.offsetX = c.context.getLocalX();
				result.offsetY = c.context.getCropBottom();

				result.height4 = c.context.getCropLeft();
				result.width5 = c.context.getCropRight();

				ElementIterator<ShapeNode> i = new ElementIterator<ShapeNode>(c.context.descendantIterator());
				while (i.hasNext()) {
					ShapeNode shape = i.next();
					boolean firstChild = shape.isFirstChild();
					// keepLayout is true only for the first child of a non-root group at z-order
					// 0.
					ShapeNode inner = convertGroup(shape, false, v3 && firstChild && !c.context.isRoot(), c.theme);

					Object innerContainer = inner.container;
					Shape aut = innerContainer instanceof Shape ? (Shape) innerContainer : null;
					// A child whose run-properties drawing has kind 3 loses its line style.
					if (aut != null && aut.getRunProps().getDrawing().getKind() == 3) {
						aut.lineStyle = null;

					}

					if (aut != null && v3 && shape.isFirstChild() && aut.getParaProps().getKind() == 0) {
						app.codec2.UnplacedHelpers.addGroupOffsetIfGroup((ImageShape)aut.getParaProps(), shape);
					}

					c.copyPosition(inner, shape, coordGen, true);
					result2.insertChild(inner, result2.lastChild, true);
				}
				ShapePresets.adjustPosition(result2);
			}
			return result2;
		} else {
			return ShapeConverter2.convert((DrawingShape)source, attachSourceData, keepLayout, resources);
		}
	}

	@Override
	public final boolean isFlag() {
		return flagC;
	}

	@Override
	public final boolean isHidden() {
		return false;
	}

	@Override
	public final boolean isOther() {
		return flagA;
	}

	@Override
	public final ShapeNode getStyle() {
		return context;
	}

	/**
	 * Writes the original child's (dest) offset and size into the converted node's (source) layout
	 * box, and mirrors width and height into attributes 4131 and 4132. With b false, x subtracts
	 * the group's local X and scales by crop left. For example, offset 300, local X 100, crop left
	 * 400 and container width 800 give 400. Y uses crop bottom and crop right the same way. With b
	 * true, values are copied as they are.
	 */
	public final void copyPosition(ShapeNode source, ShapeNode dest, DataNodeBase localize, boolean b) {
		LayoutBox layout = source.container.getLayoutBox();
		layout.x = scaleValue(dest.getOffsetX() - (b ? 0 : context.getLocalX()), context.getCropLeft(), localize.getNumberFormat().width, b);
		layout.y = scaleValue(dest.getOffsetY() - (!b ? context.getCropBottom() : 0), context.getCropRight(), localize.getNumberFormat().height, b);
		layout.width = Double.valueOf(scaleValue(dest.getWidth(), context.getCropLeft(), localize.getNumberFormat().width, b));
		layout.height = Double.valueOf(scaleValue(dest.getHeight(), context.getCropRight(), localize.getNumberFormat().height, b));
		source.attributes.setAttribute(4131, layout.width);
		source.attributes.setAttribute(4132, layout.height);
	}

	static {
		styleTable = new StringDictionary<String>();
		styleTable.insert("{F59B8463-F414-42e2-B3A4-FFEF48DC7170}", "<a:ext uri=\"{F59B8463-F414-42e2-B3A4-FFEF48DC7170}\" xmlns:a=\"http://purl.oclc.org/ooxml/drawingml/main\"> <a15:nonVisualGroupProps isLegacyGroup=\"0\" xmlns:a15=\"http://schemas.microsoft.com/office/drawing/2012/main\" /> </a:ext>", false);
	}
}
