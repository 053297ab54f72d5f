/*
 * Adjusts shape nodes of a composite element tree during a visit, guided by a layout box and a
 * compatibility level. shouldVisit acts on two group kinds. For 0x02000000 it may translate a
 * shape by the layout offset and narrow its geometry to the clip of the nearest ancestor shape,
 * adding a bitmap of that geometry to the shape's Brush when it is dirty. For 0x4000000 it moves
 * the group's children under a new Brush carrying the nearest anchor's transform. The helpers
 * follow parent links upward and stop at rootNode, so every node passed in must lie under it.
 */
package app.layout;

import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.CompositeElement;
import app.codec2.ElementVisitor;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.PathNode;
import app.codec2.GroupNode;

public final class ShapeTransformVisitor extends ElementVisitor
{
	public CompositeElement rootNode;
	public BlockBox layout;
	public int compatLevel;

	public ShapeTransformVisitor(CompositeElement rt, BlockBox root, int level)
	{
		rootNode = rt;
		layout = root;
		compatLevel = level;
	}

	/**
	 * Recurses up to root before transforming, so transforms apply from the outermost Brush down
	 * to node itself, and root's own transform is never applied. node must be root or lie under
	 * it.
	 */
	public static FloatRect accumulateTransform(FloatRect rect, PathNode node, CompositeElement root)
	{
		if (node != root)
		{
			rect = accumulateTransform(rect, node.parent, root);

			Brush elem = node instanceof Brush ? (Brush)node : null;
			if (elem != null)
			{
				rect.isEmpty();

				rect = elem.transform.transformRect(rect);
			}
		}

		return rect;
	}

	/**
	 * Looks only at the direct parent. Returns null unless the parent has that kind and carries an
	 * OleShape.
	 */
	public static OleShape findShapeData(PathNode info)
	{
		CompositeElement parent = info.parent;
		GroupNode record = parent instanceof GroupNode ? (GroupNode)parent : null;

		if (record == null)
			return null;
		// 33554432 equals 0x02000000, the same kind that shouldVisit treats as a shape group.
		if (record.kind != 33554432)
			return null;

		Object payload = record.payload;
		return payload instanceof OleShape ? (OleShape)payload : null;
	}

	/**
	 * Tests the parent of info, then the parent of that parent and so on, nearest first, and
	 * returns the first OleShape found, or null on reaching rootNode.
	 */
	public final OleShape findNearestShapeData(PathNode info)
	{
		if (info == rootNode)
			return null;

		OleShape shape = findShapeData(info);
		if (shape == null)
			shape = findNearestShapeData(info.parent);

		return shape;
	}

	/**
	 * When flag is set, each Brush between the found shape and info maps the geometry
	 * back through its inverse.
	 */
	public final OleShape getClippedShapeData(PathNode info, boolean flag)
	{
		// Recursion ends at rootNode or at a node with no parent, and both give null.
		if (info == rootNode)
			return null;
		if (info.parent == null)
			return null;

		OleShape result = findShapeData(info);

		if (result == null)
		{
			result = getClippedShapeData(info.parent, flag);

			if (flag && result != null && info instanceof Brush)
			{
				Brush elem = (Brush)info;

				Shape3 shape = result.copy();
				shape.geometry = elem.transform.invert().transformRect(shape.geometry);
				shape.dirty = true;

				// When the copy is not an OleShape, the walk yields null.
				result = shape instanceof OleShape ? (OleShape)shape : null;
			}
		}
		return result;
	}

	@Override
	public final boolean shouldVisit(GroupNode elem) throws Exception
	{
		switch (elem.kind)
		{
			case 0x02000000:
			{
				// shift the shape node by the layout offset
				PageExporter s = elem.payload instanceof PageExporter ? (PageExporter)elem.payload : null;

				if (s != null)
				{
					// Only shapes that are neither dynamic nor movable get shifted.
					if (!s.loadFontInfo().isDynamic() && !s.loadFontInfo().isMovable())
					{
						SpannedNode pageObject = s.getPageObject();
						long point = 0L;
						// Skipped when the layout is the page object's own child box or when its
						// parent block has a last child; point then stays 0 and no shift happens.
						if (layout != pageObject.getChildBox() && pageObject.getParentBlock().hasNoLastChild())
						{
							boolean flag = false;
							BaseHandler block = null;
							LayoutPart2 part = pageObject;
							// Climbs through every ancestor of type 8 and keeps the last one
							// reached, which is the outermost; that block's owner decides whether
							// the shift applies.
							do
							{
								part = part.findAncestorOfType(8);
								if (part != null)
								{
									block = (BlockLayoutBox)part;
									part = part.getParentBlock();
								}
							}
							while (part != null);

							if (block != null)
							{
								LayoutNode6 ownerNode = (LayoutNode6)block.owner;
								flag = ownerNode.isInlineFlow();
							}

							if (flag)
							{
								// The float's position alignments, as FloatLayoutBox reads them from its
								// placement style: arrowStart horizontal, tailWidth vertical.
								int hAlignment = pageObject.getFontInfo().getLineProperties().arrowStart;
								int vAlignment = pageObject.getFontInfo().getLineProperties().tailWidth;

								boolean stretchX = pageObject.isStretched() || hAlignment == 2;
								boolean stretchY = pageObject.isStretched() || vAlignment == 3 || vAlignment == 2;

								// Each axis takes the layout offset only when it is stretched.
								// computeOffset carries X in its low 32 bits and Y in its high 32,
								// and both are divided by 1000 below, so an X of 2500 shifts by
								// 2.5.
								int offsetX = stretchX ? (int)layout.computeOffset() : 0;
								int offsetY = stretchY ? (int)(layout.computeOffset() >> 32) : 0;

								point = FontUtils.packPoint(offsetX / 1000f, offsetY / 1000f);
							}
						}

						if (!FontUtils.isZero(point))
						{
							Brush elem0 = s.bounds instanceof Brush ? (Brush)s.bounds : null;
							// X is read back from the low 32 bits of the packed point as raw float
							// bits.
							elem0.transform.translate(Float.intBitsToFloat((int)point), FontUtils.getY(point), 1);
						}
					}
				}

				Shape3 shape2 = elem.payload instanceof Shape3 ? (Shape3)elem.payload : null;
				PageExporter pn = shape2 instanceof PageExporter ? (PageExporter)shape2 : null;

				boolean adjust = false;

				if (shape2 != null && pn != null)
				{
					LayoutNode11 features = pn.loadFontInfo();
					if (!(features.isDynamic() || features.getType() == 3))
					{
						if (features.isScript())
						{
							int level = this.compatLevel;
							// Level 15 and above always adjusts. Levels 12 to 14 need a movable
							// shape that is also spaced, breakable or stretchy; for example, level
							// 13 with movable and breakable adjusts, and level 11 never does.
							if (level >= 15 || level >= 12 && features.isMovable() && (features.isSpaced() || features.isBreakable() || features.isStretchy()))
								adjust = true;
						}
					}

				}

				if (adjust)
				{
					PageExporter temp = pn;
					boolean movement = temp.loadFontInfo().isMovable();

					// Movable shapes get the clip already mapped back through each Brush below the
					// found shape. Otherwise the clip is carried up to root space and then into
					// this shape's space by the inverse of its transform.
					Shape3 shapeData0 = getClippedShapeData(shape2.bounds, movement);

					if (shapeData0 != null)
					{
						FloatRect rect0;
						if (movement)
							rect0 = shapeData0.geometry;
						else
						{
							FloatRect rect = shapeData0.geometry;
							FloatRect rect1 = accumulateTransform(rect, shapeData0.bounds, rootNode);

							Brush elem1 = shape2.bounds instanceof Brush ? (Brush)shape2.bounds : null;
							rect0 = elem1.transform.invert().transformRect(rect1);
						}

						// A dirty shape keeps only the overlap with its existing geometry, while a
						// clean one takes the clip whole.
						shape2.setGeometry(shape2.dirty ? FloatRect.intersection(rect0, shape2.geometry) : rect0);
					}
				}

				// Dirty geometry, whether set just above or earlier, is added to the shape's Brush
				// as a bitmap.
				if (shape2.dirty)
				{
					Brush sink = shape2.bounds instanceof Brush ? (Brush)shape2.bounds : null;
					sink.add(Bitmap2.fromRect(shape2.geometry));
				}
				break;
			}
			case 0x4000000:
			{
				// wrap the children in a group that carries the anchor's transform
				OleShape anchor = findNearestShapeData(elem);
				if (anchor != null && anchor.content != null)
				{
					Brush tempGroup = new Brush();
					tempGroup.transform = anchor.content;

					// All children are gathered before the list is cleared, which leaves the new
					// group as the only child.
					for (int i = 0; i < elem.childCount(); i++)
					{
						PathNode node = elem.getChild(i);
						tempGroup.addChild(node);
					}

					elem.children.clear();
					elem.addChild(tempGroup);
				}
				break;
			}
		}

		return true;
	}
}
