/*
 * Draws an auto shape from its evaluated geometry and reports its connection sites. drawShape
 * pushes the shape's flip-and-rotate transform and asks a MapRenderer for the outline paths; it
 * uses the shape's own MapRenderer, or the first child's that has geometry. It then runs
 * renderSymbols' first effect pass, the plain fills in renderLines, the second effect pass and the
 * outlines in renderLabels, and finally pops the transform. Fills come from buildTile, which
 * caches them by flag byte in a six-slot array owned by each caller, and outlines come from
 * buildLabel. When the render context belongs to another visible slide, both re-render their style
 * against that slide and then restore the shape's own slide.
 */
package app.chart2;

import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.drawing3.RasterImage;
import app.drawing3.Graphics;
import app.drawing3.Brush;
import app.drawing3.Pen;
import app.drawing3.SolidBrush;
import app.drawing3.Color2;
import app.drawing3.BaseImage;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;
import app.graphics.Matrix2;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import app.cache.ImageSource;
import app.io2.MemoryStream;
import app.image.model.ImageFormat;
import app.media.chunks.MatrixConverter;
import app.text.SystemArray;
import app.collections2.LookupMap;
import app.helpers.Calculations;

public abstract class BaseShape extends Shape implements CountedItem {

	/**
	 * Shared by every BaseShape instance; renderLines holds it while building and drawing fills,
	 * so fill rendering of all shapes runs one at a time.
	 */
	public static Object LOCK = new Object();

	/**
	 * Style reference; it is null until initOverlay or resetDefaults creates it, and getStyleRef
	 * returns it as is.
	 */
	public EffectTransform overlay;
	/**
	 * Starts as the SlideCollection.EMPTY sentinel; getOrCreateCache replaces it with a real
	 * collection on first use.
	 */
	public SlideCollection cache;
	/**
	 * Geometry evaluator; its state depth is -1 when the shape has no geometry of its own, which
	 * drawShape and getCount rely on.
	 */
	public MapRenderer dataSource;

	public BaseShape(ParentProvider containerNode, SeriesPoint textBodyBase) {
		super(containerNode, textBodyBase);
		this.overlay = null;
		this.cache = SlideCollection.EMPTY;
		this.dataSource = new MapRenderer(this);
		this.handle = new LineFormat2(this);
	}

	/**
	 * The fill owner of this shape's fillFormat, the same object buildTile styles when given
	 * FillFormat data.
	 */
	public Styled2 getFillStyle() {
		return this.fillFormat.getFillOwner();
	}

	/**
	 * Returns connection sites in points. The guide expressions are evaluated for the current
	 * size, then each site's x and y are resolved, scaled back from EMUs and offset by the box
	 * origin. It falls back to the base-class points when the box has a NaN coordinate, when no
	 * evaluator applies or when the evaluator lists no sites.
	 */
	@Override
	public FloatPoint[] getConnectionPoints() {
		RotatedBox localRectangleF = getRotatedBox();
		float x = localRectangleF.x;
		float y = localRectangleF.y;
		float w = localRectangleF.width;
		float h = localRectangleF.height;
		if ((ValueConverter.isFloatNaN(x)) || (ValueConverter.isFloatNaN(y)) || (ValueConverter.isFloatNaN(w)) || (ValueConverter.isFloatNaN(h))) {
			return super.getConnectionPoints();
		}
		MapRenderer dataSource = this.dataSource;

		GuideEvaluator evaluator = dataSource.state;
		// A non-zero depth means the sites live on the parent evaluator, which may itself be null
		// and is checked next.
		if (evaluator.depth != 0) {
			evaluator = evaluator.parent;
		}
		if (evaluator == null) {
			return super.getConnectionPoints();
		} else {
			FloatPoint[] localList = null;
			// Single-element arrays serve as out-parameters that evaluateExpressions fills.
			byte[][] charData = {null};
			double[][] numData = {null};
			// guide values are evaluated in EMUs (12700 per point)
			dataSource.evaluateExpressions(w * 12700.0F, h * 12700.0F, charData, numData);
			byte[] chars = charData[0];
			double[] nums = numData[0];
			SpanValue[] paths = evaluator.paths;
			if (paths != null) {
				localList = (FloatPoint[]) SystemArray.getUnderlying(SystemArray.createArray(ObjectConverter.typeOf(FloatPoint.class), paths.length));
				for (int i = 0; i < localList.length; i++) {
					SpanValue path = paths[i];
					// Example: a 100-point-wide box passes its width as 1,270,000 EMUs, and a site
					// that resolves to 635,000 EMUs lands 50 points right of x.
					float x1 = evaluator.resolveFloat(nums, chars, path.bounds.x) / 12700.0F + x;
					float y2 = evaluator.resolveFloat(nums, chars, path.bounds.y) / 12700.0F + y;
					localList[i] = new FloatPoint(x1, y2);
				}
			}
			return (localList == null) ? super.getConnectionPoints() : localList;
		}
	}

	/**
	 * Builds the fill for one flag value, or returns it from hash. The flag byte, read as
	 * unsigned, is the slot index and must be below hash.length; flag 0 yields null without
	 * touching the cache. The type of data picks the fill: a FillFormat uses this shape's own fill
	 * owner, a PictureFillFormat builds a picture fill, and a CellStyleModel uses its border's
	 * effective fill. For any other data null is stored, so the next call tries again.
	 */
	public EffectList buildTile(BaseRenderer rend, RotatedBox bounds, GraphicsPath path, EffectList[] hash, byte flags, Rule data, Shape[] stack, Renderer ctx) {
		byte key = flags;
		int index = key & 0xFF;
		EffectList obj = hash[index];
		if (obj != null) {
			return obj;
		}
		if (flags == 0) {
			return null;
		} else {
			if (ObjectConverter.isInstanceOfType(data, FillFormat.class)) {
				ActorState fillOwner = fillFormat.getFillOwner();
				Slide2 otherSlide = null;

				// Only a render context pointing at a different Slide2 with a visible mapper
				// triggers the temporary re-render below.
				if ((ctx != null) && (ctx.context != getSlideRoot())) {
					otherSlide = ObjectConverter.castOrNull(ctx.context, Slide2.class);
				}
				boolean swapSlide = ((otherSlide != null) && (otherSlide.mapper.isVisible()));

				if (swapSlide) {
					fillOwner.render(otherSlide, StylePair.EMPTY);
				}

				// A dirty fill on a placeholder is laid out over the owner frame's box with no
				// path, in place of this shape's bounds and path.
				PointStyle fillBounds = (!fillOwner.dirty || !isPlaceholder()) ? bounds : getOwnerFrame().getPointStyle();
				GraphicsPath fillPath = (!fillOwner.dirty || !isPlaceholder()) ? path : null;

				RenderContext context = new RenderContext(fillBounds, rend, fillPath, getSlideRoot(), getCount(), ctx);

				obj = new EffectList(context, fillOwner, flags, getGeometry());
				// Re-renders against this shape's own slide, so the fill owner ends up as it was
				// before the swap.
				if (swapSlide) {
					fillOwner.render(getSlideRoot(), StylePair.EMPTY);
				}

				int opaque = fillOwner.getTransparency();
				// When both this placeholder's fill and its owner frame's fill report transparency
				// 2, the fill gets a transform that maps this frame's flip-and-rotate onto the
				// owner frame's.
				if ((opaque == 2) && (isPlaceholder()) && (ObjectConverter.isInstanceOfType(getOwnerFrame().fillFormat, FillFormat.class)) && (getOwnerFrame().fillFormat.getFillOwner().getTransparency() == 2)) {

					RotatedBox d = (RotatedBox) getPointStyle();
					// anchorX == 1 mirrors x about the frame position, so x becomes 2*posX - x
					// (posX 50 maps x 30 to 70), and anchorY works the same way for y. With
					// exactly one axis mirrored, the rotation angle is negated.
					Matrix2 frameMatrix = new Matrix2(d.anchorX == 1 ? -1.0F : 1.0F, 0.0F, 0.0F, d.anchorY == 1 ? -1.0F : 1.0F, d.anchorX == 1 ? d.getPositionX() * 2.0F : 0.0F, d.anchorY == 1 ? d.getPositionY() * 2.0F : 0.0F);

					if (!ValueConverter.isFloatNaN(d.rotation)) {
						frameMatrix.rotateAbout(d.anchorX == 1 ^ d.anchorY == 1 ? -d.rotation : d.rotation, new FloatPoint(d.getPositionX(), d.getPositionY()), 0);
					}

					Matrix2 localMatrix1 = frameMatrix;

					AffineMatrix frameAffine = MatrixConverter.toAffine(localMatrix1);

					if (frameAffine.isInvertible()) {
						RotatedBox ownerBox = (RotatedBox) getOwnerFrame().getPointStyle();
						Matrix2 ownerMatrix = new Matrix2(ownerBox.anchorX == 1 ? -1.0F : 1.0F, 0.0F, 0.0F, ownerBox.anchorY == 1 ? -1.0F : 1.0F, ownerBox.anchorX == 1 ? ownerBox.getPositionX() * 2.0F : 0.0F, ownerBox.anchorY == 1 ? ownerBox.getPositionY() * 2.0F : 0.0F);

						if (!ValueConverter.isFloatNaN(ownerBox.rotation)) {
							ownerMatrix.rotateAbout(ownerBox.anchorX == 1 ^ ownerBox.anchorY == 1 ? -ownerBox.rotation : ownerBox.rotation, new FloatPoint(ownerBox.getPositionX(), ownerBox.getPositionY()), 0);
						}

						AffineMatrix ownerAffine = MatrixConverter.toAffine(ownerMatrix);

						// Inverting this frame's transform and appending the owner's gives a map
						// from this frame's drawing into the owner frame's. If the frame matrix
						// cannot be inverted, transform is left unset.
						frameAffine.invert();

						frameAffine.concatenate(ownerAffine, 0);

						obj.transform = ObjectConverter.castOrNull(frameAffine.copy(), AffineMatrix.class);
					}
				}
			} else if (ObjectConverter.isInstanceOfType(data, PictureFillFormat.class)) {
				RenderContext usage = new RenderContext(bounds, rend, path, getSlideRoot(), getCount(), ctx);
				usage.layout = rend;

				obj = new EffectList(usage, getGeometry(), (PictureFillFormat) data);
			} else if (ObjectConverter.isInstanceOfType(data, CellStyleModel.class)) {
				ActorState borderFill = (ActorState) ((CellStyleModel) data).getBorder().getEffectiveFill();
				PointStyle fillBounds = (!borderFill.dirty || !isPlaceholder()) ? bounds : getOwnerFrame().getPointStyle();
				GraphicsPath fillPath = (!borderFill.dirty || !isPlaceholder()) ? path : null;

				// Unlike the other branches, this context gets the renderer's current matrix and
				// no count.
				RenderContext renderContext = new RenderContext(fillBounds, rend.getCurrentMatrix(), fillPath, getSlideRoot(), ctx);

				obj = new EffectList(renderContext, borderFill, flags, getGeometry());
			}
			hash[index] = obj;
			return obj;
		}
	}

	/**
	 * Builds the line drawing for one path from the shape's effective line style, using the same
	 * slide swap as buildTile. It caches nothing, and renderSymbols copies its result.
	 */
	public final MathShape buildLabel(RotatedBox bounds, Matrix2 mat, GraphicsPath path, Renderer ctx) {
		LineStyle2 lineStyle = resolveHandle(this).getEffectiveFormat();

		Slide2 otherSlide = null;

		if ((ctx != null) && (ctx.context != getSlideRoot())) {
			otherSlide = ObjectConverter.castOrNull(ctx.context, Slide2.class);
		}

		boolean swapSlide = ((otherSlide != null) && (otherSlide.mapper.isVisible()));

		if (swapSlide) {
			StylePair pair = StylePair.EMPTY;
			lineStyle.render(otherSlide, pair);
		}

		RenderContext context = new RenderContext(bounds, mat, path, getSlideRoot(), ctx);

		MathShape obj = new MathShape(context, lineStyle);

		if (swapSlide) {
			lineStyle.render(getSlideRoot(), StylePair.EMPTY);
		}
		return obj;
	}

	/**
	 * Draws the effects of fmt around each path, with ignore selecting the pass. When ignore is
	 * true it draws the reflection and the geometry, glow, border, shadow and blend effects; when
	 * false it draws only the blurred outer shadow. Each effect needs a fill with data or a line,
	 * and nothing is drawn when fmt is null or there are no positions. fmt must be a
	 * PortionFormatData, and ctx must be non-null whenever a fill carries an image source.
	 */
	public final void renderSymbols(BaseRenderer render, Renderer ctx, HitInfo[] positions, RotatedBox bounds, Rule data, Marker2 fmt, Shape[] stack, boolean ignore) {
		GraphicsPath path2;
		double f1;
		if ((fmt == null) || (positions.length == 0)) {
			return;
		}
		// Fill cache shared by all positions in this call and indexed by fill flag.
		EffectList[] cache = new EffectList[6];

		for (int i = 0; i < positions.length; i++) {
			if ((positions[i].stroke != 0) || (positions[i].fill != 0)) {
				// A position gets a fill only when its fill flag is set and a line only when its
				// stroke flag is set, and in both cases only if its path has points.
				EffectList obj = (positions[i].fill != 0) && (positions[i].path.getPointCount() != 0) ? buildTile(render, bounds, positions[i].path, cache, positions[i].fill, data, stack, ctx) : null;

				MathShape math = (positions[i].stroke != 0) && (positions[i].path.getPointCount() != 0) ? buildLabel(bounds, render.getCurrentMatrix(), positions[i].path, ctx).copy() : null;

				ImageSource effectsObj = obj != null ? obj.imageSource : null;

				GraphicsPath path1 = positions[i].path;

				// reflection, drawn in the first pass
				if ((((PortionFormatData) fmt).getNumericProperties() != null) && (ignore)) {
					NumberFormatter renderer = new NumberFormatter(((PortionFormatData) fmt).getNumericProperties());

					if (((obj != null) && (obj.getDataSize() != 0)) || ((math != null) && (math.hasLine()))) {
						// path2 is the copy that gets drawn; path3 is a scratch copy used only to
						// measure the reflected bounds.
						path2 = ObjectConverter.castOrNull(path1.deepClone(), GraphicsPath.class);

						new AffineMatrix();
						AffineMatrix mat1 = new AffineMatrix(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
						AffineMatrix mat2 = new AffineMatrix(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
						GraphicsPath path3 = ObjectConverter.castOrNull(path2.deepClone(), GraphicsPath.class);
						try {
							// When the reflection does not rotate with the shape, the current
							// transform is replaced by the one popped beneath it, and the path is
							// carried through both before its bounds are measured.
							if (!renderer.glowEffectiveData.isEnabled()) {
								Matrix2 currentMatrix = render.getCurrentMatrix();
								Matrix2 parentMatrix = render.popMatrix();
								render.pushTransform(currentMatrix, false);
								Matrix2 parentInverse = MatrixConverter.invertMatrix(parentMatrix);
								AffineMatrix parentInverseAffine = MatrixConverter.toAffine(parentInverse);
								AffineMatrix affineB = MatrixConverter.toAffine(currentMatrix);
								affineB.concatenate(parentInverseAffine, 1);
								path3.transform(affineB);
								mat1 = affineB;
							}
							// A stroked path is widened by its pen so the measured bounds include
							// the line width; otherwise it is flattened to plain segments.
							if ((math != null) && (math.hasLine())) {
								path3.widen(math.createRenderer(), null);
							} else {
								path3.flattenDefault();
							}
							RectangleF reflectedBounds = path3.getBounds().copy();
							// Scales x and y by the glow data's offset and margin percentages and
							// shifts y by twice the bottom edge. With a y factor of -1 this
							// mirrors about the bottom: for bounds y=10 and height 20 the shift is
							// 60, so y=30 stays at 30 and y=10 moves to 50.
							AffineMatrix affineA = new AffineMatrix((float) (renderer.glowEffectiveData.getOffset() / 100.0D), 0.0F, 0.0F, (float) (renderer.glowEffectiveData.getMargin() / 100.0D), 0.0F, (reflectedBounds.y + reflectedBounds.height) * 2.0F);

							AffineMatrix offsetShift = new AffineMatrix(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, (float) renderer.glowEffectiveData.getOpacity());

							// mat2 chains the optional transform swap, the mirror and a vertical
							// shift by the value of getOpacity.
							mat2.concatenate(mat1, 1);
							mat2.concatenate(affineA, 1);
							mat2.concatenate(offsetShift, 1);
						} finally {
							if (path3 != null) {
								path3.dispose();
							}
						}

						path2.transform(mat2);

						float strokeWidth = (math != null) && (math.hasLine()) ? (float) math.getWidth() : 0.0F;

						double blurRadius = renderer.glowEffectiveData.getAngle();

						RectangleF pathBox = path2.getBounds().copy();

						// Pads each side by the blur radius plus the stroke width plus 2. Example:
						// blur 6 and stroke width 2 put the origin 10 left of and above the path
						// bounds, and f1 adds 2 × (4 + 6) = 20 to each dimension.
						float strokeMargin = strokeWidth + 2.0F;
						FloatPoint origin = new FloatPoint(pathBox.x - (ObjectConverter.toInt32(Double.valueOf(blurRadius), 14) + strokeMargin), pathBox.y - (ObjectConverter.toInt32(Double.valueOf(blurRadius), 14) + strokeMargin));

						AffineMatrix toOrigin = new AffineMatrix(1.0F, 0.0F, 0.0F, 1.0F, -origin.getX(), -origin.getY());

						// Moves the path so the padded corner sits at the image's (0,0).
						path2.transform(toOrigin);

						f1 = (strokeMargin + blurRadius) * 2.0D;

						RasterImage image = new RasterImage(Calculations.decodeSumValue(pathBox.width, f1, 14), Calculations.decodeSumValue(pathBox.height, f1, 14), 2498570);

						try {
							if (render.buffer != null) {
								image.setResolution(render.buffer.getDpiX(), render.buffer.getDpiY());
							}
							Graphics graphics = ShapeTextHelper.createParagraphFormat(image, render);
							try {
								AffineMatrix drawMatrix = new AffineMatrix();
								drawMatrix.concatenate(mat2, 1);
								drawMatrix.concatenate(toOrigin, 1);

								renderer.drawEffectLayers(graphics, path2, obj, math, drawMatrix);
							} finally {
								graphics.dispose();
							}
							renderer.applyGlowAlpha(image, pathBox.height);

							// Blur is applied only above radius 4, with a standard deviation of
							// one third of the radius.
							if (blurRadius > 4.0D) {
								double deviation = 0.33333334F * blurRadius;
								ValueConverter.gaussianBlurBitmap(image, deviation, 4);
							}

							// The image goes back at origin, which undoes the shift into image
							// space.
							renderer.drawGlowBounds(render, image, origin.duplicate());
						} finally {
							image.dispose();
						}
						path2.dispose();
					}
				}
				// blurred outer shadow, drawn in the second pass
				if ((((PortionFormatData) fmt).getOuterShadow() != null) && (!ignore)) {
					NumericValues shadow = ((PortionFormatData) fmt).getOuterShadow();
					if (((obj != null) && (obj.getDataSize() != 0)) || ((math != null) && (math.hasLine()))) {
						path2 = ObjectConverter.castOrNull(path1.deepClone(), GraphicsPath.class);

						float blurRadius = (float) shadow.getBlurRadius();

						RectangleF pathBox = path2.getBounds().copy();

						// Pads each side by half the blur radius plus 4; for example, blur 10
						// gives 9, and the image grows by 18 in each dimension.
						float margin = blurRadius / 2.0F + 4.0F;
						FloatPoint origin = new FloatPoint(pathBox.x - margin, pathBox.y - margin);

						AffineMatrix toOrigin = new AffineMatrix(1.0F, 0.0F, 0.0F, 1.0F, -origin.getX(), -origin.getY());
						path2.transform(toOrigin);

						float angle = shadow.getDirection();

						float distance = (float) shadow.getDistance();

						GraphicsPath path3 = ObjectConverter.castOrNull(path2.deepClone(), GraphicsPath.class);

						RectangleF shiftedBounds = path3.getBounds().copy();

						float midX = shiftedBounds.x + shiftedBounds.width / 2.0F;
						float midY = shiftedBounds.y + shiftedBounds.height / 2.0F;

						AffineMatrix affine = new AffineMatrix();

						// Rotating about the path centre, translating along x and rotating back
						// moves path3 by distance along the direction angle without turning it.
						// With angle and distance both 0 it stays where it is.
						if ((angle != 0.0F) || (distance != 0.0F)) {
							AffineMatrix offset = new AffineMatrix();

							offset.rotateAround(angle, new FloatPoint(midX, midY));
							offset.translate(-distance, 0.0F);
							offset.rotateAround(-angle, new FloatPoint(midX, midY));

							affine.concatenate(offset, 1);
						}

						path3.transform(affine);

						Brush shadowRegion = new Brush(path3);
						BaseImage createdImage = null;
						try {
							float padding = margin * 2.0F;
							RasterImage image = new RasterImage(ObjectConverter.toInt32(Float.valueOf(pathBox.width + padding), 13), ObjectConverter.toInt32(Float.valueOf(pathBox.height + padding), 13), 2498570);
							createdImage = image;
							if (render.buffer != null) {
								image.setResolution(render.buffer.getDpiX(), render.buffer.getDpiY());
							}
							Graphics graphics = ShapeTextHelper.createParagraphFormat(image, render);
							try {
								// Only a fill with data puts shadow pixels in the image.
								// Everything outside the shifted shape is painted in the shadow
								// colour, its edge is stroked with a 1-pixel smoothed pen, and
								// pixels that are still transparent are replaced by a fixed grey.
								// Without fill data nothing is painted, but the image still goes
								// through the blur and drawing below.
								if ((obj != null) && (obj.getDataSize() != 0)) {
									graphics.clear(Color2.fromArgb(0).copy());
									Color2 shadowColor = Color2.fromArgb(shadow.getColor()).copy();
									app.drawing3.Transformable brush = new SolidBrush(shadowColor.copy());
									try {
										Brush outside = new Brush(new RectangleF(0.0F, 0.0F, image.getWidth(), image.getHeight()));
										try {
											outside.exclude(shadowRegion);
											graphics.fillPath(brush, outside);
										} finally {
											outside.dispose();
										}
									} finally {
										brush.dispose();
									}
									graphics.setSmoothingMode(4);
									graphics.drawPenPath(new Pen(shadowColor.copy(), 1.0F), path3);
									ShapeTextHelper.replaceTransparentPixels(image, Color2.fromComponents(0, 128, 128, 128).copy());
								}
							} finally {
								graphics.dispose();
							}
							// The blur deviation is one third of the blur radius.
							ValueConverter.gaussianBlurBitmap(image, blurRadius * 0.33333334F, 4);
							RasterImage shadowImage = new RasterImage(image.getWidth(), image.getHeight(), 2498570);
							try {
								Graphics shadowGraphics = ShapeTextHelper.createParagraphFormat(shadowImage, render);
								try {
									AffineMatrix scale = new AffineMatrix(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
									AffineMatrix shift = new AffineMatrix(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
									// The direction picks the clip correction. From 0 to 90 it
									// shifts down one pixel and shrinks; above 90 up to 135 it
									// shifts down with a scale of exactly 1; above 135 up to 270
									// it only shrinks; above 270 it shifts right and shrinks. A
									// negative direction matches no range and leaves both matrices
									// as identity. Shrinking turns width w into w - 1 about the
									// centre, so 50 becomes 49, a factor of 0.98.
									float direction = shadow.getDirection();
									// shrink the clip by one pixel around the centre, shifted by the shadow direction
									if ((direction >= 0.0F) && (direction <= 90.0F)) {
										shift.translate(0.0F, 1.0F);
										RectangleF pathBounds = path2.getBounds().copy();
										float centerX = pathBounds.x + pathBounds.width / 2.0F;
										float centerY = pathBounds.y + pathBounds.height / 2.0F;
										scale.translate(centerX, centerY);
										scale.scale((pathBounds.width - 1.0F) / pathBounds.width, (pathBounds.height - 1.0F) / pathBounds.height, 0);
										scale.translate(-centerX, -centerY);
									}
									if ((direction > 90.0F) && (direction <= 135.0F)) {
										shift.translate(0.0F, 1.0F);
										RectangleF pathBounds = path2.getBounds().copy();
										float centerX = pathBounds.x + pathBounds.width / 2.0F;
										float centerY = pathBounds.y + pathBounds.height / 2.0F;
										scale.translate(centerX, centerY);
										scale.scale(pathBounds.width / pathBounds.width, pathBounds.height / pathBounds.height, 0);
										scale.translate(-centerX, -centerY);
									}
									if ((direction > 135.0F) && (direction <= 270.0F)) {
										RectangleF pathBounds = path2.getBounds().copy();
										float centerX = pathBounds.x + pathBounds.width / 2.0F;
										float centerY = pathBounds.y + pathBounds.height / 2.0F;
										scale.translate(centerX, centerY);
										scale.scale((pathBounds.width - 1.0F) / pathBounds.width, (pathBounds.height - 1.0F) / pathBounds.height, 0);
										scale.translate(-centerX, -centerY);
									}
									if (direction > 270.0F) {
										shift.translate(1.0F, 0.0F);
										RectangleF pathBounds = path2.getBounds().copy();
										float centerX = pathBounds.x + pathBounds.width / 2.0F;
										float centerY = pathBounds.y + pathBounds.height / 2.0F;
										scale.translate(centerX, centerY);
										scale.scale((pathBounds.width - 1.0F) / pathBounds.width, (pathBounds.height - 1.0F) / pathBounds.height, 0);
										scale.translate(-centerX, -centerY);
									}
									// The shift is applied before the scale, so the scaling centre
									// is the one measured on the unshifted path.
									path2.transform(shift);
									path2.transform(scale);
									// The blurred image is drawn through path2, the unshifted
									// outline, using clip mode 1.
									shadowGraphics.setClipGraphicsPath(path2, 1);
									shadowGraphics.drawImageAtPointF(image, new FloatPoint(0.0F, 0.0F));
									// The shadow is placed at the padded origin, converted to
									// whole pixels.
									int left = ObjectConverter.toInt32(origin.getX(), 13);
									int top = ObjectConverter.toInt32(origin.getY(), 13);
									// The vector canvas gets the shadow as encoded picture data, not
									// as a raster draw.
									if (ObjectConverter.isInstanceOfType(render, ShapeCanvas.class)) {
										MemoryStream stream = new MemoryStream(0);
										try {
											shadowImage.saveAs(stream, ImageFormat.getPng());
											render.drawWithBounds(new ImageFile(stream.toArray()), new RectangleF(left, top, shadowImage.getWidth(), shadowImage.getHeight()), new Item());
										} finally {
											stream.dispose(true);
										}
									} else {
										render.setSize(shadowImage, left, top);
									}
								} finally {
									shadowGraphics.dispose();
								}
							} finally {
								shadowImage.dispose();
							}
						} finally {
							// The first image is disposed here through createdImage, which stays
							// null if the RasterImage constructor fails.
							path3.dispose();
							path2.dispose();
							shadowRegion.dispose();
							if (createdImage != null) {
								createdImage.dispose();
							}
						}
					}

				}

				// The remaining effects run only in the first pass and receive the original path
				// together with the fill and line. The border and shadow effects are skipped at
				// radius 0, the same test canDrawPlain and canDrawLabels use.
				if ((((PortionFormatData) fmt).getGeometryEffect() != null) && (ignore)) {
					new GeometryRenderer(((PortionFormatData) fmt).getGeometryEffect()).draw(render, path1, obj, math, getPointStyle());
				}

				if ((((PortionFormatData) fmt).getGlow() != null) && (ignore)) {
					new GlowRenderer(((PortionFormatData) fmt).getGlow()).drawBorderGlow(render, path1, obj, math);
				}

				if ((((PortionFormatData) fmt).getBorderEffect() != null) && (((PortionFormatData) fmt).getBorderEffect().getRadius() != 0.0D) && (ignore)) {
					new BorderRenderer(((PortionFormatData) fmt).getBorderEffect()).draw(render, path1, obj, math);
				}

				if ((((PortionFormatData) fmt).getShadowEffect() != null) && (((PortionFormatData) fmt).getShadowEffect().getRadius() != 0.0D) && (ignore)) {
					new ShadowEffect4(((PortionFormatData) fmt).getShadowEffect()).drawShadow(render, path1, obj, math);
				}

				if ((((PortionFormatData) fmt).getBlendEffect() != null) && (ignore)) {
					new BlendRenderer(((PortionFormatData) fmt).getBlendEffect()).renderShadow(render, path1, obj, math);
				}
				// A fill whose image source is not found in ctx is released once its effects are
				// drawn.
				if ((effectsObj != null) && (ctx.findMatchingEntry(effectsObj.source) == null)) {
					obj.release();
				}
			}
		}
	}

	/**
	 * Skips hidden shapes and shapes whose box is 0 by 0 or has a NaN coordinate. Those exits only
	 * undo the hyperlink, because no transform has been pushed yet. A box with only one zero side
	 * is still drawn.
	 */
	@Override
	public void drawShape(BaseRenderer renderer, Renderer ctx, NoOpSink options) {
		if (hidden) {
			return;
		}
		RotatedBox bounds = getRotatedBox();

		if (hidden) {
			return;
		}

		if (primaryFrame != null) {
			renderer.pushHyperlink(primaryFrame);
		}

		if ((bounds.width == 0.0F) && (bounds.height == 0.0F)) {
			if (primaryFrame != null) {
				renderer.onReset();
			}
			return;
		}

		float x1 = bounds.x;
		float y1 = bounds.y;
		float w1 = bounds.width;
		float h1 = bounds.height;

		if ((ValueConverter.isFloatNaN(x1)) || (ValueConverter.isFloatNaN(y1)) || (ValueConverter.isFloatNaN(w1)) || (ValueConverter.isFloatNaN(h1))) {
			if (primaryFrame != null) {
				renderer.onReset();
			}
			return;
		}

		// Pushed here and popped at the end, so every path below is drawn in the shape's flipped
		// and rotated frame.
		Matrix2 localMatrix = new Matrix2(bounds.anchorX == 1 ? -1.0F : 1.0F, 0.0F, 0.0F, bounds.anchorY == 1 ? -1.0F : 1.0F, bounds.anchorX == 1 ? bounds.getPositionX() * 2.0F : 0.0F, bounds.anchorY == 1 ? bounds.getPositionY() * 2.0F : 0.0F);

		if (!ValueConverter.isFloatNaN(bounds.rotation)) {
			localMatrix.rotateAbout(bounds.anchorX == 1 ^ bounds.anchorY == 1 ? -bounds.rotation : bounds.rotation, new FloatPoint(bounds.getPositionX(), bounds.getPositionY()), 0);
		}

		renderer.pushTransform(localMatrix, true);

		Shape[] stack = getChildren();
		MapRenderer dataSourcee = this.dataSource;

		// without own geometry, use the first child that has one
		if (dataSourcee.state.depth == -1) {
			// Children that are not BaseShape are skipped; if no child has geometry, the shape
			// keeps its own data source.
			for (int i = 0; i < stack.length; i++) {
				BaseShape group = ObjectConverter.castOrNull(stack[i], BaseShape.class);
				if (group != null) {
					MapRenderer dataSource2 = group.dataSource;
					if (dataSource2.state.depth != -1) {
						dataSourcee = dataSource2;
						break;
					}
				}
			}
		}

		HitInfo[] positions = dataSourcee.buildPaths(this, x1, y1, w1, h1);

		// The effect format is read only when there are paths. With a null format the effect
		// passes draw nothing, while the plain fills and outlines are still drawn.
		PortionFormatData fmt = positions.length > 0 ? getEffectFormatImpl().getFormatData() : null;

		// The first effect pass is drawn before the fills, and the outer-shadow pass after the
		// fills and before the outlines.
		if (shouldDrawSymbols(fmt)) {
			renderSymbols(renderer, ctx, positions, bounds, fillFormat, fmt, stack, true);
		}

		// renderLines may return early after handing a picture to a vector canvas; the passes
		// below still run.
		if (canDrawPlain(fmt)) {
			renderLines(renderer, ctx, positions, bounds, fillFormat, stack);
		}

		if (shouldDrawSymbols(fmt)) {
			renderSymbols(renderer, ctx, positions, bounds, fillFormat, fmt, stack, false);
		}

		if (canDrawLabels(fmt)) {
			renderLabels(renderer, ctx, positions, bounds, stack);
		}

		if (primaryFrame != null) {
			renderer.onReset();
		}

		renderer.popMatrix();
	}

	/**
	 * Draws the fill of each path that has a fill flag and points. The fill bounds are the shape
	 * box grown to the union of the flattened bounds of every path that has a fill and is not
	 * excluded; excluded paths are still drawn by the second loop. All fills share one six-slot
	 * cache, and a fill whose image source ctx does not list is released after it is drawn.
	 */
	public final void renderLines(BaseRenderer render, Renderer ctx, HitInfo[] positions, RotatedBox bounds, Rule data, Shape[] stack) {
		EffectList[] newShapes = new EffectList[6];

		RectangleF maxBounds = bounds.toBox().copy();
		RectangleF outGeom = RectangleF.EMPTY.copy();

		for (int i = 0; i < positions.length; i++) {
			if ((positions[i].excluded != 0) || (positions[i].fill == 0)) {
				continue;
			}
			GraphicsPath localVectorPathDataHandle1 = (GraphicsPath) positions[i].path.deepClone();
			localVectorPathDataHandle1.flattenDefault();
			// The first counted path sets outGeom, and later ones are unioned into it.
			RectangleF localRectangleF2 = outGeom.isEmpty() ? localVectorPathDataHandle1.getBounds() : RectangleF.union(outGeom.copy(), localVectorPathDataHandle1.getBounds().copy());

			localRectangleF2.copyTo(outGeom);

			localVectorPathDataHandle1.dispose();
		}

		if (!RectangleF.areEqual(maxBounds, outGeom.copy())) {
			RectangleF.union(maxBounds.copy(), outGeom.copy()).copyTo(maxBounds);
		} else {
			outGeom.copyTo(maxBounds);
		}

		ShapeCanvas tokenizer = ObjectConverter.castOrNull(render, ShapeCanvas.class);

		// The grown box keeps the original anchors and rotation.
		RotatedBox bounds2 = new RotatedBox(maxBounds.x, maxBounds.y, maxBounds.width, maxBounds.height, bounds.anchorX, bounds.anchorY, bounds.rotation);

		Object localObject7 = LOCK;

		synchronized (localObject7) {
			for (int i = 0; i < positions.length; i++) {
				if ((positions[i].fill == 0) || (positions[i].path.getPointCount() == 0)) {
					continue;
				}
				EffectList local5 = buildTile(render, bounds2, positions[i].path, newShapes, positions[i].fill, data, stack, ctx);

				if (tokenizer != null) {
					PictureFillFormat shape2 = ObjectConverter.castOrNull(data, PictureFillFormat.class);
					if ((!tokenizer.parseOnly) && (shape2 != null)) {
						if (((PictureFormat) shape2.getTextBody()).getImage() != null) {
							if (PictureImpl.isEmptyOrPlaceholder(((PictureFormat) shape2.getTextBody()).getTextFrame())) {
								// A loaded picture whose frame is empty or a placeholder is handed
								// to the canvas. The method then returns, and any paths after
								// this one are not drawn.
								tokenizer.drawWithBounds(((PictureFormat) shape2.getTextBody()).getStyle(), local5.frame.copy(), new Item(Color2.EMPTY.copy(), cropInsets(shape2)));
								return;
							}
						}
					}
				}

				ImageSource src2 = local5.imageSource;

				int oldState = render.context.getSmoothingMode();

				// Paths of exactly four points are drawn with smoothing mode 3 in any shape except
				// a PictureFrame, and the old mode is restored right after the draw.
				if ((positions[i].path.getPathPoints().length == 4) && (!ObjectConverter.isInstanceOfType(this, PictureFrame.class))) {
					render.context.setSmoothingMode(3);
				}
				render.drawPath(positions[i].path, null, local5);

				render.context.setSmoothingMode(oldState);
				if ((src2 != null) && (ctx.findMatchingEntry(src2.source) == null)) {
					local5.release();
				}
			}
		}
	}

	/**
	 * Draws the outline of each path that has a stroke flag and points, all with one line drawing
	 * built from the first path. Nothing is drawn when there are no paths.
	 */
	public final void renderLabels(BaseRenderer render, Renderer ctx, HitInfo[] positions, RotatedBox bounds, Shape[] stack) {
		if (positions.length == 0) {
			return;
		}
		MathShape math = buildLabel(bounds, render.getCurrentMatrix(), positions[0].path, ctx);
		for (int i = 0; i < positions.length; i++) {
			if ((positions[i].stroke != 0) && (positions[i].path.getPointCount() != 0)) {
				render.drawPath(positions[i].path, math, null);
			}
		}
	}

	/** The adjust-value collection, as getOrCreateCache gives it. */
	public final RegistryView getSlideCollection() {
		return getOrCreateCache();
	}

	/**
	 * Replaces the EMPTY sentinel or a null cache with a new SlideCollection bound to this shape
	 * and stores it, so later calls return that same instance. The sentinel check is by reference,
	 * so any other collection instance is kept as is.
	 */
	public final RegistryView getOrCreateCache() {
		SlideCollection localCache = SlideCollection.EMPTY;
		SlideCollection localCache2 = this.cache;
		if ((ValueConverter.referenceEquals(localCache2, localCache)) || (localCache2 == null)) {
			localCache2 = new SlideCollection(this);
		}
		return this.cache = localCache2;
	}

	/**
	 * Returns the data source's state depth, which is -1 for a shape without geometry of its own;
	 * buildTile passes it into the fill's render context.
	 */
	@Override
	public int getCount() {
		MapRenderer source = this.dataSource;
		return source.state.depth;
	}

	/** The shape's id holder under its shape-specific type (PictureFrame, VideoShape and AudioShape narrow it). */
	public TextStyleHolder3 getConfig() {
		return (TextStyleHolder3) this.shapeIdHolder;
	}

	/**
	 * Returns the angle of each connection site in degrees, from the same guide evaluation as
	 * getConnectionPoints with width and height in EMUs. It returns DEFAULT_ANGLES when a size is
	 * NaN, when no evaluator applies or when no sites are listed. Unlike the points, the box
	 * position is neither checked nor used.
	 */
	@Override
	public float[] getConnectionSiteAngles() {
		RotatedBox localRectangleF = getRotatedBox();
		float w = localRectangleF.width;
		float h = localRectangleF.height;

		if ((ValueConverter.isFloatNaN(w)) || (ValueConverter.isFloatNaN(h))) {
			return DEFAULT_ANGLES;
		}

		MapRenderer source = this.dataSource;

		GuideEvaluator evaluator = source.state;
		if (evaluator.depth != 0) {
			evaluator = evaluator.parent;
		}
		if (evaluator == null) {
			return DEFAULT_ANGLES;
		}

		byte[][] charData = {null};
		double[][] numData = {null};
		source.evaluateExpressions(w * 12700.0F, h * 12700.0F, charData, numData);

		byte[] chars = charData[0];
		double[] nums = numData[0];
		SpanValue[] paths = evaluator.paths;
		if (paths == null) {
			return DEFAULT_ANGLES;
		}
		float[] arrayList = new float[paths.length];
		for (int i = 0; i < arrayList.length; i++) {
			SpanValue path = paths[i];
			float angle = evaluator.resolveDegrees(nums, chars, path.angle);
			arrayList[i] = angle;
		}
		return arrayList == null ? DEFAULT_ANGLES : arrayList;
	}

	/**
	 * The same effective line style that buildLabel draws with.
	 */
	public LineStyle2 getLineStyle() {
		LineStyle2 localParaProps = resolveHandle(this).getEffectiveFormat();
		return localParaProps;
	}

	/**
	 * Maps each value to itself, with the map sized to the number of values. A duplicate value is
	 * put twice, but because key and value are equal the resulting mapping is the same either way.
	 */
	public static LookupMap<Integer, Integer> newIdentityMap(int... values) {
		LookupMap<Integer, Integer> map = new LookupMap<Integer, Integer>(values.length);

		for (int i = 0; i < values.length; i++) {
			map.put(Integer.valueOf(values[i]), Integer.valueOf(values[i]));
		}

		return map;
	}

	public final MapRenderer getDataSource() {
		return this.dataSource;
	}

	/**
	 * True only for a non-null format that is not hidden; the format must be a PortionFormatData.
	 */
	public final boolean shouldDrawSymbols(Marker2 markerEx) {
		if (markerEx != null) {
			return ((PortionFormatData) markerEx).isHidden() ? false : true;
		}

		return false;
	}

	public final void initOverlay() {
		this.overlay = new EffectTransform(this);
	}

	/** A new shape starts with a fresh style reference (overlay), which addAutoShape then fills. */
	public final void resetDefaults() {
		initOverlay();
	}

	/**
	 * False when the format has a border effect or a shadow effect with a non-zero radius, because
	 * renderSymbols then passes the line to those effect renderers. A null format allows the
	 * outlines.
	 */
	public final boolean canDrawLabels(Marker2 fmt) {
		return (((fmt == null) || (((PortionFormatData) fmt).getBorderEffect() == null) || (((PortionFormatData) fmt).getBorderEffect().getRadius() == 0.0D))
				&& ((fmt == null) || (((PortionFormatData) fmt).getShadowEffect() == null) || (((PortionFormatData) fmt).getShadowEffect().getRadius() == 0.0D)));
	}

	/**
	 * Follows the same rules as canDrawLabels, and is also false when any blend effect is set,
	 * since BlendRenderer draws with the fill in renderSymbols.
	 */
	public final boolean canDrawPlain(Marker2 fmt) {
		return ((fmt == null) || (((PortionFormatData) fmt).getBlendEffect() == null))
				&& ((fmt == null) || (((PortionFormatData) fmt).getBorderEffect() == null) || (((PortionFormatData) fmt).getBorderEffect().getRadius() == 0.0D))
				&& ((fmt == null) || (((PortionFormatData) fmt).getShadowEffect() == null) || (((PortionFormatData) fmt).getShadowEffect().getRadius() == 0.0D));
	}

	public ParentProvider getParentProvider() {
		return this.owner;
	}

	public final EffectTransform getStyleRef() {
		return this.overlay;
	}

	/** The picture's crop insets (percent, as EffectList reads them) as fractions; an unset (NaN) inset is 0. */
	private static app.hatch.Margins cropInsets(PictureFillFormat fill) {
		float left = fill.getSpacingAfter();
		float top = fill.getLineSpacing();
		float right = fill.getLeftInset();
		float bottom = fill.getMarginTop();
		return new app.hatch.Margins(Float.isNaN(left) ? 0.0 : left / 100.0, Float.isNaN(top) ? 0.0 : top / 100.0,
				Float.isNaN(right) ? 0.0 : right / 100.0, Float.isNaN(bottom) ? 0.0 : bottom / 100.0);
	}
}
