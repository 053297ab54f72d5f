package app.codec2;

import app.chart2.ByteUtil;
import app.helpers.Calculations;
import app.layout.WordCalculations;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Maps the shapes of a {@link Brush} through the configured transforms.
 * <p>
 * {@link PathTransformer2} is an ElementVisitor that keeps a stack of element
 * transforms, projects every point of {@link PathBuilder}, {@link CurveSegment2}
 * and {@link Polyline} nodes, and builds one or two shifted copies of each
 * {@link Bitmap2}, coloured from the {@link ShapeTransformBase} configuration.
 */
public final class PathTransformer2 extends ElementVisitor {

	/** Stack of accumulated element transforms. */
	public ReverseStack<Matrix2> stack = new ReverseStack<Matrix2>();

	/** Moves the brush bounds so that the configured anchor lies at the origin. */
	public Matrix2 baseTransform;

	/** Transform applied to projected points of the current shape. */
	public Matrix2 transform;

	/** Configured matrix that also moves points back from the anchor. */
	public Matrix2 fallback;

	/** Transform of the brush itself, if it has one. */
	public Matrix2 offset;

	/** Collected output shapes. */
	public ArrayList<Bitmap2> output;

	/** Shapes being built for the current element, one per copy. */
	public ArrayList<Bitmap2> items;

	/** Paths being built for the current element, one per copy. */
	public ArrayList<PathBuilder> sources;

	/** Configuration supplying colours, offsets and the projection. */
	public ShapeTransformBase config;

	/** Whether a shape of the current brush has a fill. */
	public boolean hasTarget;

	/** Whether clipped fills are still emitted as fills. */
	public boolean preserveEmpty;

	/**
	 * Creates a new path transformer with the specified configuration.
	 * 
	 * @param config configuration for the transformation
	 */
	public PathTransformer2(ShapeTransformBase config) {
		this.config = config;
	}

	/**
	 * Sets the transform for the current shape.
	 * <p>
	 * For shapes with a fill and a border wider than 1, the shape is scaled
	 * about the centre of its transformed bounds so that the border fits, and
	 * the fallback transform is applied afterwards.
	 * <p>
	 * Otherwise the fallback transform is used, combined with the brush offset.
	 * 
	 * @param element The shape to transform (may be null)
	 */
	public void applyTransform(Bitmap2 element) throws Exception {
		// Here transform is a copy of fallback, so concatenating the offset leaves fallback itself
		// unchanged.
		if (element == null || element.stroke == null || element.fill == null
				|| element.stroke.width <= 1) {
			transform = fallback.copy();
			if (offset != null) {
				transform.concat(offset, 1);
			}
			return;
		}

		FloatRect bounds = new BoundsCalculator().measure(element);

		FloatRect intersection = currentTransform().transformRect(bounds);
		// The centre is a packed point: x is read back as the float bits in the low 32 bits, and y
		// through FontUtils.getY.
		long center = Calculations.packRatioLong(intersection.height, 2,
				intersection.y, intersection.x + intersection.width / 2);
		float borderWidth = element.stroke.width;
		float f1 = 1;
		float f2 = 1;
		// This grows the box so the border fits. For example, width 20 with border 4 gives f1 = 1
		// + 4 / 16 = 1.25. When the width is at most the border, the factor stays 1, which avoids
		// a zero or negative divisor.
		if (!(intersection.width <= borderWidth)) {
			f1 = f1 + (borderWidth / (intersection.width - borderWidth));
		}
		if (!(intersection.height <= borderWidth)) {
			f2 = f2 + (borderWidth / (intersection.height - borderWidth));
		}

		// Moving to the centre, scaling and moving back makes the scale act about the centre
		// rather than the origin.
		transform = new Matrix2();
		transform.translate(-Float.intBitsToFloat((int) center),
				-FontUtils.getY(center), 1);
		transform.scale(f1, f2, 1);
		transform.translate(Float.intBitsToFloat((int) center), FontUtils.getY(center),
				1);

		transform.concat(fallback, 0);
	}

	/**
	 * Pushes a new transformation onto the stack.
	 * <p>
	 * The new transformation is composed by copying the current top transform,
	 * then applying the provided transformation matrix. If the provided
	 * transform is null, an identity transform is used.
	 * 
	 * @param transform Transformation matrix to push (may be null)
	 */
	public void pushTransform(Matrix2 transform) {
		// The top is copied so that concatenating does not change the matrix already on the stack.
		Matrix2 m = currentTransform().copy();
		m.concat(transform == null ? new Matrix2() : transform, 0);

		stack.push(m);
	}

	/**
	 * Returns the current transformation matrix from the stack.
	 * <p>
	 * If the stack is empty, initializes it with an identity matrix and returns
	 * that. This ensures a valid transform is always available.
	 * 
	 * @return Current transformation matrix
	 */
	public Matrix2 currentTransform() {
		if (stack.size() == 0) {
			stack.push(new Matrix2());
		}

		Matrix2 transform = stack.peek();
		return transform;
	}

	/**
	 * Shifts a point by the configured offsets of the given copy.
	 * 
	 * @param p   Point as packed long (x, y as floats)
	 * @param tag Index of the copy
	 * @return Offset point as packed long
	 */
	public long offsetPoint(long p, int tag) {
		// The tag must index into both config.xOffsets and config.yOffsets: 0 always, and also 1
		// when copyMode is 1.
		return FontUtils.packPoint(Float.intBitsToFloat((int) p)
				+ (float) config.xOffsets.get(tag), FontUtils.getY(p)
				+ (float) config.yOffsets.get(tag));
	}

	/**
	 * Transforms all shapes of a brush and returns the resulting shapes.
	 * 
	 * @param instance   Source brush to transform
	 * @param emitefmpty Whether clipped fills are still emitted as fills
	 * @return Collection of transformed shapes
	 */
	public Collection<Bitmap2> collect(Brush instance, boolean emitefmpty)
			throws Exception {
		// Only the linear part of the brush transform is kept, because its translation is replaced
		// by 0, 0.
		if (instance.transform != null) {
			offset = new Matrix2(instance.transform.a,
					instance.transform.b, instance.transform.c,
					instance.transform.d, 0, 0);
		}

		preserveEmpty = emitefmpty;
		output = new ArrayList<Bitmap2>();

		FloatRect rectangle = WordCalculations.computeBounds(instance);
		Bitmap2 instance2 = instance.childCount() > 0 && instance.child(0) instanceof Bitmap2 ? (Bitmap2) instance
				.child(0)
				: null;
		// The stroke width comes only from a first child that is a Bitmap2; otherwise it is 0.
		float strokeWidth = instance2 != null && instance2.stroke != null ? instance2.stroke.width
				: 0;
		// Half the stroke is trimmed from each side. For example, x = 0, width 100 and stroke 4
		// give x = 2 and w = 96.
		float x = rectangle.x + strokeWidth / 2;
		float y = rectangle.y + strokeWidth / 2;
		float w = rectangle.width - strokeWidth;
		float h = rectangle.height - strokeWidth;
		baseTransform = new Matrix2();
		// With alignX = 0, dx = 0.5 * 96 = 48, so the anchor is the horizontal centre, 2 + 48 =
		// 50. With alignX = -0.5 the anchor is the left edge.
		float dx = (0.5f + (float) config.alignX) * w;
		float dy = (0.5f + (float) config.alignY) * h;
		baseTransform.translate(-dx - x, -dy - y, 1);

		fallback = new Matrix2((float) config.matrixA, (float) config.matrixB,
				(float) config.matrixC, (float) config.matrixD, 0, 0);
		fallback.translate(dx + x, dy + y, 1);
		// The visit callbacks fill output, so it must be created before this call.
		instance.accept(this);

		return output;
	}

	/**
	 * Copies the shape built for the given copy and fills it with that copy's
	 * colour, removing its border.
	 * 
	 * @param i Index of the copy
	 * @return New filled shape
	 */
	public Bitmap2 createItem(int i) {
		Bitmap2 dataInput = items.get(i).duplicate();
		dataInput.stroke = null;
		dataInput.fill = new ValueExpression(config.colors.get(i));
		return dataInput;
	}

	/**
	 * Pops the transform pushed for a brush.
	 */
	@Override
	public void visitPicture(Brush element) throws Exception {
		// This pairs with the push in visitPictureEnd; the two must stay balanced.
		stack.pop();
	}

	/**
	 * Projects the points of a curve segment and adds a shifted segment to
	 * every path being built.
	 * 
	 * @param element Curve segment to visit
	 */
	@Override
	public void visitPath(CurveSegment2 element) throws Exception {
		// sources is empty when visitLineEnd skipped an open path, so its segments are dropped.
		if (sources.size() == 0) {
			return;
		}

		long start = project(element.start);
		long end = project(element.end);
		long control = project(element.control1);
		long control2 = project(element.control2);

		for (int i = 0; i < sources.size(); i++) {
			CurveSegment2 target = new CurveSegment2(
					offsetPoint(start, i), offsetPoint(control, i),
					offsetPoint(control2, i), offsetPoint(end, i));
			sources.get(i).add(target);
		}
	}

	/**
	 * Adds every finished path to the shape built for the same copy.
	 * 
	 * @param element Path element to visit
	 */
	@Override
	public void visitLine(PathBuilder element) throws Exception {
		if (sources.size() == 0) {
			return;
		}

		for (int i = 0; i < sources.size(); i++) {
			items.get(i).add(sources.get(i));
		}
	}

	/**
	 * Pops the shape transform and emits the non-empty copies of the shape.
	 * <p>
	 * When the configuration asks for it, shapes without a visible fill or
	 * outline are skipped.
	 * 
	 * @param element Shape to visit
	 */
	@Override
	public void visitShape(Bitmap2 element) {
		// This pairs with the push in visitShapeEnd and runs even when nothing is emitted.
		stack.pop();

		if (items.size() == 0) {
			return;
		}
		if (config.skipInvisible()) {
			if ((element.fill == null || element.fill.isClipped())
					&& (element.stroke == null || element.stroke.graphics == null
							|| element.stroke.graphics.isClipped())) {
				return;
			}
		}

		// Copies are emitted last-first, so with two copies, copy 1 goes to output before copy 0.
		for (int i = items.size() - 1; i >= 0; i--) {
			if (items.get(i).childCount() != 0) {
				Bitmap2 b;
				// This reads as fill == null || (!preserveEmpty && fill.isClipped()).
				if (element.fill == null || !preserveEmpty
						&& element.fill.isClipped()) {
					// Without a usable fill, only the border is kept, outlined in the copy's colour.
					if (items.get(i).stroke == null) {
						// With no border, an empty shape is still added to output.
						b = new Bitmap2();
					} else {
						b = items.get(i).duplicate();
						b.fill = null;
						b.stroke = items.get(i).stroke.copy();
						b.stroke.graphics = new ValueExpression(
								config.colors.get(i));
					}
				} else {
					b = createItem(i);
				}
				
				ByteUtil.addTo(output, b);
			}
		}
	}

	/**
	 * Pushes the brush transform and records whether any of its shapes has a
	 * fill.
	 * 
	 * @param instance Brush to visit
	 */
	@Override
	public void visitPictureEnd(Brush instance) throws Exception {
		pushTransform(instance.transform);
		hasTarget = false;

		// A brush with zero or one child always leaves hasTarget false.
		if (instance.childCount() <= 1) {
			return;
		}

		for (int i = 0; i < instance.childCount(); i++) {
			Bitmap2 b = instance.child(i) instanceof Bitmap2 ? (Bitmap2) instance
					.child(i) : null;
			if (b != null && b.fill != null) {
				hasTarget = true;
				break;
			}
		}
	}

	/**
	 * Projects the points of a polyline and adds a shifted polyline to every
	 * path being built.
	 * 
	 * @param element Polyline element to visit
	 */
	@Override
	public void visitVertex(Polyline element) throws Exception {
		if (sources.size() == 0) {
			return;
		}

		Polyline[] r = new Polyline[sources.size()];

		for (int j = 0; j < sources.size(); j++) {
			r[j] = new Polyline();
		}

		for (int i = 0; i < element.points.count; i++) {
			long p = project(element.points.get(i));
			for (int j = 0; j < sources.size(); j++) {
				r[j].points.add(offsetPoint(p, j));
			}
		}

		for (int i = 0; i < sources.size(); i++) {
			sources.get(i).add(r[i]);
		}

	}

	/**
	 * Starts the paths built for a path element, one per copy.
	 * 
	 * @param element Path element to visit
	 */
	@Override
	public void visitLineEnd(PathBuilder element) throws Exception {
		sources = new ArrayList<PathBuilder>();
		// Once a brush has a filled shape, its open paths get no builder and are left out; closed
		// paths always get one.
		if (hasTarget && !element.closed) {
			;
		} else {
			PathBuilder vd1 = new PathBuilder();
			vd1.closed = element.closed;
			ByteUtil.addTo(sources, vd1);
		}

		// The size check is needed because the first builder may have been skipped above.
		if (config.copyMode == 1 && sources.size() > 0) {
			PathBuilder vd = sources.get(0).duplicate();
			ByteUtil.addTo(sources, vd);
		}
	}

	/**
	 * Pushes the shape transform, starts the shapes built for it, one per
	 * copy, and sets the transform for its points.
	 * 
	 * @param element Shape to visit
	 */
	@Override
	public void visitShapeEnd(Bitmap2 element) throws Exception {
		pushTransform(element.transform);
		items = new ArrayList<Bitmap2>();
		ByteUtil.addTo(items, new Bitmap2(element.stroke));
		if (config.copyMode == 1) {
			ByteUtil.addTo(items, new Bitmap2(element.stroke));
		}

		// This must follow pushTransform, because applyTransform measures against the current
		// stack top.
		applyTransform(element);
	}

	/**
	 * Emits the bounds of a bitmap tile as filled, closed rectangles.
	 * 
	 * @param element Bitmap tile to visit
	 */
	@Override
	public void visitBitmapData(GeometryTile element) throws Exception {
		// Passing null always takes the fallback branch.
		applyTransform(null);

		int nh = config.copyMode == 1 ? 2 : 1;

		FloatRect bounds = element.getPosition();
		if (element.transform != null) {
			bounds = element.transform.transformRect(bounds);
		}

		long[] points = { project(FontUtils.packPoint(bounds.x, bounds.y)),
				project(FontUtils.packPoint(bounds.right(), bounds.y)),
				project(FontUtils.packPoint(bounds.right(), bounds.bottom())),
				project(FontUtils.packPoint(bounds.x, bounds.bottom())), };

		items = new ArrayList<Bitmap2>();
		for (int i1 = 0; i1 < nh; i1++) {
			Polyline points2 = new Polyline();
			for (int v = 0; v < 4; v++) {
				points2.points.add(offsetPoint(points[v], i1));
			}

			PathBuilder point = new PathBuilder();
			point.add(points2);
			point.closed = true;

			Bitmap2 parent = new Bitmap2();
			parent.add(point);
			
			ByteUtil.addTo(items, parent);
		}

		for (int i = items.size() - 1; i >= 0; i--) {
			if (items.get(i).childCount() != 0) {
				ByteUtil.addTo(output, createItem(i));
			}
		}
	}
	
	/**
	 * Determines whether an element should be visited.
	 * <p>
	 * Skips elements of kind 32768 (0x8000).
	 * 
	 * @param element Element to check
	 * @return true if element should be visited
	 */
	@Override
	public boolean shouldVisit(VisitFilter element) throws Exception {
		if (element.kind == 32768) {
			return false;
		}
		return true;

	}

	/**
	 * Projects a point.
	 * <p>
	 * Applies the current stack transform and the base transform, divides by
	 * the configured perspective term, and applies the current shape transform.
	 * 
	 * @param p0 Input point as packed long
	 * @return Transformed point as packed long
	 */
	public long project(long p0) {
		long z0 = currentTransform().transformPoint(p0);
		long z = baseTransform.transformPoint(z0);
		int xv = (int) z;
		// Both coordinates are divided by the same value y. If it is 0, float division gives
		// infinite or NaN coordinates.
		double aa = 10f * Float.intBitsToFloat(xv) * config.perspectiveX;
		float y = (float) Calculations.productSumThree(10f * FontUtils.getY(z),
				config.perspectiveY, aa, 1.0);
		z = FontUtils.packPoint(Float.intBitsToFloat(xv) / y,
				FontUtils.getY(z) / y);
		// This uses the transform set by the last applyTransform call, so that call must come
		// first for each shape or tile.
		z = this.transform.transformPoint(z);
		return z;
	}

}
