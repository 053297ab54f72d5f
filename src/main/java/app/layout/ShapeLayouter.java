/*
 * Turns shape nodes into Brush trees of drawing primitives, and records an ElementLayout for each
 * shape in the inherited entries map. layoutTree climbs to the top-level ancestor and calls
 * layoutNode. For a group, layoutNode recurses into the children with an accumulated
 * TransformState. For a drawing shape, it builds a SeriesRenderer2 into the shared state field,
 * then decodes path commands or borders, adds WordArt and decorator output where they apply, and
 * finishes with decorateShape. decorateShape turns the cached primitives into fill, outline,
 * picture, 3D or shadow planes, adds text, and picks the wrap outline. Because state is replaced
 * for each drawing shape, transformPoint, decorateShape and collectLines only read the right data
 * after layoutNode has set it for the same shape.
 */
package app.layout;

import app.codec2.ImageSource;

import app.chart2.ByteUtil;
import app.codec2.ArrayUtils2;
import app.codec2.Bitmap2;
import app.codec2.BoundsCalculator;
import app.codec2.BrightnessContrastEffect;
import app.codec2.Brush;
import app.codec2.ByteSource;
import app.codec2.ByteStream2;
import app.codec2.Color2;
import app.codec2.ColorRange;
import app.codec2.CompositeItem;
import app.codec2.CultureDateInfo;
import app.codec2.CurveSegment2;
import app.codec2.DateFormatUtil;
import app.codec2.DateTime;
import app.codec2.Element2;
import app.codec2.FieldOps2;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.GeometryTile;
import app.codec2.GraphicsObject;
import app.codec2.GrayscaleEffect;
import app.codec2.ImageProbe;
import app.codec2.MathUtil2;
import app.codec2.Matrix2;
import app.codec2.OutlineOptions;
import app.codec2.PathTransformer2;
import app.codec2.TransformablePath;
import app.codec2.Point2;
import app.codec2.Polyline;
import app.codec2.RectangleElement;
import app.codec2.ReferenceSpec;
import app.codec2.RenderNode;
import app.codec2.ReplaceColorEffect;
import app.codec2.StreamUtil;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.StrokeFormat;
import app.codec2.StyleTransform;
import app.codec2.TextMeasurer;
import app.codec2.TextRun2;
import app.codec2.TransformOperation;
import app.codec2.FontLoader;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/// <summary>
/// Layouts Shape, GroupShape and DrawingShape nodes.
/// </summary>
public final class ShapeLayouter extends RefMapBase
{
	/**
	 * Created on first use by getMeasurer. Use that getter rather than reading this field, since
	 * the field may still be null.
	 */
	public BoundsCalculator measurer;
	/**
	 * Per-shape rendering context. layoutNode replaces it for every drawing shape, and rebuilds it
	 * a second time when text autofit changes the start size. transformPoint, decorateShape and
	 * collectLines all read whatever value the last layoutNode call left here.
	 */
	public SeriesRenderer2 state;

	/**
	 * Set by layoutTree. When layoutNode reaches the same shape during recursion, it swaps in this
	 * object, so the caller's state receives the visible, radius and start-size results.
	 */
	public PlotShapeState rootNode;

	/**
	 * Copied into state.hasSource after the state for a drawing shape is built.
	 */
	public boolean mirrored;

	/**
	 * Cast to TextBoxMeasurer during autofit. It may be null, as in layoutOnce, and then the
	 * text-box autofit step is skipped.
	 */
	public FormulaMarker renderer;

	/**
	 * Returns the pivot used for the shrink in the shadow branch: half the source size, moved by
	 * the share of the growth that comes from the imbalance between the after and before deltas.
	 * Example: target 10, source 100, after 6, before 4 gives delta 50 and 50 - 2/10*50 = 40. A
	 * near-zero target returns the plain half size, which avoids the division.
	 */
	public static float computeOffset(float targetSize, float sourceSize, float widthAfter, float widthBefore)
	{
		boolean zeroTarget = MathUtil2.isNearZero(targetSize);
		float delta = sourceSize / 2.0f;
		if (zeroTarget)
			return delta;

		return delta - (widthAfter - widthBefore) / targetSize * delta;
	}

	/**
	 * Makes sure document layout has run before the shapes are laid out. It sets showLabels to
	 * true while the top-level ancestor's rect is computed, then restores the previous flag. After
	 * that, a fresh layouter with no text renderer lays out the tree with shape collection on.
	 */
	public static Brush layoutOnce(PlotShapeState ns) throws Exception
	{
		ShapeNode sh = ns.shape;
		Document doc = (Document) sh.getDocument();

		// Run the document layout for the top-level ancestor with labels shown.
		DocumentLayout layout = doc.ensureLayout(sh.hasTextBox());
		if (layout != null)
		{
			// getShapeRect is asked about the top-level ancestor, not the nested shape passed in.
			while (sh.isRoot() == false)
				sh = (ShapeNode) sh.getParentNode();

			// Remember whether labels were already shown, so the flag is put back to its
			// earlier value rather than always cleared.
			int bsView = doc.renderSettings.showLabels ? 0:1;
			doc.renderSettings.showLabels = true;

			// Called only for its effect on the document layout; the returned rect is not used.
			layout.getShapeRect(sh);

			doc.renderSettings.showLabels = bsView == 0;
		}

		ShapeLayouter layouter = new ShapeLayouter(null, doc.settings, doc.getLayoutMap());

		return layouter.layoutTree(ns, true);
	}

	public ShapeLayouter(FormulaMarker renderer, Visitor3 ctx, Map<ShapeNode, ElementLayout> row)
	{
		super(ctx, row);

		this.renderer = renderer;
	}

	/**
	 * Builds an outcode by comparing the point with the shape's coordinate origin, then maps the
	 * point through the current state geometry. This needs state to be set for the shape being
	 * laid out.
	 */
	public final long transformPoint(long src)
	{
		int vertexOutcode = state.chartOptions.getCoordOriginX();
		int vertexFlags = state.chartOptions.getCoordOriginY();
		BoolPair outcode = BoolPair.compare(src, vertexOutcode, vertexFlags);
		return state.geometry.mapPointToMatrix(src, outcode, false);
	}

	/**
	 * Lays out one node and returns its primitives, storing an ElementLayout under the shape.
	 * Groups recurse over their children with a derived TransformState. Drawing shapes produce
	 * paths, borders, WordArt or decorator output into state.cache, and decorateShape turns that
	 * cache into planes. collectShapes asks for wrap outlines to be gathered into the layout.
	 */
	public final Brush layoutNode(PlotShapeState ns, TransformState transform, boolean collectShapes) throws Exception
	{
		boolean skipElement;
		// Hidden shapes are skipped. Zero-size placeholders are skipped. Zero-size pictures are
		// skipped unless linked with link type 2.
		// The shape's own hidden flag (958, VML visibility and docPr hidden); ShapeFacade.isHidden reads 120, the
		// aspect ratio lock that a picture frame's type carries.
		if (!(Boolean) ns.shape.getAttribute(958))
		{
			// Only a shape whose width and height are both zero reaches the placeholder and
			// picture checks. A shape with zero size in only one dimension is laid out.
			if (MathUtil2.isZero(ns.shape.getWidth()) && MathUtil2.isZero(ns.shape.getHeight()))
			{
				if (ns.shape.isPlaceholder())
					skipElement = true;
				else if (ns.shape.isPicture())
				{
					DrawingShape drawing = ns.shape instanceof DrawingShape ? (DrawingShape) ns.shape : null;
					// A zero-size picture is skipped only when it is a DrawingShape that is either
					// not linked or linked with a type other than 2. A zero-size picture that is
					// not a DrawingShape is kept.
					skipElement = drawing != null && (!drawing.getOleFormat().isLinked()
							|| drawing.getOleFormat().getLinkType() != 2);
				}
				else
					skipElement = false;
			}
			else
				skipElement = false;
		}
		else
			skipElement = true;

		// A skipped shape still gets an entry with an empty brush, so later resolve calls find a
		// result instead of laying the shape out again.
		if (skipElement)
		{
			Brush empty = new Brush();
			entries.put(ns.shape, new ElementLayout(empty));
			return empty;
		}

		// Substituting rootNode makes the results land in the state object the caller holds,
		// rather than in a copy created during recursion.
		if (ns.shape == rootNode.shape)
			ns = rootNode;

		if (ns.shape.getShapeType() == -1)
		{
			GroupShape groupShape = (GroupShape) ns.shape;

			long shapeSizeInt = ns.startOffset;

			// With no start size given, the group's own packed size is used. The low 32 bits hold
			// the width as float bits, and heightOf reads the height.
			if (ByteUtil.isEmptySize(ns.startOffset))
				shapeSizeInt = groupShape.getSize();

			// Each dimension is raised to at least 1 when either one is near zero, which keeps the
			// child scale divisions below finite. Example: 0 x 50 becomes 1 x 50.
			if (MathUtil2.isNearZero(Float.intBitsToFloat((int) shapeSizeInt)) || MathUtil2.isNearZero(ByteUtil.heightOf(shapeSizeInt)))
				shapeSizeInt = ByteUtil.sizeOf(Math.max(Float.intBitsToFloat((int) shapeSizeInt), 1.0f), Math.max(ByteUtil.heightOf(shapeSizeInt), 1.0f));

			// This matrix maps the group's child coordinate space into the parent space and is
			// passed down to every child.
			Matrix2 subCs2SupCs = PageTransform.buildPageMatrix(groupShape, shapeSizeInt, false);
			subCs2SupCs.multiply(transform.base, 1);
			PageTransform.buildPageMatrix(groupShape, shapeSizeInt, true).multiply(transform.base, 1);

			// The child scale is the group size divided by its coordinate size, times the parent
			// scale. Example: width 200, coordinate width 1000 and parent scale 1 give a child
			// scale of 0.2.
			long supCsSize = PageTransform.packScaleForRotation(groupShape, transform.scaleX, transform.scaleY);
			long subCsSize = groupShape.getCoordSize();

			float subCsScaleX = Float.intBitsToFloat((int) shapeSizeInt) / (int) subCsSize * Float.intBitsToFloat((int) supCsSize);
			float subCsScaleY = ByteUtil.heightOf(shapeSizeInt) / (int) (subCsSize >>> 32) * ByteUtil.heightOf(supCsSize);
			// Rotation accumulates down the tree, so a child sees the sum of its ancestors'
			// rotations.
			float rotation = (float) (groupShape.getRotation() + transform.rotation);
			boolean isReversed = ns.isSpecialKind();
			// Child outlines are gathered when the caller asked for them or when this group is of
			// the special kind.
			boolean shouldAccShapes = collectShapes || isReversed;
			SegmentList segments = new SegmentList();

			Brush scaledPlanes = new Brush();
			long[] vectors = null;
			if (isReversed)
				vectors = groupShape.getWrapPolygon();

			// The group's own wrap polygon is given in 0..21600 units. It is scaled to the group
			// size, for example 21600 to a width of 200, then rotated about the group's centre.
			// The points are changed in place.
			if (vectors != null)
			{
				Matrix2 matrix4S2S = new Matrix2();
				matrix4S2S.scaleBy(Float.intBitsToFloat((int) shapeSizeInt) / 21600.0f, ByteUtil.heightOf(shapeSizeInt) / 21600.0f);
				matrix4S2S.rotateAt(rotation, FontUtils.pointOf(Float.intBitsToFloat((int) shapeSizeInt) / 2.0f, ByteUtil.heightOf(shapeSizeInt) / 2.0f));

				matrix4S2S.transformPoints(vectors, vectors.length);
			}

			// Lay out the children in the group's coordinate space.
			ElementIterator it = new ElementIterator(groupShape.getChildNodes());
			while (it.hasNext())
			{
				ShapeNode child = (ShapeNode) it.next();

				PlotShapeState childStartState = new PlotShapeState(child);

				// A child collects its own outline only when the group has no wrap polygon of its
				// own; otherwise the group polygon wins.
				Brush childPlane = layoutNode(childStartState,
						new TransformState(subCs2SupCs, subCsScaleX, subCsScaleY, rotation),
						vectors == null && shouldAccShapes);

				// visible is overwritten for each child and is true only for a single-child group
				// whose child is visible. In that case the child's radius and selected flags pass
				// up.
				ns.visible = childStartState.visible && groupShape.getCount() == 1;
				if (ns.visible)
				{
					ns.radius = childStartState.radius;
					ns.selected = childStartState.selected;
				}

				// Reads back the layout just recorded for the child, so the child's outline can be
				// moved by the child's transform.
				Brush resolvedChild = resolve(childStartState, false);
				PolygonPointList childTransform = childStartState.transform;

				if (childTransform != null && shouldAccShapes)
				{
					childTransform.transform(resolvedChild.transform);
					segments.insertSegment(childTransform);
				}

				scaledPlanes.add(childPlane);
			}

			ElementLayout layout = new ElementLayout(scaledPlanes);

			layout.computeBounds(ns);

			// The wrap outline is the group polygon if one exists, otherwise the merged child
			// outlines when collecting, otherwise none.
			layout.renderer = vectors != null
					? new PolygonPointList(vectors)
					: shouldAccShapes ? NodeUtil.toPolygon(segments) : null;

			entries.put(ns.shape, layout);

			return scaledPlanes;
		}

		DrawingShape drawingShape = (DrawingShape) ns.shape;

		// Soft edges copy the soft-edge and line flags and the start angle onto the node state.
		if (drawingShape.hasSoftEdges())
		{
			ns.visible = drawingShape.hasSoftEdges();
			ns.selected = drawingShape.isLineVisible();
			ns.radius = (float) ns.startAngle;
		}

		// Warnings are only sent when a parent context exists; the unsupported effects are still
		// laid out as far as the code allows.
		if (parent != null)
		{
			if (drawingShape.hasShadow())
				Calculations.dispatchTabStopEntry(65536, 4, "Shape shadow effects are not supported in full", parent);

			if (drawingShape.getProps().isFixed() && drawingShape.getRenderMode() == 2)
				Calculations.dispatchTabStopEntry(65536, 4, "Shape 3D effects are not supported in full", parent);
		}

		DrawingShape shape = (DrawingShape) ns.shape;

		// A horizontal rule (948) narrows the start size to its width percent (915): 50 percent of width 200
		// gives 100, with the shape height kept.
		if (shape.getShapeOptions().getBorder().isFlagSet())
			ns.startOffset = (shape.getShapeOptions().getBorder().getPercent() > 0.0)
					? ByteUtil.sizeOf((float) shape.getShapeOptions().getBorder().getPercent() * 0.01f * ns.width, (float) shape.getHeight())
					: ByteUtil.sizeOf((float) shape.getWidth(), (float) shape.getHeight());

		// Built from the current start size. Autofit below may change that size and rebuild the
		// state.
		state = new SeriesRenderer2(ns, transform, parent);

		// Autofit runs only for text boxes that are unrotated or top-level.
		if ((MathUtil2.isZero(drawingShape.getRotation()) || drawingShape.isRoot()) && drawingShape.hasTextBox())
		{
			if (renderer != null && !((TextBoxMeasurer) renderer).isLinked)
			{
				boolean growHorizontally = TextLayoutHelper.isFixedWidth(drawingShape, renderer);
				boolean growVertically = TextLayoutHelper.isFitToPage(drawingShape, renderer);

				if (growVertically || growHorizontally)
				{
					TextLayoutHelper autofitHeightGrow = new TextLayoutHelper(renderer, state);

					// The needed size is the text's inner size plus the left/right and top/bottom
					// padding.
					long innerSize = autofitHeightGrow.context.shape.getAdjustedValue(false);
					PageSetupAdapter padding = drawingShape.getGeometry();

					float widthToMin = Float.intBitsToFloat((int) innerSize) + (float) (padding.getLeft() + padding.getRight());
					float heightToMin = ByteUtil.heightOf(innerSize) + (float) (padding.getTop() + padding.getBottom());

					ShapeNode textShape = autofitHeightGrow.context.chartOptions;
					// For a nested text shape, the needed size is converted through the ratio of
					// the shape's size to its bounds size. Example: width 100 with bounds width 50
					// doubles the needed width.
					if (textShape.isRoot() == false)
					{
						widthToMin = (float) (textShape.getWidth() / Float.intBitsToFloat((int) textShape.getBounds().getPackedSize()) * widthToMin);
						heightToMin = (float) (textShape.getHeight() / ByteUtil.heightOf(textShape.getBounds().getPackedSize()) * heightToMin);
					}

					long textSize = ByteUtil.sizeOf(widthToMin, heightToMin);

					// For odd quarter turns, the needed width and height are exchanged.
					if (PageTransform.isQuarterTurnOdd((float) drawingShape.getRotation()))
						textSize = ByteUtil.sizeOf(ByteUtil.heightOf(textSize), Float.intBitsToFloat((int) textSize));

					boolean isLeftToRight = !drawingShape.isTextLike();
					// Grow directions swap when exactly one of "sideways" and "vertical text"
					// holds; sideways vertical text keeps them.
					if (PageTransform.isQuarterTurnOdd((float) drawingShape.getRotation()) ^ !isLeftToRight)
					{
						boolean tmp = growVertically;
						growVertically = growHorizontally;
						growHorizontally = tmp;
					}

					// Only the axes allowed to grow take the text size; the others keep the shape
					// size. Example: grow horizontally only, with text 150x40 and shape 100x80,
					// gives 150x80.
					ns.startOffset = ByteUtil.sizeOf(growHorizontally ? Float.intBitsToFloat((int) textSize) : Float.intBitsToFloat((int) ns.shape.getSize()),
							ByteUtil.heightOf(!growVertically ? ns.shape.getSize() : textSize));

					// The state is rebuilt so that geometry and layout reflect the new start size.
					state = new SeriesRenderer2(ns, transform, parent);
				}
			}
		}

		state.hasSource = mirrored;

		// Bordered shapes are drawn from their border data instead of path commands.
		if (NodeUtil.isBordered(drawingShape))
		{
			// With soft edges, a single polygon is stroked around the coordinate rectangle. The
			// rectangle is grown by half the border width, converted to coordinate units. Example:
			// width 2 at scale 0.5 gives sx 4, so the left edge sits at -2.
			if (drawingShape.hasSoftEdges())
			{
				long size = state.geometry.computeBaseScale();

				float sx = (float) state.chartOptions.getBorderWidth() / Float.intBitsToFloat((int) size);
				float sy = (float) state.chartOptions.getBorderWidth() / FontUtils.yOf(size);

				long sizePx = state.chartOptions.getCoordSize();

				float left = -sx * 0.5f;
				float right = sx * 0.5f + (int) sizePx;
				float top = -sy * 0.5f;
				float bottom = sy * 0.5f + (int) (sizePx >>> 32);

				long corner0 = transformPoint(FontUtils.pointOf(left, top));
				long corner1 = transformPoint(FontUtils.pointOf(right, top));
				long corner2 = transformPoint(FontUtils.pointOf(right, bottom));
				long corner3 = transformPoint(FontUtils.pointOf(left, bottom));

				SeriesRenderer2 src = state;
				Bitmap2 bitmap = Bitmap2.createPolygon(new long[]{
						corner0,
						corner1,
						corner2,
						corner3
				}, false, true);
				bitmap.stroke = src.getStroke();
				src.cache.add(bitmap);
			}
			else
			{
				// Each side's width is converted to coordinate units by the base scale, and the
				// two corners are mapped to page space to form the box that SweepLine draws.
				BorderSet4 borders = state.chartOptions.getImageData().getBorders();

				LineAttributes top = borders.getBorder(3);
				LineAttributes bottom = borders.getBorder(1);
				LineAttributes left = borders.getBorder(2);
				LineAttributes right = borders.getBorder(0);

				long size = state.geometry.computeBaseScale();

				float topW = (float) (top.getLineWidth() / FontUtils.yOf(size));
				float rightW = (float) (right.getLineWidth() / FontUtils.yOf(size));
				float bottomW = (float) (bottom.getLineWidth() / Float.intBitsToFloat((int) size));
				float leftW = (float) (left.getLineWidth() / Float.intBitsToFloat((int) size));

				long min1 = transformPoint(FontUtils.pointOf(-bottomW, -topW));

				long max1 = transformPoint(FontUtils.pointOf(
						(int) state.chartOptions.getCoordSize() + leftW,
						(int) (state.chartOptions.getCoordSize() >>> 32) + rightW));

				FloatRect elementRect = new FloatRect(
						min1,
						ByteUtil.sizeOf(
								Float.intBitsToFloat((int) max1) - Float.intBitsToFloat((int) min1),
								FontUtils.yOf(max1) - FontUtils.yOf(min1)));

				// The sweep line receives the box with all four sides plus a left-right segment.
				// It only renders into state.cache when it produced nodes.
				SweepLine lsc = new SweepLine(3);
				lsc.addBox(elementRect,
						bottom,
						left,
						top,
						right);
				lsc.appendSegment(left, right);

				Brush brush = state.cache;

				if (lsc.hasNodes())
				{
					NodeBuilder2 builder = new NodeBuilder2(brush, new RenderOptions());
					lsc.render(builder);
				}
			}

			// A fill is drawn as a separate quad over the shape's coordinate size, mapped with
			// outcodes from the coordinate origin.
			if (state.getFill() != null)
			{
				long[] points = new long[4];

				points[0] = 0L;
				points[1] = FontUtils.pointOf((int) drawingShape.getCoordSize(), 0.0f);
				points[2] = FontUtils.pointOf((int) drawingShape.getCoordSize(), (int) (drawingShape.getCoordSize() >>> 32));
				points[3] = FontUtils.pointOf(0.0f, (int) (drawingShape.getCoordSize() >>> 32));

				state.geometry.transformPoints(points, ListUtil.computeFlags(points, drawingShape.getCoordOriginX(), drawingShape.getCoordOriginY()));

				Bitmap2 pathInfo = Bitmap2.createPolygon(points, false, true);
				pathInfo.fill = state.getFill();

				state.cache.add(pathInfo);
			}
		}
		else
		{
			// Without decoded samples, the shape gets an empty layout and returns early, and
			// decorateShape is not run.
			SeriesRenderer2 src = state;
			PathCommand[] pathInfos = src.layout.samples;
			if (pathInfos == null)
			{
				ElementLayout layout = new ElementLayout(new Brush());
				layout.computeBounds(ns);

				entries.put(ns.shape, layout);

				return layout.transform;
			}

			// Decode the path commands into drawing primitives.
			PathDecoder pathDecoder = new PathDecoder(src);
			// pointNumber is one cursor into layout.offsets shared by all commands. Each command
			// advances it by the points it uses, so the command order must match the point order.
			int pointNumber = 0;
			for (int pathInfoNumber = 0; pathInfoNumber < pathInfos.length; pathInfoNumber++)
			{
				PathCommand pathInfo = pathInfos[pathInfoNumber];
				switch (pathInfo.type)
				{
					case -1:
						break;

					// Line-to extends the open polyline. A new polyline first repeats the pending
					// move point when dirty is set, so the line starts where the move placed it.
					case 0:
					{
						Polyline plot = pathDecoder.context.paintStyle instanceof Polyline ? (Polyline) pathDecoder.context.paintStyle : null;
						if (plot == null)
						{
							plot = new Polyline();
							pathDecoder.context.getMarker().add(plot);
							pathDecoder.context.paintStyle = plot;

							if (pathDecoder.context.dirty)
								plot.points.add(pathDecoder.mapPoint(pathDecoder.context.lastValue, pathDecoder.context.lineSegments));
						}

						for (int vpos = 0; vpos < pathInfo.count; vpos++)
						{
							long position = pathDecoder.context.layout.offsets[pointNumber];
							BoolPair positionOutcode = pathDecoder.context.layout.getEntry(pointNumber);

							pathDecoder.context.lastValue = position;
							pathDecoder.context.lineSegments = positionOutcode;
							plot.points.add(pathDecoder.mapPoint(pathDecoder.context.lastValue, pathDecoder.context.lineSegments));
							pointNumber++;
						}
						break;
					}

					// Each cubic segment uses the current point plus three stored points, and the
					// last of these becomes the current point. Example: a count of 2 uses six
					// offsets.
					case 1:
						for (int vpos = 0; vpos < pathInfo.count; vpos++)
						{
							BoolPair outcode0 = pathDecoder.context.lineSegments;
							long point0 = pathDecoder.context.lastValue;

							BoolPair outcode1 = pathDecoder.context.layout.getEntry(pointNumber);
							long point1 = pathDecoder.context.layout.offsets[pointNumber];
							BoolPair outcode2 = pathDecoder.context.layout.getEntry(pointNumber + 1);
							long point2 = pathDecoder.context.layout.offsets[pointNumber + 1];
							BoolPair outcode3 = pathDecoder.context.layout.getEntry(pointNumber + 2);
							long point3 = pathDecoder.context.lastValue = pathDecoder.context.layout.offsets[pointNumber + 2];
							pathDecoder.context.lineSegments = outcode3;
							pointNumber += 3;

							long mapped0 = pathDecoder.mapPoint(point0, outcode0);
							long mapped1 = pathDecoder.mapPoint(point1, outcode1);
							long mapped2 = pathDecoder.mapPoint(point2, outcode2);
							long mapped3 = pathDecoder.mapPoint(point3, outcode3);

							pathDecoder.context.getMarker().add(new CurveSegment2(mapped0, mapped1, mapped2, mapped3));
						}

						// Clearing paintStyle makes the next line-to start a new polyline after
						// the curve.
						pathDecoder.context.paintStyle = null;
						break;

					// Move-to resets the context, stores the start point and marks it pending for
					// the next line. It uses one point.
					case 2:
					{
						pathDecoder.context.reset();

						long position = pathDecoder.context.layout.offsets[pointNumber];
						BoolPair positionOutcode = pathDecoder.context.layout.getEntry(pointNumber);
						pathDecoder.context.lastValue = position;
						pathDecoder.context.lineSegments = positionOutcode;
						pathDecoder.context.dirty = true;

						pointNumber++;
						break;
					}

					case 3:
						pathDecoder.context.getMarker().closed = true;
						break;

					// End clears the line, stroke and source before resetting, so the next
					// sub-path starts a fresh primitive.
					case 4:
						pathDecoder.context.line = null;
						pathDecoder.context.stroke = null;
						pathDecoder.context.source = null;

						pathDecoder.context.reset();
						break;

					// These command codes are ignored and use no points.
					case 160:
					case 169:
					case 172:
					case 173:
					case 174:
					case 175:
					case 176:
					case 177:
					case 178:
					case 179:
					case 180:
					case 182:
						break;

					// The decoders return the advanced cursor. The even-numbered variants reset
					// first and do not join to a pending move.
					case 161:
						pathDecoder.context.paintStyle = null;
						pointNumber = pathDecoder.decodeCurves(pathInfo, pointNumber, pathDecoder.context.dirty);
						break;

					case 162:
						pathDecoder.context.reset();
						pointNumber = pathDecoder.decodeCurves(pathInfo, pointNumber, false);
						break;

					case 163:
						pathDecoder.context.paintStyle = null;
						pointNumber = pathDecoder.decodeEllipses(pathInfo, pointNumber, false, pathDecoder.context.dirty);
						break;

					case 164:
						pathDecoder.context.reset();
						pointNumber = pathDecoder.decodeEllipses(pathInfo, pointNumber, false, false);
						break;

					case 165:
						pathDecoder.context.paintStyle = null;
						pointNumber = pathDecoder.decodeEllipses(pathInfo, pointNumber, true, pathDecoder.context.dirty);
						break;

					case 166:
						pathDecoder.context.reset();
						pointNumber = pathDecoder.decodeEllipses(pathInfo, pointNumber, true, false);
						break;

					case 167:
						pathDecoder.context.paintStyle = null;
						pointNumber = pathDecoder.decodeArcs(pathInfo, pointNumber, true);
						break;

					case 168:
						pathDecoder.context.paintStyle = null;
						pointNumber = pathDecoder.decodeArcs(pathInfo, pointNumber, false);
						break;

					case 170:
						pathDecoder.context.getLine().fill = null;
						break;

					case 171:
						pathDecoder.context.getLine().stroke = null;
						break;

					// This command uses one point without reading it and restores the context fill
					// on the current line.
					case 181:
						pointNumber++;
						pathDecoder.context.getLine().fill = pathDecoder.context.getFill();
						break;

					// Any other command code stops layout with an exception.
					default:
						throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: pathInfo");
				}
			}
		}

		// The collector carries only a translation by the geometry's centre offset; decorateShape
		// fills it with planes.
		Brush collector = new Brush();
		collector.transform = new Matrix2(1.0f, 0.0f, 0.0f, 1.0f,
				Float.intBitsToFloat((int) state.geometry.centerOffset), FontUtils.yOf(state.geometry.centerOffset));

		if (state.chartOptions.isWordArt())
		{
			SeriesRenderer2 src = state;
			Brush wordArt;
			// Blank or whitespace-only text gives an empty brush. A zero bounds height sets the
			// cache to null, so decorateShape then adds no shape planes.
			if (StringUtils2.isNullOrEmpty(StringUtils2.trim(src.chartOptions.getTextPath().getTitle())))
			{
				wordArt = new Brush();
			}
			else
			{
				LayoutState wordArtRenderer = new LayoutState();

				if (ByteUtil.heightOf(src.chartOptions.getBounds().getPackedSize()) <= 0.0f)
				{
					wordArt = null;
				}
				else
				{
					wordArtRenderer.props = src.chartOptions.getTextPath();
					wordArtRenderer.content = src.cache;
					wordArtRenderer.sink = src.getStroke();
					wordArtRenderer.rendering = src.getFill();
					wordArtRenderer.startTime = src.chartOptions.getBounds().getPackedSize();
					wordArtRenderer.cache = src.context;
					wordArtRenderer.count = wordArtRenderer.props.getCount();
					long[] pts = src.layout.offsets;

					// complete is true for fixed props, a point count other than four, or points
					// whose x and y coordinates differ as compared. It is passed twice to every
					// line layout.
					wordArtRenderer.complete = src.chartOptions.getProps().isFixed() || pts.length != 4
							|| Float.intBitsToFloat((int) pts[0]) != FontUtils.yOf(pts[0])
							|| Float.intBitsToFloat((int) pts[3]) != FontUtils.yOf(pts[3])
							|| Float.intBitsToFloat((int) pts[1]) != FontUtils.yOf(pts[2]);

					String fontName = (String) wordArtRenderer.props.getProperty(197);
					src.chartOptions.getVerticalAlignment();
					src.chartOptions.getFlipFlags();
					src.chartOptions.getRotation();

					// When the text starts with a right-to-left character, this one named font is
					// replaced by another before lookup.
					if ("Arial Black".equals(fontName))
					{
						String text = wordArtRenderer.props.getTitle();
						if (StringUtil.hasText(text) && FieldOps2.isRtl(text.charAt(0)))
							fontName = "Arial";
					}

					FontResolver2 fontResolver = src.chartOptions.getDocumentBase().getFontResolver();

					// Properties 195 and 196 hold 16.16 fixed-point values. Example: 36 * 65536
					// gives 36.
					float fontSize = (float) (((Integer) wordArtRenderer.props.getProperty(195)).intValue() / 65536.0);
					int flags1 = LayoutState.readFlags(wordArtRenderer.props);
					int flags2 = LayoutState.readFlags(wordArtRenderer.props);

					wordArtRenderer.outline = new TextMeasurer(fontSize, flags1, fontResolver.findFont(fontName, flags2), false, false);
					wordArtRenderer.sourceSet = new TextLayout2(wordArtRenderer.outline, wordArtRenderer.sink, wordArtRenderer.rendering, src.chartOptions.getDocumentBase().getFontResolver(), new LogForwarder(src.context));
					wordArtRenderer.layout = new TextLayout(wordArtRenderer.count, wordArtRenderer.props.getTitle(), wordArtRenderer.content, wordArtRenderer.startTime, wordArtRenderer.outline, (Boolean) wordArtRenderer.props.getProperty(242));

					wordArtRenderer.pending = new ArrayList<>();

					int length = wordArtRenderer.layout.texts.length;
					wordArtRenderer.widths = new float[length];

					// Each layout line is turned into its own bitmap array, using the line size,
					// offset and shared line spacing.
					for (int i = 0; i < length; i++)
					{
						long lineSize = wordArtRenderer.layout.lineInfos[i].getSize();
						String text = (i <= wordArtRenderer.layout.texts.length - 1) ?
							wordArtRenderer.layout.texts[i] : null;

						Bitmap2[] lines =
								wordArtRenderer.sourceSet.layoutText(text, lineSize,
										(float) (((Integer) wordArtRenderer.props.getProperty(196)).intValue() / 65536.0),
										wordArtRenderer.props.getCount(),
										wordArtRenderer.layout.lineInfos[i].offset,
										wordArtRenderer.layout.lineSpacing,
										wordArtRenderer.complete,
										wordArtRenderer.complete,
										(Boolean) wordArtRenderer.props.getProperty(242));

						wordArtRenderer.pending.add(lines);
					}

					FloatRect bounds = FloatRect.EMPTY;

					// Each line's bounds come from a BoundsAccumulator that starts from EMPTY. The
					// first line's rect replaces the empty total, and later ones are unioned in.
					for (int i = 0; i < wordArtRenderer.pending.size(); i++)
					{
						Bitmap2[] lineBitmaps = wordArtRenderer.pending.get(i);

						Brush brush = new Brush();
						brush.addItems(lineBitmaps);

						BoundsAccumulator acc = new BoundsAccumulator();
						acc.result = FloatRect.EMPTY;
						brush.accept(acc);

						FloatRect rect = acc.result;

						String text = (i <= wordArtRenderer.layout.texts.length - 1)
								? wordArtRenderer.layout.texts[i]
								: null;
						// Leading and trailing spaces widen the line bounds.
						if (text.length() - StringUtils2.trim(text).length() != 0)
						{
							// 32 is the space character. Example: two leading spaces with an
							// advance of 5 extend the rect 10 to the left.
							float space = wordArtRenderer.outline.getGlyphAdvance(32);

							if (text.startsWith(" "))
							{
								int spaceCount = text.length() - StringUtils2.trimStart(text).length();

								rect = FloatRect.union(rect, new FloatRect(rect.x - spaceCount * space, rect.y, spaceCount * space, rect.height));
							}

							if (text.endsWith(" "))
							{
								int spaceCount = text.length() - StringUtils2.trimEnd(text).length();

								rect = FloatRect.union(rect, new FloatRect(rect.x + rect.width, rect.y, space * spaceCount, rect.height));
							}
						}

						// The recorded width includes the added space padding.
						wordArtRenderer.widths[i] = rect.width;

						if (FloatRect.areEqual(bounds, FloatRect.EMPTY))
							bounds = rect;
						else
							bounds = FloatRect.union(bounds, rect);
					}

					wordArtRenderer.bounds = bounds;

					// Only unrotated layouts with property 245 set use the requested fill mode.
					// Every other case logs a warning when a context exists and falls back to mode
					// true with 2.
					if ((!wordArtRenderer.layout.rotated) &&
						(Boolean) wordArtRenderer.props.getProperty(245))
					{
						wordArtRenderer.fillSegments(wordArtRenderer.pending, (Boolean) wordArtRenderer.props.getProperty(246), wordArtRenderer.layout.paragraphs.length);
					}
					else
					{
						if (wordArtRenderer.cache != null)
							Calculations.dispatchTabStopEntry(256, 4, "WordArt unsupported rendering mode.", wordArtRenderer.cache);
						wordArtRenderer.fillSegments(wordArtRenderer.pending, true, 2);
					}

					ArrayList set = wordArtRenderer.segments;

					ByteSource sink = wordArtRenderer.sink;
					GraphicsObject shading = wordArtRenderer.rendering;

					wordArt = new Brush();

					// Every glyph path gets the shape's stroke and fill before being added to the
					// WordArt brush.
					for (int setNumber = 0; setNumber < set.size(); setNumber++)
					{
						Bitmap2[] list = (Bitmap2[]) set.get(setNumber);

						for (int elementNumber = 0; elementNumber < list.length; elementNumber++)
						{
							Bitmap2 path = list[elementNumber];

							path.stroke = sink;
							path.fill = shading;

							wordArt.add(path);
						}
					}
				}
			}
			// WordArt output replaces everything decoded into the cache above.
			state.cache = wordArt;
		}

		if (drawingShape.hasDecorations())
		{
			// Creating decorators
			RunSpanVisitor cn = new RunSpanVisitor(state.context);
			SeriesRenderer2 src = state;
			Brush effectOutput = src.cache;

			ShapeSlots decoratorRoot = null;
			int shapeType = drawingShape.getShapeType();
			// Only the listed shape types get a decorator; for other types decoratorRoot stays
			// null and the cache is left unchanged.
			switch (shapeType)
			{
				case 53:
				case 54:
					decoratorRoot = new TableIndexes();
					break;

				case 97:
				case 98:
					decoratorRoot = new FontFamilyTable();
					break;

				case 16:
					decoratorRoot = new ChannelMixer();
					break;

				case 22:
					decoratorRoot = new ValueCollector();
					break;

				case 84:
					decoratorRoot = new ChartLayout();
					break;

				case 65:
					decoratorRoot = new TextCollector2();
					break;

				case 102:
				case 103:
				case 104:
				case 105:
					decoratorRoot = new RowBoundaryProcessor();
					break;

				case 107:
				case 108:
					decoratorRoot = new TableStyleDefaults();
					break;
			}

			cn.writer = decoratorRoot;

			if (decoratorRoot != null)
			{
				boolean failed = false;
				// A failure while visiting logs a warning (when an owner context exists) and adds
				// nothing, so the shape keeps its undecorated output.
				try
				{
					effectOutput.accept(cn);
				}
				catch (Exception e)
				{
					Visitor3 warningContext = cn.owner;
					if (warningContext != null)
						Calculations.dispatchTabStopEntry(16777216, 4, "Unsupported shape structure encountered.", warningContext);

					failed = true;
				}

				if (!failed)
				{
					ShapeSlots effect = cn.writer;

					ArrayList<Bitmap2> shapes = new ArrayList<Bitmap2>();

					// Up to four slot bitmaps are appended in slot order, and empty slots are
					// skipped.
					if (effect.slotCache[0] != null)
					{
						shapes.add(effect.slotCache[0]);
					}
					if (effect.slotCache[1] != null)
					{
						shapes.add(effect.slotCache[1]);
					}
					if (effect.slotCache[2] != null)
					{
						shapes.add(effect.slotCache[2]);
					}
					if (effect.slotCache[3] != null)
					{
						shapes.add(effect.slotCache[3]);
					}

					effectOutput.addRange(shapes);
				}
			}

			src.cache = effectOutput;
		}

		ElementLayout layout = new ElementLayout(collector);

		// Decoration must run before computeBounds, because it fills the collector's planes that
		// the bounds are taken from.
		decorateShape(ns, transform, layout, collectShapes);

		layout.computeBounds(ns);
		entries.put(ns.shape, layout);

		return collector;
	}

	/**
	 * Returns a recorded result if the root shape was already laid out. Otherwise it lays out from
	 * the top-level ancestor so that parent transforms apply, then reads the root's entry. When
	 * collectShapes is false, addRecursive is also run from the ancestor.
	 */
	public final Brush layoutTree(PlotShapeState rootF, boolean collectShapes) throws Exception
	{
		ShapeNode sh = rootF.shape;
		rootNode = rootF;

		Brush brush = resolve(rootNode, false);

		if (brush != null)
			return brush;

		// Lay out from the top-level ancestor.
		while (sh.isRoot() == false)
			sh = (ShapeNode) sh.getParentNode();

		PlotShapeState sc = sh != rootNode.shape ? new PlotShapeState(sh) : rootNode;

		layoutNode(sc, new TransformState(), false);

		Brush brushFinal = resolve(rootNode, false);

		if (collectShapes == false)
		{
			while (sh.isRoot() == false)
				sh = (ShapeNode) sh.getParentNode();

			addRecursive(sh);
		}

		return brushFinal;
	}

	/**
	 * Turns state.cache into the layout's planes and picks the wrap outline. The order is optional
	 * border alignment, the picture, then either a 3D extrusion, fills followed by outlines, or a
	 * shadow rescale, and finally text and a hyperlink.
	 */
	public final void decorateShape(PlotShapeState startState, TransformState transform, ElementLayout layout, boolean collectShapes) throws Exception
	{
		DrawingShape sh = (DrawingShape) startState.shape;
		Brush planes = layout.transform;

		long[] ccv = null;

		// The shape's wrap polygon is mapped to page space. A single zero point counts as no
		// polygon.
		if (sh.getWrapPolygon() != null)
		{
			ccv = sh.getWrapPolygon();
			state.geometry.transformPoints(ccv, ListUtil.computeFlags(ccv, sh.getCoordOriginX(), sh.getCoordOriginY()));

			if (ccv.length == 1 && FontUtils.isZeroPoint(ccv[0]))
				ccv = null;
		}

		WrapGeometryBuilder wc = null;

		// A wrap builder is only created when no explicit polygon exists and outlines are wanted.
		if (ccv == null && (collectShapes || startState.isSpecialKind()))
			wc = new WrapGeometryBuilder(parent);

		if (state.cache != null)
		{
			// A border-flagged shape draws into a wrapper plane moved by its level. Example: shape
			// width 200 and text width 100 give a shift of 50 for level 1 and 100 for level 2;
			// other levels are not moved.
			if (sh.getShapeOptions().getBorder().isFlagSet())
			{
				Brush wrapper = new Brush();
				planes.add(wrapper);

				int alignment = sh.getShapeOptions().getBorder().getLevel();

				float textWidth = Float.intBitsToFloat((int) startState.startOffset);
				float shapeWidth = startState.width;

				if (wrapper.transform == null)
					wrapper.transform = new Matrix2();

				switch (alignment)
				{
					case 1:
						wrapper.transform.translate((shapeWidth - textWidth) * 0.5f, 0.0f, 1);
						break;

					case 2:
						wrapper.transform.translate((shapeWidth - textWidth), 0.0f, 1);
						break;
				}

				planes = wrapper;
			}

			StrokeFormat shapeLa = state.chartOptions.getStroke().getFormat();
			OutlineOptions sourceShapeWriter = new OutlineOptions(shapeLa, sh.getProps().isFixed(), sh.hasShadow(), sh.getProps().isFixed() && sh.getRenderMode() == 0);

			ArrayList<RenderNode> boxes = new ArrayList<RenderNode>();

			// Only Bitmap2 items with a stroke or a fill become render nodes; everything else in
			// the cache is dropped here.
			for (int idx = 0; idx < state.cache.getCount(); idx++)
			{
				Object item = state.cache.get(idx);
				Bitmap2 element = item instanceof Bitmap2 ? (Bitmap2) item : null;
				if (element == null || (element.stroke == null && element.fill == null))
					continue;

				RectangleElement rect = element.fill instanceof RectangleElement ? (RectangleElement) element.fill : null;
				// Rectangle fills on rotated plain shapes get their bounds from the measured
				// element.
				if (rect != null && !MathUtil2.isZero(state.chartOptions.getRotation()) && !state.chartOptions.hasTextEffects()
						&& !state.chartOptions.isWordArt() && !state.chartOptions.isEmbedded())
					rect.bounds = getMeasurer().measure(element);

				boxes.add(StreamUtil.createNode(element, sourceShapeWriter));
			}

			ArrayList<Bitmap2> paths = new ArrayList<Bitmap2>();

			for (RenderNode box : boxes)
			{
				ArrayList<Bitmap2> e0s = box.getPaths();
				if (e0s != null)
					ByteUtil.addRange(paths, e0s);
			}

			DrawingShape source;
			Brush rtfPictureDecorator = null;

			// RTF pictures are rendered from a copy with the fill effects and stroke turned off.
			if (NodeUtil.isRtfPicture(sh))
			{
				source = (DrawingShape) sh.copyNode(false);

				source.attributes.set(4155, 75);
				source.getImageData().setBytes(sh.getFill().getBytes());

				source.getSoftEdges().setEnabled(false);
				source.setLineVisible(false);
			}
			else
				source = sh;

			// For a picture, the image bytes are chosen, the image effects are attached, and the
			// result goes into its own transformed brush.
			if (source.isPicture())
			{
				rtfPictureDecorator = new Brush();
				rtfPictureDecorator.transform = PageTransform.buildMatrixFromDescriptor(source, transform);

				SignedDocument doc = source.getImageData();

				byte[] imageBytes;

				// A valid signature uses its stored image or draws a signature block, with the
				// date optional. An existing but invalid signature draws the block with an icon
				// and red text. When neither applies, the image comes from the props shape.
				if (source.getSignatureLine() != null)
				{
					StyleReference def = source.getSignatureLine();

					if (def.exists() && def.findStyle().valid)
					{
						imageBytes = def.findStyle().encodedIssuer;

						if (imageBytes == null)
						{
							SignatureInfo signatureInfo = def.findStyle();
							String goodSign = def.getDisplayName();
							String signDate = def.getParentName();
							String signerName = SignatureInfo.extractCommonName(signatureInfo.getSubjectName());

							byte[] field = signatureInfo.encodedSubject;
							DateTime dateTime = signatureInfo.serialNumber;

							boolean showDate = (Boolean) def.props.getProperty(1980);
							FontResolver2 fontResolver = def.props.getDocumentBase().getFontResolver();

							Brush brush = new Brush();
							NodeUtil.drawSignature(brush, fontResolver, goodSign, signDate, signerName, field);

							if (showDate)
							{
								TextMeasurer format = NodeUtil.createFont(fontResolver, 8.25f);
								String dateString = DateFormatUtil.format(dateTime, "d", CultureDateInfo.getCurrent());
								brush.add(new TextRun2(format, Color2.BLACK, Color2.EMPTY, FontUtils.pointOf(144.0f, 11.25f), NodeUtil.fitText(dateString, format), 0.0f));
							}

							imageBytes = NodeUtil.renderToImage(brush, fontResolver);
						}
					}
					else if (def.exists())
					{
						SignatureInfo signatureInfo = def.findStyle();
						String goodSign = def.getDisplayName();
						String signDate = def.getParentName();
						String signerName = SignatureInfo.extractCommonName(signatureInfo.getSubjectName());

						byte[] field = signatureInfo.encodedSubject;
						FontResolver2 fontResolver = def.props.getDocumentBase().getFontResolver();

						Brush brush = new Brush();
						NodeUtil.drawSignature(brush, fontResolver, goodSign, signDate, signerName, field);

						ByteStream2 s = FontLoader.loadResource("Aspose.Words.Resources.InvalidSignature.png", Document.class);
						byte[] icon;
						try
						{
							icon = StreamUtil.readAll(s);
						}
						finally
						{
							s.close();
						}

						brush.add(new GeometryTile(FontUtils.pointOf(7.5f, 1.5f),
								ByteUtil.sizeOf(10.5f, 10.5f),
								icon));

						TextMeasurer format = NodeUtil.createFont(fontResolver, 8.25f);
						brush.add(new TextRun2(format, Color2.RED, Color2.EMPTY, FontUtils.pointOf(27.0f, 11.25f), NodeUtil.fitText("Invalid signature", format), 0.0f));

						imageBytes = NodeUtil.renderToImage(brush, fontResolver);
					}
					else
						imageBytes = ((DrawingShape) def.props).getImageData().getImageBytes();
				}
				else
				{
					ImageLoader imageSource = doc.reader;
					imageBytes = imageSource.getSourceBytes();
					// Image bytes not recognised as supported are transcoded where the reader can,
					// and otherwise replaced by a placeholder image.
					if (!ListUtil.isSupportedImage(imageBytes))
					{
						byte[] converted = imageSource.canHandle(imageBytes) ? imageSource.transcode(imageBytes, null) : null;
						imageBytes = converted == null ? ImageProbe.getPlaceholder() : converted;
					}
				}

				GeometryTile picture = new GeometryTile(0L, state.layout.endTime, imageBytes, doc.getRect());

				if (picture.features == null)
					picture.features = new ArrayList<Element2>(0);
				Collection<Element2> effects = picture.features;

				SignedDocument imageData = source.getImageData();

				ColorRange whitePlaneDecorator = null;

				// Property 263, when set directly, gives a colour replaced with a tolerance of 10.
				if (imageData.source.getDirectProperty(263) != null)
				{
					Color2 plainColor = (Color2) imageData.source.getProperty(263);
					whitePlaneDecorator = new ColorRange(plainColor, 10);
				}

				if (whitePlaneDecorator != null)
					effects.add(new ReplaceColorEffect(whitePlaneDecorator));

				if (imageData.source.getShapeOptions().isGrayscale())
					effects.add(new GrayscaleEffect());

				// Values around 0.5 mean no brightness or contrast change.
				float contrast = (float) imageData.source.getShapeOptions().getContrast();
				boolean neutral = false;
				// The brightness and contrast effect is skipped only when both values lie strictly
				// between 0.49 and 0.51.
				if (contrast > 0.49f && contrast < 0.51f)
				{
					float brightness = (float) imageData.source.getShapeOptions().getBrightness();
					neutral = brightness > 0.49f && brightness < 0.51f;
				}

				if (!neutral)
					effects.add(new BrightnessContrastEffect((float) imageData.source.getShapeOptions().getBrightness(), (float) imageData.source.getShapeOptions().getContrast()));

				// Grayscale takes precedence, so the bi-level effect is only added when grayscale
				// is off.
				if (!imageData.source.getShapeOptions().isGrayscale() && imageData.source.getShapeOptions().isBiLevel())
					effects.add(new StyleTransform());

				if (!Color2.areEqual(source.getRecolor(), Color2.EMPTY))
				{
					Color2 transformColor = source.getRecolor();
					effects.add(new TransformOperation(transformColor));
				}

				Visitor3 context = state.context;
				// Effects are baked into images that are not metafiles and then cleared. Metafiles
				// keep them in features.
				if (!ImageProbe.isMetafile(picture.getImageBytes()))
					if (picture.features != null && picture.features.size() != 0)
					{
						Collection<Element2> effectsAdapted = picture.features;

						CompositeItem.logger = new LogForwarder(context);
						picture.accept(new CompositeItem(effectsAdapted));
						picture.features = null;
					}

				rtfPictureDecorator.add(picture);

				// A picture's wrap is taken from the image itself (wrapType 1), so its bytes and
				// transformed bounds must both be present.
				if (wc != null)
				{
					FloatRect pictureRect = rtfPictureDecorator.transform.transformRect(picture.getBounds());

					if (imageBytes == null)
						throw new NullPointerException("imageBytes");
					if (pictureRect.isEmpty())
						throw new NullPointerException("imageBounds");

					wc.wrapType = 1;
					wc.polygonData = imageBytes;
					wc.bounds = pictureRect;
				}
			}

			// Fixed props select the 3D branch. The flat paths are added first and, unless render
			// mode is 2, are replaced by the extruded rendering.
			if (sh.getProps().isFixed())
			{
				planes.addRange(paths);

				if (sh.getRenderMode() != 2)
				{
					FormatProperties fo = new FormatProperties();
					boolean growWidth = ListUtil.isNonZero(sh.getDirectProperty(1984));
					boolean growHeight = ListUtil.isNonZero(sh.getDirectProperty(1985));

					// The wrap margins from the projected extrusion box (as CodeTransform does for DrawingML).
					SceneBounds extrusion = DocumentSupport.computeShapeBounds(buildExtrusionBox(sh));
					DocumentSupport.applyWrapBounds(extrusion, growWidth, growHeight, fo);

					fo.frontDepth = (float) (((Integer) sh.getProperty(644)).intValue() / 12700.0);
					fo.depth = (float) (sh.getBackDepth() / 12700.0);

					fo.angle = (float) (((Integer) sh.getProperty(720)).intValue() / 65536.0);

					long ec_v = ByteUtil.sizeOf(extrusion.rect.width, extrusion.rect.height);
					long sp_v = sh.getBounds().getPackedSize();

					float ec_l;
					float a;

					a = Float.intBitsToFloat((int) ec_v);
					ec_l = Float.intBitsToFloat((int) sp_v);

					// Each axis has a shrink factor only when its grow property is non-zero, and
					// the factor is clamped to 0.01..1. For example, a factor computed above 1
					// becomes 1.
					float f1 = growWidth ? (float) Calculations.diffQuotientPlus(ec_l, a, ec_l, 1.0f) : 1.0f;

					a = ByteUtil.heightOf(ec_v);
					ec_l = ByteUtil.heightOf(sp_v);

					float f2 = growHeight ? (float) Calculations.diffQuotientPlus(ec_l, a, ec_l, 1.0f) : 1.0f;

					fo.scaleX = MathUtil2.clamp(f1, 0.01f, 1.0f);
					fo.scaleY = MathUtil2.clamp(f2, 0.01f, 1.0f);

					long size = ByteUtil.sizeOf(sh.getBounds().width * fo.scaleX, sh.getBounds().height * fo.scaleY);

					// The centre is half the scaled size plus the 16.16 origin offset as a
					// fraction of the size. Example: size 100 with offset 32768 gives 50 + 50 =
					// 100.
					fo.center = FontUtils.pointOf(Float.intBitsToFloat((int) size) / 2f + Float.intBitsToFloat((int) size) *
							(float) (sh.getOriginOffsetX() / 65536.0), ByteUtil.heightOf(size) / 2f + ByteUtil.heightOf(size) *
									(float) (sh.getOriginOffsetY() / 65536.0));

					// Camera coordinates are divided by 12700, the number of EMUs per point. Light
					// directions and levels use 16.16 values.
					double lx = (float) (((Integer) sh.getProperty(715)).intValue() / 12700.0);
					double ly = (float) (((Integer) sh.getProperty(716)).intValue() / 12700.0);
					double lz = (float) (((Integer) sh.getProperty(717)).intValue() / 12700.0);
					fo.cameraPosition = new Point2(lx, ly, lz);

					fo.rotationX = (float) (sh.getRotationAngleX() / 65536.0);
					fo.rotationY = (float) (-sh.getRotationAngleY() / 65536.0);

					fo.pivot = FontUtils.pointOf(Float.intBitsToFloat((int) size) / 2f, ByteUtil.heightOf(size) / 2f);
					int en = sh.getExtrusionColor();

					fo.color = new Color2(en);

					double lx1 = (float) (((Integer) sh.getProperty(723)).intValue() / 65536.0);
					double ly1 = (float) (((Integer) sh.getProperty(724)).intValue() / 65536.0);
					double lz1 = (float) (((Integer) sh.getProperty(725)).intValue() / 65536.0);
					fo.primaryLight = new Point2(lx1, ly1, lz1);

					double lx2 = (float) (((Integer) sh.getProperty(727)).intValue() / 65536.0);
					double ly2 = (float) (((Integer) sh.getProperty(728)).intValue() / 65536.0);
					double lz2 = (float) (((Integer) sh.getProperty(729)).intValue() / 65536.0);
					fo.secondaryLight = new Point2(lx2, ly2, lz2);
					fo.primaryLightLevel = (float) (((Integer) sh.getProperty(726)).intValue() / 65536.0);
					fo.secondaryLightLevel = (float) (((Integer) sh.getProperty(730)).intValue() / 65536.0);

					fo.metallic = (Boolean) sh.getProperty(766);
					fo.lightHarsh = (Boolean) sh.getProperty(767);
					fo.orientationAngle = (float) (sh.getOrientationAngle() / 65536.0);

					fo.wordArt = sh.isWordArt();
					fo.parallel = sh.isParallelProjection();
					fo.specularity = (float) (((Integer) sh.getProperty(640)).intValue() / 65536.0);
					fo.diffuse = (float) (((Integer) sh.getProperty(641)).intValue() / 65536.0);

					fo.secondaryLightOn = (Boolean) sh.getProperty(701);

					fo.lightingMode = !sh.isFlat() ? 1 : 0;

					// Render mode 0 uses one decorator class and other modes use another; both are
					// built from the same FormatProperties.
					BaseElementHandler decorator = sh.getRenderMode() == 0
							? new TableCellContext(fo, 1, false)
							: new ShapeFactory(fo);
					// The plane transform is taken off while rendering, so the decorator works in
					// local space. The children are then replaced by the rendered brush and the
					// transform is restored.
					Matrix2 currentMatrix = planes.transform.copy();
					planes.transform = null;
					Brush rendered = decorator.render(planes, false);
					planes.children.clear();
					planes.transform = currentMatrix;

					planes.add(rendered);
				}
			}
			else if (!sh.hasShadow())
			{
				// Without 3D or shadow, all fills are added before any outline, so outlines always
				// draw on top of every fill.
				PathSplitter splitter = new PathSplitter();

				// Fills first, scaling pattern fills to the path bounds.
				for (Bitmap2 path : paths)
				{
					GraphicsObject fill = path.fill;
					if (fill != null)
					{
						TransformablePath pattern = fill instanceof TransformablePath ? (TransformablePath) fill : null;
						// A pattern built from another path is scaled up to cover this path.
						// Example: path width 200 against source width 50 with no pen gives 4.
						// Factors of 1 or less become 1.
						if (pattern != null && pattern.graphicsContext != path)
						{
							FloatRect sourceBounds = getMeasurer().measure(pattern.graphicsContext);
							FloatRect pathBounds = getMeasurer().measure(path);
							ByteSource sourcePen = pattern.graphicsContext.stroke;
							float penWidth;
							if (sourcePen == null)
								penWidth = 0.0f;
							else
								penWidth = sourcePen.width;

							float scaleX = pathBounds.width / (sourceBounds.width - penWidth);
							float scaleY = pathBounds.height / (sourceBounds.height - penWidth);
							if (!(scaleX > 1.0f))
								scaleX = 1.0f;
							if (!(scaleY > 1.0f))
								scaleY = 1.0f;

							pattern.getTransform().scaleBy(scaleX, scaleY);
						}

						Bitmap2 fillPath = splitter.extract(path, false, true);
						planes.add(fillPath);

						// Fills give wrapType 0. Switching from another type drops what was
						// gathered, so fills only accumulate with other fills.
						if (wc != null)
						{
							if (wc.wrapType != 0)
							{
								wc.pendingPaths.clear();
								wc.polygonData = null;
								wc.wrapType = 0;
							}
							ByteUtil.addItem(wc.pendingPaths, fillPath);
						}
					}
				}

				if (rtfPictureDecorator != null)
					planes.add(rtfPictureDecorator);

				// With property 241 set, outlines only add to a bounds box, which becomes a
				// wrapType 4 rectangle.
				boolean boundsOnly = (Boolean) state.chartOptions.getTextPath().getProperty(241);
				FloatRect outlineBounds = new FloatRect();

				// Then outlines.
				for (Bitmap2 path : paths)
				{
					if (path.stroke != null)
					{
						if (wc != null)
						{
							if (boundsOnly)
								outlineBounds = FloatRect.union(outlineBounds, getMeasurer().measure(path));
							else
							{
								// Outlines replace any gathered fills and use wrapType 2.
								if (wc.wrapType != 2)
								{
									wc.pendingPaths.clear();
									wc.polygonData = null;
									wc.wrapType = 2;
								}
								ByteUtil.addItem(wc.pendingPaths, path);
							}
						}

						planes.add(splitter.extract(path, true, false));
					}
				}

				if (boundsOnly && wc != null)
				{
					wc.pendingPaths.clear();
					wc.polygonData = null;
					wc.shapePath = null;
					wc.wrapType = 4;
					wc.bounds = outlineBounds;
				}
			}
			else
			{
				// With a shadow, the path bounds are widened by the line outlines, and the paths
				// are shrunk so that the outlines fit back into the original box.
				if (paths.size() != 0)
				{
					Brush shadow = new Brush();
					shadow.addRange(paths);

					PageTransform geometry = state.geometry;

					Matrix2 pageMatrix = new Matrix2();
					FloatRect pageBounds = getMeasurer().measure(shadow);

					ArrayList<Bitmap2> paths2 = new ArrayList<Bitmap2>();

					ByteUtil.addRange(paths2, collectLines(shadow));
					ByteUtil.addRange(paths2, collectLines(shadow));

					// Extend the bounds by the outlines of all paths.
					float ml = pageBounds.x;
					float mt = pageBounds.y;
					float mr = pageBounds.right();
					float mb = pageBounds.bottom();

					for (Bitmap2 ld : paths2)
					{
						FloatRect thisBounds = getMeasurer().measure(ld);

						ml = Math.min(thisBounds.x, ml);
						mt = Math.min(thisBounds.y, mt);

						mr = Math.max(thisBounds.right(), mr);
						mb = Math.max(thisBounds.bottom(), mb);
					}

					float leftDelta = pageBounds.x - ml;
					float topDelta = pageBounds.y - mt;
					float rightDelta = mr - pageBounds.right();
					float bottomDelta = mb - pageBounds.bottom();

					float growX;
					float zoomX;
					// The width shrinks only when property 1984 is non-zero. Example: width 100
					// with 5 extra on each side gives a growth of 10 and a zoom of 0.9.
					if (sh.getDirectProperty(1984) != null && ((Integer) sh.getDirectProperty(1984)).intValue() != 0)
					{
						growX = leftDelta + rightDelta;
						zoomX = 1.0f - growX / pageBounds.width;
					}
					else
					{
						growX = 0.0f;
						zoomX = 1.0f;
					}

					float growY;
					float zoomY;
					// The height shrink also needs property 190 to be false.
					if (!(Boolean) sh.getProperty(190) && sh.getDirectProperty(1985) != null && ((Integer) sh.getDirectProperty(1985)).intValue() != 0)
					{
						growY = topDelta + bottomDelta;
						zoomY = 1.0f - growY / pageBounds.height;
					}
					else
					{
						growY = 0.0f;
						zoomY = 1.0f;
					}

					float leftTranslate = computeOffset(growX, pageBounds.width, rightDelta, leftDelta);
					float topTranslate = computeOffset(growY, pageBounds.height, bottomDelta, topDelta);

					// Translating, scaling and translating back scales about the pivot from
					// computeOffset, not about the origin.
					pageMatrix.translate(-leftTranslate, -topTranslate, 1);
					pageMatrix.scale(zoomX, zoomY, 1);
					pageMatrix.translate(leftTranslate, topTranslate, 1);

					geometry.pageMatrix = pageMatrix;
				}

				for (Bitmap2 path : paths)
				{
					Matrix2 pageMatrix = state.geometry.pageMatrix;
					if (pageMatrix != null)
						path.transform(pageMatrix);

					planes.add(path);
				}

				// Line outlines are inserted at index 0, so they sit under the shape paths and use
				// a copy of the plane transform.
				Brush lines = new Brush();

				for (Bitmap2 line : collectLines(planes))
					lines.add(line);

				Matrix2 planesMatrix = planes.transform;
				if (planesMatrix != null)
					lines.transform = planesMatrix.duplicate();

				planes.insert(0, lines);

				// The picture's outlines are inserted at the front, in their original order.
				if (rtfPictureDecorator != null)
				{
					planes.add(rtfPictureDecorator);

					int lineNumber = 0;

					for (Bitmap2 line : collectLines(rtfPictureDecorator))
					{
						planes.insert(lineNumber, line);
						lineNumber++;
					}
				}
			}
		}

		SeriesRenderer2 current = state;
		current.shape = new PictureGeometry(current.chartOptions,
				current.geometry,
				current.layout);

		// The text brush is built after PictureGeometry is stored, because the helper reads the
		// current state.
		Brush effectsBrush = new TextLayoutHelper(renderer, state).result;

		if (effectsBrush != null)
		{
			SeriesRenderer2 src = state;

			FloatPoint padding = TextLayoutHelper.computeBounds(src);

			if (wc != null)
			{
				// When nothing has been gathered for wrapping, the text bounds become the wrap
				// box. They are widened to the layout width minus padding. Example: width 100 with
				// padding 5 and 5 needs 90.
				boolean boundsEmpty = (wc.pendingPaths.size() > 0 || wc.polygonData != null || wc.shapePath != null || wc.bounds.isEmpty() == false) == false;
				if (boundsEmpty)
				{
					FloatRect bounds = getMeasurer().measure(effectsBrush);
					float requiredWidth = Float.intBitsToFloat((int) src.layout.endTime) - padding.y - padding.x;
					if (bounds.width < requiredWidth)
						bounds = new FloatRect(bounds.x, bounds.y, requiredWidth, bounds.height);

					wc.pendingPaths.clear();
					wc.polygonData = null;
					wc.shapePath = null;
					wc.wrapType = 4;
					wc.bounds = bounds;
				}
			}

			planes.add(effectsBrush);
		}

		if (ccv != null)
		{
			layout.renderer = new PolygonPointList(ccv);
			// The ring closes by itself (wrapIndex), so a last point repeating the first is dropped.
			PolygonPointList ring = layout.renderer;
			if (ring.size() > 1 && ring.getPoint(ring.size() - 1).bits == ring.getPoint(0).bits)
				ring.removePoint(ring.size() - 1);
		}
		else if (wc != null)
		{
			long size = ByteUtil.isEmptySize(startState.startOffset)
				? startState.shape.getBounds().getPackedSize()
				: startState.packedSize();

			if (wc.getWrapGeometry().size() != 0)
			{
				layout.renderer = wc.getWrapGeometry();
			}
			else
			{
				float width = Float.intBitsToFloat((int) size);
				float height = ByteUtil.heightOf(size);

				FloatRect bounds = new FloatRect(0.0f, 0.0f, width, height);

				layout.renderer = new PolygonPointList(bounds);
			}
		}
		else
		{
			layout.renderer = null;
		}

		// A shape under a parent of node type 17 with a source path gets a link over its whole
		// layout size.
		if (sh.getParentNode() != null && sh.getParentNode().getNodeType() == 17 && StringUtil.hasText(sh.getSourcePath()))
		{
			long desiredSize = state.layout.endTime;
			FloatRect bounds = new FloatRect(0L, desiredSize);
			planes.link = new ReferenceSpec(bounds, sh.getSourcePath(), sh.getScreenTip());
		}
	}

	/// <summary>
	/// Lazily creates the bounds calculator.
	/// </summary>
	public final BoundsCalculator getMeasurer()
	{
		if (measurer == null)
			measurer = new BoundsCalculator();

		return measurer;
	}

	public final Collection<Bitmap2> collectLines(Brush path) throws Exception
	{
		// The collection depends on the current state's shape, so this must run while state
		// belongs to the shape being decorated.
		DrawingShape shape = state.chartOptions;
		ChartStyle2 ine = new ChartStyle2(shape);

		return new PathTransformer2(ine).collect(path, true);
	}

	/**
	 * The 3-D box of a VML extrusion for DocumentSupport.computeShapeBounds: half the shape size,
	 * back depth (borderSize) and fore depth (644) in points, the x/y rotations, the parallel
	 * projection along the skew angle (720) or the perspective from the viewpoint depth (717).
	 */
	public static SceneBounds buildExtrusionBox(DrawingShape sh)
	{
		SceneBounds box = new SceneBounds();
		box.hasBorder = true;
		box.kind = 0;
		box.borderSize = (float) (sh.getBackDepth() / 12700.0);
		box.borderOffset = (float) (((Integer) sh.getProperty(644)).intValue() / 12700.0);
		box.rotationX = (float) (sh.getRotationAngleX() / 65536.0);
		box.rotationY = (float) (-sh.getRotationAngleY() / 65536.0);
		box.horizontalPreset = sh.isParallelProjection();
		box.presetAngle = (float) (((Integer) sh.getProperty(720)).intValue() / 65536.0);
		box.halfWidth = FontUtils.toFixed16(sh.getWidth() / 2.0);
		box.halfHeight = FontUtils.toFixed16(sh.getHeight() / 2.0);
		box.perspective = (float) (((Integer) sh.getProperty(717)).intValue() / 12700.0);
		box.rect = new FloatRect();
		return box;
	}
}
