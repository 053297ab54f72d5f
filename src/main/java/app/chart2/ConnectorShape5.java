/*
 * Models a connector whose two ends can be attached to connection sites of other shapes, and
 * rebuilds its own frame when those shapes or sites change. recalculate compares each attached
 * shape's version and the current site indices with the snapshot saved by updateStamps, and
 * returns early when they all match. Otherwise computeEndPoint turns each site into a point on the
 * slide. The frame is then either spanned between the two points, routed around the bounds of both
 * shapes with adjustment values written to the slide collection, or shifted when only one end is
 * attached. setStartShape and setEndShape register removal listeners that clear an attachment, and
 * getBounds runs recalculate before answering.
 */
package app.chart2;

import com.aspose.slides.PptxEditException;
import com.aspose.slides.exceptions.ArgumentException;
import app.collections2.LookupMap;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.graphics.Matrix2;
import app.graphics.brush.AffineMatrix;
import app.helpers.Calculations;
import app.registry.BaseValue;
import app.registry.ObjectConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class ConnectorShape5 extends BaseShape implements ChartLayoutInfo
{
	/**
	 * Only the keys are consulted, by setShapeType, which throws for any value not among these
	 * ten.
	 */
	public static final LookupMap<Integer, Integer> SHAPE_TYPES = BaseShape.newIdentityMap(1, 0x60, 0x61, 0x62, 0x63, 0x64, 0x65, 0x66, 0x67, 0x68);
	
	/**
	 * Attached shapes, or null when an end is free; setStartShape and setEndShape keep the removal
	 * listeners registered on whichever shape is held here.
	 */
	public Shape startShape;
	public Shape endShape;
	/**
	 * Versions of the attached shapes when updateStamps last ran, or 0 for a free end; recalculate
	 * skips all work while these still match.
	 */
	public long startShapeStamp;
	public long endShapeStamp;
	/**
	 * End points last stored by updatePoints or the one-end branch of recalculate; recalculate
	 * compares fresh points with these to detect movement, and uses them to compute how far to
	 * shift the frame.
	 */
	public FloatPoint startPoint;
	public FloatPoint endPoint;
	/**
	 * Site indices seen by updateStamps. They start at -1, so the first recalculate never skips:
	 * with startSite 0, the check 0 == -1 fails.
	 */
	public int lastStartSite;
	public int lastEndSite;
	
	/**
	 * Registered on the start shape by setStartShape. visit clears every part of the start
	 * attachment, so the next recalculate treats the start as free.
	 */
	public final Shape.Visitor startRemovedListener = new Shape.Visitor()
	{
		@Override
		public void visit(Shape shape)
		{
			startShape = null;
			startSite = 0L;
			FloatPoint.empty.copyTo(startPoint);
			startShapeStamp = 0L;
		}

		@Override
		public String getText()
		{
			return "Aspose.Slides.Connector.OnStartConnectedShapeRemoved(Aspose.Slides.Shape)";
		}
	};
	
	/**
	 * Counterpart of startRemovedListener for the end attachment, registered by setEndShape.
	 */
	public final Shape.Visitor endRemovedListener = new Shape.Visitor()
	{
		@Override
		public void visit(Shape shape)
		{
			endShape = null;
			endSite = 0L;
			FloatPoint.empty.copyTo(endPoint);
			endShapeStamp = 0L;
		}

		@Override
		public String getText()
		{
			return "Aspose.Slides.Connector.OnEndConnectedShapeRemoved(Aspose.Slides.Shape)";
		}
	};
	
	/**
	 * The points are private copies of FloatPoint.empty because later code writes into them with
	 * copyTo; writing into the shared empty instance would change it for every user.
	 */
	public ConnectorShape5(ParentProvider parent)
	{
		super(parent, new FillFormatHolder());
		// getSecondaryLayout and getStroke both return this field cast to ConnectorLockFlags.
		flags = new ParagraphFlags();
		startShape = null;
		endShape = null;
		startPoint = FloatPoint.empty.duplicate();
		endPoint = FloatPoint.empty.duplicate();
		lastStartSite = -1;
		lastEndSite = -1;
	}
	
	/**
	 * Returns a fresh copy of FloatPoint.empty when the shape is null, has no connection points,
	 * or the site is out of range; callers test for that value to decide whether an end is
	 * attached.
	 */
	public static FloatPoint computeEndPoint(Shape shape, long site)
	{
		final FloatPoint p = FloatPoint.empty.duplicate();
		if (shape == null)
			return p;
		
		FloatPoint[] pts = shape.getConnectionPoints();
		if (pts == null)
			pts = Shape.EMPTY_POINTS;
		
		if (pts.length > 0)
		{
			// For a flipped axis (anchor value 1) the matrix maps a coordinate c to 2*center - c.
			// With center x 50, a point at x 30 becomes 70. The rotation sign is reversed when
			// exactly one axis is flipped, because a single mirror reverses the sense of rotation.
			final RotatedBox fr = shape.getEffectiveFrame();
			
			// mirror the connection points for flipped shapes
			Matrix2 matrix =
					new Matrix2(
							fr.anchorX == 1 ? -1.0F : 1.0F,
							0.0F,
							0.0F,
							fr.anchorY == 1 ? -1.0F : 1.0F,
							fr.anchorX == 1 ? fr.getCenterX() * 2.0F : 0.0F,
							fr.anchorY == 1 ? fr.getCenterY() * 2.0F : 0.0F)
			;

			// A NaN rotation leaves the points only mirrored.
			if (!ValueConverter.isFloatNaN(fr.rotation))
				matrix.rotateAround((fr.anchorX == 1) ^ (fr.anchorY == 1) ? -fr.rotation : fr.rotation, new FloatPoint(fr.getCenterX(), fr.getCenterY()), 0);
			
			matrix.transformPoints(pts);
		}
		
		// The site is compared by its low 32 bits, read as unsigned. A site of -1 becomes
		// 0xFFFFFFFF, which exceeds any array length, so the empty point is returned.
		if (pts.length > (site & 0xFFFFFFFFL))
			SlidesCalculations.copyPosition(pts[(int)site], p);
		
		return p;
	}
	
	/**
	 * Maps the four corners of the shape's effective frame box through the matrix and returns the
	 * axis-aligned box that encloses them, with each value rounded to 3 decimals. recalculate uses
	 * it to place both shapes in the same rotated coordinates as the connector's end points.
	 */
	public static RectangleF computeShapeBounds(AffineMatrix matrix, Shape shape)
	{
	    RectangleF rect = shape.getEffectiveFrame().toBox().copy();
		
		float _x = rect.x;
		float _y = rect.y;
		float _x2 = rect.getRight();
		float _y2 = rect.getBottom();
		
		FloatPoint[] bounds = new FloatPoint[] {new FloatPoint(_x, _y), new FloatPoint(_x2, _y), new FloatPoint(_x, _y2), new FloatPoint(_x2, _y2)};
		matrix.transformPoints(bounds);
		float xMin = bounds[0].getX();
		float yMin = bounds[0].getY();
		float xMax = xMin;
		float yMax = yMin;
		for (int i = 1; i < 4; i++)
		{
			final FloatPoint p = bounds[i].duplicate();
			if (xMin > p.getX()) xMin = p.getX(); // Min left
			if (xMax < p.getX()) xMax = p.getX(); // Max right
			if (yMin > p.getY()) yMin = p.getY(); // Min top
			if (yMax < p.getY()) yMax = p.getY(); // Max bottom
		}
		
		rect = new RectangleF(
		    (float)ValueConverter.roundDoubleToDecimals(xMin, 3),
			(float)ValueConverter.roundDoubleToDecimals(yMin, 3),
			(float)ValueConverter.roundDoubleToDecimals(xMax - xMin, 3),
			(float)ValueConverter.roundDoubleToDecimals(yMax - yMin, 3)
		);
		
		return rect;
	}

	@Override
	public final ConnectorLockFlags getSecondaryLayout()
	{
		return (ConnectorLockFlags)flags;
	}
	
	/**
	 * Re-entrant calls are possible: setRoutingType reaches setShapeType, which calls recalculate
	 * again. That nested call finds the stamps already refreshed by updateStamps and returns
	 * early, unless a connected shape's version changed in between.
	 */
	public final void recalculate()
	{
		// nothing to do while the connected shapes and sites are unchanged since the last update
		if ((((startShape != null) ? startShape.getVersion() : 0L) == startShapeStamp) && (((endShape != null) ? endShape.getVersion() : 0L) == endShapeStamp) && ((startSite & 0xFFFFFFFFL) == lastStartSite) && ((endSite & 0xFFFFFFFFL) == lastEndSite))
			return;
		updateStamps();
		// This local array shadows the flags field for the rest of the method.
		final boolean[] flags = new boolean[]{false, false};
		FloatPoint p1 = computeEndPoint(startShape, startSite).duplicate();
		FloatPoint p2 = computeEndPoint(endShape, endSite).duplicate();
		
		// An end counts as attached only when its computed point differs from the empty point that
		// computeEndPoint returns for a free end.
		flags[0] = FloatPoint.notEqualPoints(p1, FloatPoint.empty);
		flags[1] = FloatPoint.notEqualPoints(p2, FloatPoint.empty);
		p1 = p1.duplicate();
		p2 = p2.duplicate();
		float sx = p1.getX();
		float sy = p1.getY();
		float ex = p2.getX();
		float ey = p2.getY();
		// The box is not normalized: left and top hold the start point, right and bottom hold the
		// end point, so left > right means the end lies to the left of the start. The routing
		// branches read direction from exactly that.
		Bounds bnd = new Bounds();
		bnd.left = sx;
		bnd.top = sy;
		bnd.right = ex;
		bnd.bottom = ey;
		final boolean firstValid = flags[0];
		final boolean secondValid = flags[1];
		// Nothing is rebuilt when neither end point has moved, even if a stamp changed.
		// updateStamps has already run, so the next call will skip.
		if (FloatPoint.notEqualPoints(bnd.topLeft(), startPoint) || FloatPoint.notEqualPoints(bnd.bottomRight(), endPoint))
		{
			if (firstValid && secondValid)
			{
				// For type 1 or 0x60 the frame is the box between the two points, with flip flags
				// marking an end that lies left of or above the start. Example: start (100,50) and
				// end (40,80) give x 40, y 50, w 60, h 30, flipH set and flipV clear.
				if ((super.getCount() == 1) || (super.getCount() == 0x60))
				{
					Bounds r = bnd.copy();

					final boolean flipH = (r.left > r.right);
					final boolean flipV = (r.top > r.bottom);
					final float x = r.getX();
					final float y = r.getY();
					final float w = r.getWidth();
					final float h = r.getHeight();
					final RotatedBox frame = new RotatedBox(x, y, w, h, (byte)(flipH ? 1 : 0), (byte)(flipV ? 1 : 0), 0.0F);

					setFrame(frame);
				}
				else
				{
					// Each shape must supply an angle for its site. If either array is missing or
					// too short, the frame is left as it was, though updatePoints still runs.
					float[] x1y1 = startShape.getAngles();
					float[] x2y2 = endShape.getAngles();
					if ((x1y1 != null) && (x1y1.length > (startSite & 0xFFFFFFFFL)) && (x2y2 != null) && (x2y2.length > (endSite & 0xFFFFFFFFL)))
					{
						final float quadrantAngle1;
						float angle = (startShape.getEffectiveFrame().rotation % 360.0F);
						if (angle < 0.0F)
							angle += 360.0F;
						// Normalizes the rotation into [0,360) and snaps it to the nearest
						// multiple of 90. For example, -100 becomes 260 and then 270, while 320
						// snaps to 0.
						quadrantAngle1 = !(angle < 45) ? (!(angle < 135) ? (!(angle < 225) ? (!(angle < 315) ? 0 : 270) : 180) : 90) : 0;
						float angle1 = (x1y1[(int)startSite] + quadrantAngle1);
						final float quadrantAngle2;
						angle = (endShape.getEffectiveFrame().rotation % 360.0F);
						if (angle < 0.0F)
							angle += 360.0F;
						quadrantAngle2 = !(angle < 45) ? (!(angle < 135) ? (!(angle < 225) ? (!(angle < 315) ? 0 : 270) : 180) : 90) : 0;
						float angle2 = (x2y2[(int)endSite] + quadrantAngle2);
						final Bounds rect = bnd.copy();
						final boolean startJustRight;
						final boolean endJustUp;

						// Folds the difference between the two site angles into [-180,180]. For
						// example, angle1 270 and angle2 0 give -270, which becomes 90. The four
						// branches below are 180, 0, exactly 90, and everything else.
						float angularmove = (angle2 - angle1);
						if (angularmove < -180.0F)
							angularmove += 360.0F;
						if (angularmove > 180.0F)
							angularmove -= 360.0F;

						// work in the coordinate system of the start connection site
						AffineMatrix matrix = new AffineMatrix();
						// Rotating by -angle1 about the centre of the point box puts the start
						// site's direction on a fixed axis. Both end points and both shape boxes
						// go through this same matrix, so every comparison below happens in one
						// coordinate system.
						matrix.rotateAround(-angle1, new FloatPoint((rect.getWidth() / 2.0F + rect.getX()), (rect.getHeight() / 2.0F + rect.getY())).duplicate());

						final FloatPoint[] rectPoints = new FloatPoint[]{rect.topLeft(), rect.bottomRight()};
						matrix.transformPoints(rectPoints);
						p1 = rectPoints[0].duplicate();
						p2 = rectPoints[1].duplicate();
						float rectLeft = p1.getX();
						float rectTop = p1.getY();
						float rectRight = p2.getX();
						float rectBottom = p2.getY();
						RectangleF startRect = computeShapeBounds(matrix, startShape).copy();
						RectangleF endRect = computeShapeBounds(matrix, endShape).copy();

						// Every branch sets a routing type and writes adjustment values through
						// getSlide(i).setTimestamp. Distances are scaled by 100000 over the box
						// width or height. With width 200 the horizontal scale is 500, so an
						// 18-unit margin becomes 9000. The branch also sets startJustRight and
						// endJustUp, which become the frame's flip flags.
						if (ValueConverter.absFloat(angularmove) == 180.0F)
						{
							RectangleF r1 = startRect.copy();
							RectangleF r2 = endRect.copy();
							Bounds rnz = new Bounds();
							rnz.left = rectLeft;
							rnz.top = rectTop;
							rnz.right = rectRight;
							rnz.bottom = rectBottom;
							// True when the start shape lies entirely left of the end shape in the
							// rotated coordinates. The bend then sits at 50000, the middle of the
							// width.
							if (r1.getRight() < r2.x) // Just Left (with allignment)
							{
								endJustUp = (rnz.top > rnz.bottom);
								startJustRight = false;
								setRoutingType(1);
								((SlideCollection)getSlideCollection()).getSlide(0).setTimestamp(50000L);
							}
							else
							{
								final double horizontalScale = rnz.getHorizontalScale();
								final double verticalScale = rnz.getVerticalScale();
								setRoutingType(3);
								// The end point is left of the start point, so the values reach 18
								// units beyond the box on each side. With width 100 the scale is
								// 1000, giving -18000 and 118000.
								if (rnz.left > rnz.right) //if end more left
								{
									((SlideCollection)getSlideCollection()).getSlide(0).setTimestamp(ObjectConverter.toInt64(-horizontalScale * 18.0, 14));
									((SlideCollection)getSlideCollection()).getSlide(2).setTimestamp(ObjectConverter.toInt64(horizontalScale * 18.0 + 100000.0, 14));
									startJustRight = true;
								}
								else //if end more right
								{
									// The same offset is added to and taken from 50000, so
									// adjustments 0 and 2 stay symmetric about the middle.
									final long xOffset = Calculations.packProductLong((36.0F - rnz.getWidth()) / 2.0F, horizontalScale, 14);
									((SlideCollection)getSlideCollection()).getSlide(0).setTimestamp(xOffset + 50000L);
									((SlideCollection)getSlideCollection()).getSlide(2).setTimestamp(50000L - xOffset);
									startJustRight = false;
								}
								// Adjustment 1 runs halfway through the vertical gap between the
								// shapes when they do not overlap vertically; otherwise it clears
								// both shapes by 18 units above or below.
								if (r1.y > r2.getBottom())
								{
									((SlideCollection)getSlideCollection()).getSlide(1).setTimestamp(ObjectConverter.toInt64(verticalScale * ((r1.y - r2.getBottom()) / 2.0F + (rnz.top - r1.y)), 14));
									endJustUp = true;
								}
								else if (r2.y > r1.getBottom())
								{
									((SlideCollection)getSlideCollection()).getSlide(1).setTimestamp(ObjectConverter.toInt64(verticalScale * ((r2.y - r1.getBottom()) / 2.0F + (r1.getBottom() - rnz.top)), 14));
									endJustUp = false;
								}
								else if (rnz.top > rnz.bottom)
								{
									((SlideCollection)getSlideCollection()).getSlide(1).setTimestamp(ObjectConverter.toInt64(verticalScale * (rnz.top - ValueConverter.minFloat(r1.y, r2.y) + 18.0F), 14));
									endJustUp = true;
								}
								else
								{
									((SlideCollection)getSlideCollection()).getSlide(1).setTimestamp(ObjectConverter.toInt64(verticalScale * (ValueConverter.maxFloat(r1.getBottom(), r2.getBottom()) - rnz.top + 18.0F), 14));
									endJustUp = false;
								}
							}
						}
						else if (ValueConverter.absFloat(angularmove) == 0.0F)
						{
							RectangleF r1 = startRect.copy();
							RectangleF r2 = endRect.copy();
							Bounds rnz = new Bounds();
							rnz.left = rectLeft;
							rnz.top = rectTop;
							rnz.right = rectRight;
							rnz.bottom = rectBottom;
							final double horizontalScale = rnz.getHorizontalScale();
							final double verticalScale = rnz.getVerticalScale();
							// Distance from the rightmost end point to the farther right shape
							// edge, plus an 18-unit margin, in width-scaled units. It is computed
							// once because several sub-branches use it, some negated.
							final long deltaRight = Calculations.packProductLong(ValueConverter.maxFloat(r1.getRight(), r2.getRight()) - ValueConverter.maxFloat(rnz.right, rnz.left) + 18.0F, horizontalScale, 14);
							if (r1.getRight() < r2.x) // Just Left (with allignment)
							{
								if (rnz.top > rnz.bottom)
								{
									if (rnz.top > r2.getBottom()) //without Aligment
									{
										setRoutingType(1);
										endJustUp = true;
										((SlideCollection)getSlideCollection()).getSlide(0).setTimestamp(ObjectConverter.toInt64(horizontalScale * 18.0 + 100000.0, 14));
									}
									else //With Aligment
									{
										setRoutingType(3);
										((SlideCollection)getSlideCollection()).getSlide(0).setTimestamp(ObjectConverter.toInt64((rnz.getWidth() - r2.width - (r1.getRight() - rnz.left)) / 2.0F * horizontalScale, 14));
										endJustUp = true;
										((SlideCollection)getSlideCollection()).getSlide(1).setTimestamp(ObjectConverter.toInt64((rnz.bottom - r2.y + 18.0F) * verticalScale + 100000.0, 14));
										((SlideCollection)getSlideCollection()).getSlide(2).setTimestamp(ObjectConverter.toInt64(horizontalScale * 18.0 + 100000.0, 14));
									}
								}
								else
								{
									// A box less than 1 unit tall is flagged as flipped
									// vertically.
									endJustUp = (rnz.getHeight() < 1.0F);
									if (rnz.top < r2.y) //without Aligment
									{
										setRoutingType(1);
										((SlideCollection)getSlideCollection()).getSlide(0).setTimestamp(ObjectConverter.toInt64(horizontalScale * 18.0 + 100000.0, 14));
									}
									else //With Aligment
									{
										setRoutingType(3);
										((SlideCollection)getSlideCollection()).getSlide(0).setTimestamp(ObjectConverter.toInt64((rnz.getWidth() - r2.width - (r1.getRight() - rnz.left)) / 2.0F * horizontalScale, 14));
										((SlideCollection)getSlideCollection()).getSlide(1).setTimestamp(ObjectConverter.toInt64((r2.y - rnz.top - 18.0F) * verticalScale, 14));
										((SlideCollection)getSlideCollection()).getSlide(2).setTimestamp(ObjectConverter.toInt64(horizontalScale * 18.0 + 100000.0, 14));
									}
								}
								startJustRight = false;
							}
							else if (r1.x <= r2.getRight()) // just up or down (with alignment)
							{
								setRoutingType(1);
								if (rnz.left < rnz.right) // start left end right
								{
									startJustRight = false;
									((SlideCollection)getSlideCollection()).getSlide(0).setTimestamp(deltaRight + 100000L);
								}
								else // start right end left
								{
									((SlideCollection)getSlideCollection()).getSlide(0).setTimestamp(-deltaRight);
									startJustRight = true;
								}
								endJustUp = (rnz.top > rnz.bottom);
							}
							else
							{
								// The end point's y lies within the start shape's vertical extent,
								// so a three-bend route clears the bottom of the start shape.
								if ((rnz.bottom >= r1.y) && (rnz.bottom <= r1.getBottom())) // start right end left v2
								{
									setRoutingType(3);
									long Y = Calculations.packProductLong(r1.getBottom() - rnz.top + 18.0F, verticalScale, 14);
									((SlideCollection)getSlideCollection()).getSlide(0).setTimestamp(-deltaRight);
									((SlideCollection)getSlideCollection()).getSlide(2).setTimestamp(ObjectConverter.toInt64(100000.0 - (rnz.getWidth() - r1.width) / 2.0F * horizontalScale, 14));
									if (rnz.top > rnz.bottom) // end up
									{
										((SlideCollection)getSlideCollection()).getSlide(1).setTimestamp(-Y);
										endJustUp = true;
									}
									else // end down
									{
										((SlideCollection)getSlideCollection()).getSlide(1).setTimestamp(Y);
										endJustUp = (rnz.getHeight() < 1.0F);
									}
									startJustRight = true;
								}
								else // start right end left v1
								{
									setRoutingType(1);
									((SlideCollection)getSlideCollection()).getSlide(0).setTimestamp(-deltaRight);
									startJustRight = true;
									endJustUp = (rnz.bottom < r1.y);
								}
							}
						}
						else if (angularmove == 90.0F)
						{
							RectangleF r1 = startRect.copy();
							RectangleF r2 = endRect.copy();
							Bounds rnz = new Bounds();
							rnz.left = rectLeft;
							rnz.top = rectTop;
							rnz.right = rectRight;
							rnz.bottom = rectBottom;
							final double horizontalScale = rnz.getHorizontalScale();
							final double verticalScale = rnz.getVerticalScale();
							// The first branch is taken unless the start shape lies wholly left of
							// the end shape, or its right edge is left of the end point while the
							// end is above the start.
							if (!(r1.getRight() < r2.x) && (!(r1.getRight() < rnz.right) || !(rnz.top > rnz.bottom)))
							{
								if (!(r2.getBottom() < r1.y)) // up and down
								{
									setRoutingType(2);
									long deltaDown = Calculations.packProductLong(ValueConverter.maxFloat(r1.getBottom(), r2.getBottom()) - rnz.top + 18.0F, verticalScale, 14);
									long deltaRight = Calculations.packProductLong(ValueConverter.maxFloat(r1.getRight(), r2.getRight()) - ValueConverter.maxFloat(rnz.right, rnz.left) + 18.0F, horizontalScale, 14);
									if (rnz.left < rnz.right) //start left end right
									{
										startJustRight = false;
										((SlideCollection)getSlideCollection()).getSlide(0).setTimestamp(deltaRight + 100000L);
									}
									else //start right end left
									{
										((SlideCollection)getSlideCollection()).getSlide(0).setTimestamp(-deltaRight);
										startJustRight = true;
									}
									if (rnz.top > rnz.bottom) // end up
									{
										((SlideCollection)getSlideCollection()).getSlide(1).setTimestamp(-deltaDown);
										endJustUp = true;
									}
									else //end down
									{
										((SlideCollection)getSlideCollection()).getSlide(1).setTimestamp(deltaDown);
										endJustUp = false;
									}
								}
								else //just down
								{
									// Half of the vertical gap between the end point and the top
									// of the start shape, used to drop the middle bend halfway
									// into that gap.
									long deltaDown = Calculations.packProductLong((r1.y - rnz.bottom) / 2.0F, verticalScale, 14);
									long deltaRight = ObjectConverter.toInt64(horizontalScale * 18.0, 14);
									setRoutingType(2);
									if (rnz.left > rnz.right) // start right, end left
									{
										((SlideCollection)getSlideCollection()).getSlide(0).setTimestamp(-deltaRight);
										((SlideCollection)getSlideCollection()).getSlide(1).setTimestamp(100000L - deltaDown);
										endJustUp = true;
										startJustRight = true;
									}
									else // end at the right
									{
										((SlideCollection)getSlideCollection()).getSlide(0).setTimestamp(deltaRight);
										endJustUp = true;
										((SlideCollection)getSlideCollection()).getSlide(1).setTimestamp(100000L - deltaDown);
										startJustRight = false;
									}
								}
							}
							else
							{ // just left or up-left (with allignment)
								if (rnz.top > rnz.bottom) // up
								{
									setRoutingType(0);
									endJustUp = true;
								}
								else//down
								{
									setRoutingType(2);
									((SlideCollection)getSlideCollection()).getSlide(0).setTimestamp(ObjectConverter.toInt64((rnz.getWidth() - (rnz.right - r2.x) - (r1.getRight() - rnz.left)) / 2.0F * horizontalScale, 14));
									endJustUp = false;
									((SlideCollection)getSlideCollection()).getSlide(1).setTimestamp(ObjectConverter.toInt64(verticalScale * 18.0 + 100000.0, 14));
								}
								startJustRight = false;
							}
						}
						else
						{
							RectangleF r1 = startRect.copy();
							RectangleF r2 = endRect.copy();
							Bounds rnz = new Bounds();
							rnz.left = rectLeft;
							rnz.top = rectTop;
							rnz.right = rectRight;
							rnz.bottom = rectBottom;
							final double horizontalScale = rnz.getHorizontalScale();
							final double verticalScale = rnz.getVerticalScale();
							// Mirrors the 90-degree test with the vertical direction reversed,
							// since the end site faces the opposite way.
							if (!(r1.getRight() < r2.x) && (!(r1.getRight() < rnz.right) || !(rnz.top < rnz.bottom)))
							{
								if (!(r2.y > r1.getBottom())) // just up
								{
									setRoutingType(2);
									// Vertical clearance past the start shape's top plus 18 units,
									// offset from 100000; it is negated when the end lies below
									// the start.
									final long yD = ObjectConverter.toInt64((rnz.top - ValueConverter.minFloat(r1.y, rnz.bottom) - rnz.getHeight() + 18.0F) * verticalScale + 100000.0, 14);
									final long xD = Calculations.packProductLong(ValueConverter.maxFloat(r1.getRight(), r2.getRight()) - ValueConverter.maxFloat(rnz.right, rnz.left) + 18.0F, horizontalScale, 14);
									if (rnz.left < rnz.right) // start left end right
									{
										startJustRight = false;
										((SlideCollection)getSlideCollection()).getSlide(0).setTimestamp(xD + 100000L);
									}
									else // start right end left
									{
										((SlideCollection)getSlideCollection()).getSlide(0).setTimestamp(-xD);
										startJustRight = true;
									}
									if (rnz.top > rnz.bottom) // end up
									{
										((SlideCollection)getSlideCollection()).getSlide(1).setTimestamp(yD);
										endJustUp = true;
									}
									else // end down
									{
										((SlideCollection)getSlideCollection()).getSlide(1).setTimestamp(-yD);
										endJustUp = false;
									}
								}
								else // overlap
								{
									final long deltaDown = Calculations.packProductLong((r2.y - r1.getBottom()) / 2.0F, verticalScale, 14);
									final long deltaRight = ObjectConverter.toInt64(horizontalScale * 18.0, 14);
									setRoutingType(2);

									if (rnz.left > rnz.right) // start right, end left
									{
										((SlideCollection)getSlideCollection()).getSlide(0).setTimestamp(-deltaRight);
										((SlideCollection)getSlideCollection()).getSlide(1).setTimestamp(100000L - deltaDown);
										endJustUp = false;
										startJustRight = true;
									}
									else // start left end right
									{
										((SlideCollection)getSlideCollection()).getSlide(0).setTimestamp(deltaRight);
										((SlideCollection)getSlideCollection()).getSlide(1).setTimestamp(100000L - deltaDown);
										startJustRight = false;
										endJustUp = false;
									}
								}
							}
							else if (!(rnz.top < rnz.bottom)) // end down
							{
								setRoutingType(2);
								((SlideCollection)getSlideCollection()).getSlide(0).setTimestamp(ObjectConverter.toInt64((rnz.getWidth() - (rnz.right - r2.x) - (r1.getRight() - rnz.left)) / 2.0F * horizontalScale, 14));
								((SlideCollection)getSlideCollection()).getSlide(1).setTimestamp(ObjectConverter.toInt64((rnz.top - ValueConverter.minFloat(r1.y, rnz.bottom) - rnz.getHeight() + 18.0F) * verticalScale + 100000.0, 14));
								endJustUp = true;
								startJustRight = false;
							}
							else //end up
							{
								setRoutingType(0);
								startJustRight = false;
								endJustUp = false;
							}
						}
						// The frame is built from the rotated end points with rotation angle1. A
						// zero width or height becomes 1, which keeps the frame from collapsing
						// when both ends line up.
						final float x = ValueConverter.minFloat(rectLeft, rectRight);
						final float y = ValueConverter.minFloat(rectTop, rectBottom);
						final float w = ((ValueConverter.absFloat((rectRight - rectLeft)) == 0.0F) ? 1.0F : ValueConverter.absFloat((rectRight - rectLeft)));
						final float h = ((ValueConverter.absFloat((rectBottom - rectTop)) == 0.0F) ? 1.0F : ValueConverter.absFloat((rectBottom - rectTop)));
						final RotatedBox frame = new RotatedBox(x, y, w, h, (byte)(startJustRight ? 1 : 0), (byte)(endJustUp ? 1 : 0), angle1);

						setFrame(frame);
					}
				}
			}
			else if (firstValid || secondValid)
			{
				// only one end is connected: move the frame along with it
				float _x = 0;
				float _y = 0;
				if (firstValid)
				{
					_x = (bnd.left - startPoint.getX());
					_y = (bnd.top - startPoint.getY());
					bnd.topLeft().copyTo(startPoint);
				}
				else if (secondValid)
				{
					_x = (bnd.right - endPoint.getX());
					_y = (bnd.bottom - endPoint.getY());
					bnd.bottomRight().copyTo(endPoint);
				}

				// Displacements of 0.0001 or less on both axes are ignored.
				if ((ValueConverter.absFloat(_x) > 0.0001) || (ValueConverter.absFloat(_y) > 0.0001))
				{
					final RotatedBox frame = getEffectiveFrame();
					final float x = (frame.x + _x);
					final float y = (frame.y + _y);
					final float w = frame.width;
					final float h = frame.height;
					final byte flipH = frame.anchorX;
					final byte flipV = frame.anchorY;
					final float rotation = frame.rotation;

					setFrame(new RotatedBox(x, y, w, h, flipH, flipV, rotation));
				}
			}
			// Stores both points and refreshes the stamps, so the next call compares against this
			// state.
			updatePoints();
		}
	}
	
	@Override
	public FrameBounds getBounds()
	{
		// Every bounds query first brings the frame up to date with the attached shapes.
		recalculate();
		return super.getBounds();
	}
	
	public final FillFormatHolder getConnectorFormat()
	{
		return (FillFormatHolder)super.getConfig();
	}
	
	/**
	 * Adds the routing offset to the first type of whichever range the current type is in; a type
	 * outside both ranges ignores the call. For example, from 0x63 a value of 2 gives 0x63, and 0
	 * gives 0x61.
	 */
	public final void setRoutingType(int value)
	{
		if ((super.getCount() >= 0x65) && (super.getCount() <= 0x68))
			setShapeType(value + 0x65);
		else if ((super.getCount() >= 0x61) && (super.getCount() <= 0x64))
			setShapeType(value + 0x61);
	}
	
	/**
	 * Throws PptxEditException for an unlisted value before anything changes; otherwise it stores
	 * the type and recalculates at once.
	 */
	public void setShapeType(int value)
	{
		if (!SHAPE_TYPES.containsKey(value))
			throw new PptxEditException(StringUtils.concatStrings("Incorrect ShapeType value for Connector specified: ", EnumFormatter.formatEnum(ComponentProvider.class, value)));
		dataSource.setType(value);
		recalculate();
	}
	
	@Override
	public final ConnectorLockFlags getStroke()
	{
		return (ConnectorLockFlags)flags;
	}
	
	/**
	 * computeEndPoint treats null as no points, so any end attached to this shape resolves to the
	 * empty point.
	 */
	@Override
	public FloatPoint[] getConnectionPoints()
	{
		return null;
	}
	
	@Override
	public int getCount() {
		return super.getCount();
	}
	
	@Override
	public TextStyleHolder3 getConfig()
	{
		return getConnectorFormat();
	}
	
	/**
	 * These interface getters expose the raw site values and shapes, unmasked. getItemCount
	 * returns the end site, getDataOffset the start site, getTitleLayout the start shape and
	 * getLegendLayout the end shape.
	 */
	@Override
	public final long getItemCount()
	{
		return endSite;
	}
	
	@Override
	public final StyledShape getTitleLayout()
	{
		return startShape;
	}
	
	@Override
	public SeriesPoint getShapeIdHolder()
	{
		return getConnectorFormat();
	}
	
	@Override
	public float[] getDefaultAngles()
	{
		return null;
	}
	
	@Override
	public final long getDataOffset()
	{
		return startSite;
	}
	
	/**
	 * Stored exactly as given, but compared everywhere by their low 32 bits, read as unsigned.
	 */
	public long startSite;
	public long endSite;
	
	
	/**
	 * Sites compare by their low 32 bits, but the value is stored as given. A site must be below
	 * startShape.getConnectionSiteCount(). The method returns true only when the site changed. Nothing is
	 * recomputed here; the next recalculate() notices the change through lastStartSite.
	 */
	public final boolean setStartSite(long value)
	{
		final long current = startSite & 0xFFFFFFFFL;
		final long site = 0xFFFFFFFFL & value;
		if (current != site)
		{
			if ((startShape != null) && (startShape.getConnectionSiteCount() <= site))
				throw new ArgumentException("Index of connection site must be less than StartShapeConnectedTo.ConnectionSiteCount");
			startSite = value;
			return true;
		}
		return false;
	}
	
	/**
	 * Must run after any change to shapes or sites that recalculate has handled, because the
	 * stored points and stamps are what its early-exit test and movement test compare against.
	 */
	public final void updatePoints()
	{
		computeEndPoint(startShape, startSite).copyTo(startPoint);
		computeEndPoint(endShape, endSite).copyTo(endPoint);
		updateStamps();
	}
	
	/**
	 * Same rule as setStartSite, checked against endShape.getConnectionSiteCount().
	 */
	public final boolean setEndSite(long value)
		{
			final long current = endSite & 0xFFFFFFFFL;
			final long site = 0xFFFFFFFFL & value;
			if (current != site)
			{
				if ((endShape != null) && (endShape.getConnectionSiteCount() <= site))
					throw new ArgumentException("Index of connection site must be less than EndShapeConnectedTo.ConnectionSiteCount");
				endSite = value;
				return true;
			}
			return false;
		}
	
	/**
	 * The sites are narrowed to int here, and recalculate compares them with the masked long
	 * sites.
	 */
	public final void updateStamps()
	{
		startShapeStamp = ((startShape != null) ? startShape.getVersion() : 0L);
		endShapeStamp = ((endShape != null) ? endShape.getVersion() : 0L);
		lastStartSite = (int)(startSite);
		lastEndSite = (int)(endSite);
	}
	
	/**
	 * Shapes compare by reference. A shape with no connection sites is rejected. Switching away from
	 * a shape detaches its listener and resets startSite to 0. The site is also reset if it is out
	 * of range for the new shape.
	 */
	public final boolean setStartShape(StyledShape value)
	{
		if (value != startShape)
		{
			if ((value != null) && (value.getConnectionSiteCount() == 0))
				throw new ArgumentException("Connected shape doesn't has any connection sites (IShape.ConnectionSiteCount equals zero)");
			if (startShape != null)
			{
				// The listener is removed from the old shape first, so removing that shape later
				// no longer clears this connector.
				startShape.addVisitor.remove(startRemovedListener);
				startSite = 0L;
			}
			startShape = (Shape)value;
			if (value != null)
			{
				startShape.addVisitor.add(startRemovedListener);
				if ((startSite & 0xFFFFFFFFL) >= value.getConnectionSiteCount())
					startSite = 0L;
			}
			return true;
		}
		return false;
	}
	
	@Override
	public final StyledShape getLegendLayout()
	{
		return endShape;
	}
	
	/**
	 * Unlike setStartShape, detaching the old shape leaves endSite as it was. The site is reset to
	 * 0 only when it is out of range for the new shape.
	 */
	public final boolean setEndShape(StyledShape value)
	{
		if (value != endShape)
		{
			if ((value != null) && (value.getConnectionSiteCount() == 0))
				throw new ArgumentException("Connected shape doesn't has any connection sites (IShape.ConnectionSiteCount equals zero)");
			if (endShape != null)
			{
				endShape.addVisitor.remove(endRemovedListener);
			}
			endShape = (Shape)value;
			if (value != null)
			{
				endShape.addVisitor.add(endRemovedListener);
				if ((endSite & 0xFFFFFFFFL) >= value.getConnectionSiteCount())
					endSite = 0L;
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Holds the two end points as raw corners: left and top from the start, right and bottom from
	 * the end. getX, getY, getWidth and getHeight normalize with min and abs. The scale methods
	 * map the size onto 100000 and treat a zero size as 1.
	 */
	public static class Bounds extends BaseValue
	{
		public float left;
		public float top;
		public float right;
		public float bottom;
		
		public final FloatPoint bottomRight()
		{
			return new FloatPoint(right, bottom);
		}
		
		public final float getX()
		{
			return ValueConverter.minFloat(left, right);
		}
		
		public final float getY()
		{
			return ValueConverter.minFloat(top, bottom);
		}
		
		public final double getHorizontalScale()
		{
			return 100000.0F / (getWidth() == 0.0F ? 1.0F : getWidth());
		}
		
		@Override
		public boolean equals(Object obj)
		{
			// Compares the four raw fields exactly, so two boxes spanning the same area with their
			// corners swapped are not equal.
			if (ValueConverter.referenceEquals(null, obj))
				return false;

			if (ValueConverter.referenceEquals(this, obj))
				return true;

			if (!(obj instanceof ConnectorShape5.Bounds))
				return false;

			ConnectorShape5.Bounds r = (ConnectorShape5.Bounds)obj;
			return ((r.left == left) &&
			(r.top == top) &&
			(r.right == right) &&
			(r.bottom == bottom));
		}
		
		public final double getVerticalScale()
		{
			return 100000.0F / (getHeight() == 0.0F ? 1.0F : getHeight());
		}
		
		public final float getWidth()
		{
			return ValueConverter.absFloat(right - left);
		}
		
		public final float getHeight()
		{
			return ValueConverter.absFloat(bottom - top);
		}
		
		/**
		 * clone and copyValue both return this independent copy, so changing a copy never affects
		 * the original box.
		 */
		public Bounds copy()
		{
			final Bounds r = new Bounds();
			r.left = (left);
			r.top = (top);
			r.right = (right);
			r.bottom = (bottom);
			return r;
		}
		
		public final FloatPoint topLeft()
		{
			return new FloatPoint(left, top);
		}
		
		@Override
		public Object clone()
		{
			return copy();
		}
		
		@Override
		public Object copyValue()
		{
			return copy();
		}
	}
}
