/*
 * Draws a rectangle with a pointed tail whose tip sits at offset (rx, ry) from the box's top-left
 * corner. The offset comes from two adjustment values read from element.segments, or from fixed
 * defaults when there are none. The constructor may first mirror the canvas, chosen by shapeType.
 * createPath and drawCurrent repeat the same steps: derive the tip, turn its direction into an
 * angle, then pick one of eight sectors split at the rectangle's diagonals. createPath uses the
 * sector to lay out the outline points, and drawCurrent uses it to shift the content bounds so
 * content stays on the rectangle and off the tail.
 */
package app.chart;

import app.helpers.Calculations;
import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Matrix2;
import drawing.brush.Path2;

/**
 * Holds no fields of its own; both overrides derive the tip again from the element's adjustments
 * on every call.
 */
public class RotatedShapeTool extends ElementRenderer {

	/**
	 * The base constructor runs first, so element and canvas are set before the switch reads them.
	 * Read in the usual six-value affine order, type 2 negates y and shifts by the height, type 3
	 * negates both axes and shifts by width and height, and type 4 negates x and shifts by the
	 * width. Each mirrors the drawing within the element's own box. Any other type leaves the
	 * canvas untouched.
	 */
	public RotatedShapeTool(AbstractGraphicsContext pageCanvas, float scale, float verticalScale, ViewElement shape) throws Exception {
		super(pageCanvas, scale, verticalScale, shape);
		switch (element.shapeType) {
			case 2:
				Matrix2 m = new Matrix2(1, 0, 0, -1, 0, element.getSize().height);
				canvas.applyTransformAt(m, 0);
				break;
			case 3:
				m = new Matrix2(-1, 0, 0, -1, element.getSize().width, element.getSize().height);
				canvas.applyTransformAt(m, 0);
				break;
			case 4:
				m = new Matrix2(-1, 0, 0, 1, element.getSize().width, 0);
				canvas.applyTransformAt(m, 0);
				break;
		}
	}

	@Override
	public void drawCurrent() throws Exception {
		float adjX, adjY;
		Bounds cnt = new Bounds();

		float angle, rx, ry;
		// Adjustments are fractions scaled by 100000. rx adds the absolute fraction of the width
		// to half the width, so in this branch the tip is never left of or above the centre, and
		// the signs only steer the angle. Example: width 100, height 50 and items giving 30000 and
		// 80000 give rx = 50 + 30 = 80 and ry = 25 + 40 = 65. A non-empty list must hold at least
		// two items, since item 1 is always read.
		if (element.segments != null && element.segments.items.size() > 0) {
			adjX = ByteUtil.toFloat(element.segments.items.get(0));
			adjY = ByteUtil.toFloat(element.segments.items.get(1));
			rx = element.width / 2 + element.width * (Math.abs(ByteUtil.toFloat(element.segments.items.get(0)) / 100000f));
			ry = element.height / 2 + element.height * (Math.abs(ByteUtil.toFloat(element.segments.items.get(1)) / 100000f));
		} else {
			// Fixed defaults, used when segments is null or empty. adjX is negative and adjY
			// positive, so the angle below always takes the 180-minus branch.
			adjX = -20473f;
			adjY = 61957f;
			rx = Calculations.absScaleOffset(adjX / 100000f, element.width, element.width / 2);
			ry = Calculations.absScaleOffset(adjY / 100000f, element.height, element.height / 2);
		}
		//angle between the vertical axis and the diagonal of the rect
		float rectAngle = (float) Calculations.atanScaled(element.width / element.height, 180, Math.PI);
		// The signs of the adjustments pick the quadrant of the tip, with the same zero handling
		// as createPath.
		if (adjX > 0 && adjY > 0) {
			//x+ y+
			angle = (float) Calculations.atanScaled(ry / rx, 180, Math.PI);
		} else if (adjX <= 0 && adjY > 0) {
			angle = 180 - (float) Calculations.atanScaled(ry / rx, 180, Math.PI);
		} else if (adjX < 0 && adjY <= 0) {
			angle = 180 + (float) Calculations.atanScaled(ry / rx, 180, Math.PI);
		} else {
			angle = 360 - (float) Calculations.atanScaled(ry / rx, 180, Math.PI);
		}
		//pick the bounds by the sector the angle falls into
		if (angle >= 0 && angle < 90 - rectAngle) {
			// With the tip to the right or below, the rectangle already starts at the element's
			// origin, so the element bounds are used unchanged.
			cnt = element.getBounds();
		} else if (angle > 90 - rectAngle && angle <= 90) {
			cnt = element.getBounds();
		} else if (angle > 90 && angle <= 90 + rectAngle) {
			if (rx > element.width) {
				// The tip lies left of the box by rx - width, so content moves right by that
				// amount to stay on the rectangle.
				cnt = new Bounds(element.left + (rx - element.width), element.top, element.getBounds().width, element.getBounds().height);
			} else {
				cnt = element.getBounds();
			}
		} else if (angle >= 90 + rectAngle && angle <= 180) {
			cnt = new Bounds(element.left + (rx - element.width), element.top, element.getBounds().width, element.getBounds().height);
		} else if (angle > 180 && angle <= 180 + (90 - rectAngle)) {
			if (ry > element.height) {
				// The tip is beyond both the left and the top, so content shifts on both axes.
				cnt = new Bounds(element.left + (rx - element.width), element.top + (ry - element.height) , element.getBounds().width, element.getBounds().height);
			} else {
				// The shift is clamped at zero, so content is never moved left when rx is below
				// the width.
				cnt = new Bounds(element.left + ((rx - element.width) < 0 ? 0 : (rx - element.width)), element.top, element.getBounds().width, element.getBounds().height);
			}
		} else if (angle >= 180 + (90 - rectAngle) && angle <= 270) {
			if (rx > element.width) {
				cnt = new Bounds(element.left + (rx - element.width), element.top + (ry - element.height), element.getBounds().width, element.getBounds().height);
			} else {
				// Only the vertical overflow applies here, so content moves down by ry - height.
				cnt = new Bounds(element.left, element.top + (ry - element.height), element.getBounds().width, element.getBounds().height);
			}
		} else if (angle > 270 && angle <= 270 + rectAngle) {
			cnt = new Bounds(element.left, element.top + (ry - element.height), element.getBounds().width, element.getBounds().height);
		} else if (angle > 270 + rectAngle && angle <= 360) {
			if (ry > element.height) {
				cnt = new Bounds(element.left, element.top + (ry - element.height), element.getBounds().width, element.getBounds().height);
			} else {
				cnt = element.getBounds();
			}
		}

		// If the angle matched no sector, the empty Bounds created at the start is passed on.
		drawContent(cnt);
	}

	@Override
	public Path2 createPath(Bounds bnd) {

		float rx;
		float ry;
		float adjX;
		float adjY;
		Path2 path = new Path2();
		//outline points
		FloatPoint[] tp = new FloatPoint[7];

		// Same derivation as drawCurrent, but against the passed bounds rather than the element's
		// size, so the tip scales with bnd.
		if (element.segments != null && element.segments.items.size() > 0) {
			adjX = ByteUtil.toFloat(element.segments.items.get(0));
			adjY = ByteUtil.toFloat(element.segments.items.get(1));
			rx = bnd.width / 2 + bnd.width * (Math.abs(ByteUtil.toFloat(element.segments.items.get(0)) / 100000f));
			ry = bnd.height / 2 + bnd.height * (Math.abs(ByteUtil.toFloat(element.segments.items.get(1)) / 100000f));
			//point inside the bounds: plain rectangle
			if (rx <= bnd.width && ry <= bnd.height) {
				// Only this branch returns early. The default adjustments always go on to build
				// the full outline.
				path.addRect(bnd);
				return path;

			}
		} else {
			adjX = -20473f;
			adjY = 61957f;
			rx = Calculations.absScaleOffset(adjX / 100000f, bnd.width, bnd.width / 2);
			ry = Calculations.absScaleOffset(adjY / 100000f, bnd.height, bnd.height / 2);
		}
		//angle between the vertical axis and the diagonal of the rect
		float rectAngle = (float) Calculations.atanScaled(bnd.width / bnd.height, 180, Math.PI);
		//sector angle
		float angle;
		// Continuing the example, and reading atanScaled as an arctangent converted to degrees:
		// rectAngle is atan(100 / 50), about 63.4. With both adjustments positive, the angle is
		// atan(65 / 80), about 39.1.
		if (adjX > 0 && adjY > 0) {
			//x+ y+
			angle = (float) Calculations.atanScaled(ry / rx, 180, Math.PI);
		} else if (adjX <= 0 && adjY > 0) {
			angle = 180 - (float) Calculations.atanScaled(ry / rx, 180, Math.PI);
		} else if (adjX < 0 && adjY <= 0) {
			angle = 180 + (float) Calculations.atanScaled(ry / rx, 180, Math.PI);
		} else {
			angle = 360 - (float) Calculations.atanScaled(ry / rx, 180, Math.PI);
		}

		// Neighbouring ranges share their end values, so an angle exactly on a diagonal takes the
		// first matching sector. Each sector yields seven points. tp[0] is the tip, tp[1] and
		// tp[6] are where the tail meets one edge (at 0.17/0.42 or 0.58/0.83 of it), and tp[2] to
		// tp[5] are the rectangle's corners, listed so the outline runs from the tip around the
		// rectangle and back.
		if (angle >= 0 && angle <= 90 - rectAngle) {
			tp[0] = new FloatPoint(bnd.x + rx, bnd.y + ry);
			tp[1] = new FloatPoint(bnd.x + bnd.width, bnd.y + bnd.height * 0.83f);
			tp[2] = new FloatPoint(bnd.x + bnd.width, bnd.y + bnd.height);
			tp[3] = new FloatPoint(bnd.x, bnd.y + bnd.height);
			tp[4] = new FloatPoint(bnd.x, bnd.y);
			tp[5] = new FloatPoint(bnd.x + bnd.width, bnd.y);
			tp[6] = new FloatPoint(bnd.x + bnd.width, bnd.y + bnd.height * 0.58f);

		} else if (angle >= 90 - rectAngle && angle <= 90) {
			// In the example, 39.1 exceeds 90 - 63.4 = 26.6, so this sector applies. The tip is (x
			// + 80, y + 65), below the bottom edge, and the tail leaves that edge between x + 58
			// and x + 83.
			tp[0] = new FloatPoint(bnd.x + rx, bnd.y + ry);
			tp[1] = new FloatPoint(bnd.x + bnd.width * 0.58f, bnd.y + bnd.height);
			tp[2] = new FloatPoint(bnd.x, bnd.y + bnd.height);
			tp[3] = new FloatPoint(bnd.x, bnd.y);
			tp[4] = new FloatPoint(bnd.x + bnd.width, bnd.y);
			tp[5] = new FloatPoint(bnd.x + bnd.width, bnd.y + bnd.height);
			tp[6] = new FloatPoint(bnd.x + bnd.width * 0.83f, bnd.y + bnd.height);
		} else if (angle > 90 && angle <= 90 + rectAngle) {
			// When rx exceeds the width, the tip sits at bnd.x and the rectangle is shifted right
			// by rx - width. Otherwise the tip is mirrored to bnd.width - rx inside the box.
			if (rx > bnd.width) {
				tp[0] = new FloatPoint(bnd.x, ry + bnd.y);
				tp[1] = new FloatPoint(bnd.width * .17f + (rx - bnd.width) + bnd.x, bnd.y + bnd.height);
				tp[2] = new FloatPoint(bnd.x + (rx - bnd.width), bnd.y + bnd.height);
				tp[3] = new FloatPoint(bnd.x + (rx - bnd.width), bnd.y);
				tp[4] = new FloatPoint(bnd.x + rx, bnd.y);
				tp[5] = new FloatPoint(bnd.x + rx, bnd.y + bnd.height);
				tp[6] = new FloatPoint(bnd.width * .42f + (rx - bnd.width) + bnd.x, bnd.y + bnd.height);
			} else {
				tp[0] = new FloatPoint(bnd.x + bnd.width - rx, bnd.y + ry);
				tp[1] = new FloatPoint(bnd.x + bnd.width * 0.17f, bnd.y + bnd.height);
				tp[2] = new FloatPoint(bnd.x, bnd.y + bnd.height);
				tp[3] = new FloatPoint(bnd.x, bnd.y);
				tp[4] = new FloatPoint(bnd.x + bnd.width, bnd.y);
				tp[5] = new FloatPoint(bnd.x + bnd.width, bnd.y + bnd.height);
				tp[6] = new FloatPoint(bnd.x + bnd.width * 0.42f, bnd.y + bnd.height);
			}

		} else if (angle >= 90 + rectAngle && angle <= 180) {
			tp[0] = new FloatPoint(bnd.x, ry + bnd.y);
			tp[1] = new FloatPoint(bnd.x + (rx - bnd.width), bnd.y + bnd.height * 0.58f);
			tp[2] = new FloatPoint(bnd.x + (rx - bnd.width), bnd.y);
			tp[3] = new FloatPoint(bnd.x + rx, bnd.y);
			tp[4] = new FloatPoint(bnd.x + rx, bnd.y + bnd.height);
			tp[5] = new FloatPoint(bnd.x + (rx - bnd.width), bnd.y + bnd.height);
			tp[6] = new FloatPoint(bnd.x + (rx - bnd.width), bnd.y + bnd.height * 0.83f);
		} else if (angle > 180 && angle <= 180 + (90 - rectAngle)) {
			// The same choice on the vertical axis. When ry exceeds the height, the rectangle
			// shifts down by ry - height and the tip sits at the top.
			if (ry > bnd.height) {
				tp[0] = new FloatPoint(bnd.x, bnd.y);
				tp[1] = new FloatPoint(bnd.x + (rx - bnd.width), bnd.height * .17f + (ry - bnd.height) + bnd.y);
				tp[2] = new FloatPoint(bnd.x + (rx - bnd.width), bnd.y + (ry - bnd.height));
				tp[3] = new FloatPoint(bnd.x + rx, bnd.y + (ry - bnd.height));
				tp[4] = new FloatPoint(bnd.x + rx, bnd.y + ry);
				tp[5] = new FloatPoint(bnd.x + (rx - bnd.width), bnd.y + ry);
				tp[6] = new FloatPoint(bnd.x + (rx - bnd.width), bnd.height * 0.42f + (ry - bnd.height) + bnd.y);
			} else {
				tp[0] = new FloatPoint(bnd.x, bnd.height - ry + bnd.y);
				tp[1] = new FloatPoint(bnd.x + (rx - bnd.width), bnd.y + bnd.height * 0.17f);
				tp[2] = new FloatPoint(bnd.x + (rx - bnd.width), bnd.y);
				tp[3] = new FloatPoint(bnd.x + rx, bnd.y);
				tp[4] = new FloatPoint(bnd.x + rx, bnd.y + bnd.height);
				tp[5] = new FloatPoint(bnd.x + (rx - bnd.width), bnd.y + bnd.height);
				tp[6] = new FloatPoint(bnd.x + (rx - bnd.width), bnd.y + bnd.height * 0.42f);
			}
		} else if (angle >= 180 + (90 - rectAngle) && angle <= 270) {
			// The tail meets the rectangle's top edge here. The horizontal shift is applied only
			// when rx exceeds the width.
			if (rx > bnd.width) {
				tp[0] = new FloatPoint(bnd.x, bnd.y);
				tp[1] = new FloatPoint(bnd.width * 0.42f + (rx - bnd.width) + bnd.x, bnd.y + (ry - bnd.height));
				tp[2] = new FloatPoint(bnd.x + rx, bnd.y + (ry - bnd.height));
				tp[3] = new FloatPoint(bnd.x + rx, bnd.y + ry);
				tp[4] = new FloatPoint(bnd.x + (rx - bnd.width), bnd.y + ry);
				tp[5] = new FloatPoint(bnd.x + (rx - bnd.width), bnd.y + (ry - bnd.height));
				tp[6] = new FloatPoint(bnd.width * .17f + (rx - bnd.width) + bnd.x, (ry - bnd.height) + bnd.y);
			} else {
				tp[0] = new FloatPoint(bnd.x + bnd.width - rx, bnd.y);
				tp[1] = new FloatPoint(bnd.x + bnd.width * 0.42f, bnd.y + (ry - bnd.height));
				tp[2] = new FloatPoint(bnd.x + bnd.width, bnd.y + (ry - bnd.height));
				tp[3] = new FloatPoint(bnd.x + bnd.width, bnd.y + ry);
				tp[4] = new FloatPoint(bnd.x, bnd.y + ry);
				tp[5] = new FloatPoint(bnd.x, bnd.y + (ry - bnd.height));
				tp[6] = new FloatPoint(bnd.x + bnd.width * .17f, (ry - bnd.height) + bnd.y);
			}
		} else if (angle > 270 && angle <= 270 + rectAngle) {
			tp[0] = new FloatPoint(bnd.x + rx, bnd.y);
			tp[1] = new FloatPoint(bnd.x + bnd.width * 0.83f, bnd.y + (ry - bnd.height));
			tp[2] = new FloatPoint(bnd.x + bnd.width, bnd.y + (ry - bnd.height));
			tp[3] = new FloatPoint(bnd.x + bnd.width, bnd.y + ry);
			tp[4] = new FloatPoint(bnd.x, bnd.y + ry);
			tp[5] = new FloatPoint(bnd.x, bnd.y + (ry - bnd.height));
			tp[6] = new FloatPoint(bnd.x + bnd.width * .58f, (ry - bnd.height) + bnd.y);

		} else if (angle >= 270 + rectAngle && angle <= 360) {
			// When ry exceeds the height, the rectangle moves down by ry - height and the tip
			// stays on the top line. Otherwise the tip is mirrored to height - ry.
			if (ry > bnd.height) {
				tp[0] = new FloatPoint(bnd.x + rx, bnd.y);
				tp[1] = new FloatPoint(bnd.x + bnd.width, bnd.height * .42f + (ry - bnd.height) + bnd.y);
				tp[2] = new FloatPoint(bnd.x + bnd.width, bnd.y + ry);
				tp[3] = new FloatPoint(bnd.x, bnd.y + ry);
				tp[4] = new FloatPoint(bnd.x, bnd.y + (ry - bnd.height));
				tp[5] = new FloatPoint(bnd.x + bnd.width, bnd.y + (ry - bnd.height));
				tp[6] = new FloatPoint(bnd.x + bnd.width, bnd.height * .17f + (ry - bnd.height) + bnd.y);
			} else {
				tp[0] = new FloatPoint(bnd.x + rx, bnd.y + bnd.height - ry);
				tp[1] = new FloatPoint(bnd.x + bnd.width, bnd.y + bnd.height * .42f);
				tp[2] = new FloatPoint(bnd.x + bnd.width, bnd.y + bnd.height);
				tp[3] = new FloatPoint(bnd.x, bnd.y + bnd.height);
				tp[4] = new FloatPoint(bnd.x, bnd.y);
				tp[5] = new FloatPoint(bnd.x + bnd.width, bnd.y);
				tp[6] = new FloatPoint(bnd.x + bnd.width, bnd.y + bnd.height * .17f);
			}
		}
		path.addPoints(tp);
		// Closing joins tp[6] back to the tip, which draws the tail's second side.
		path.close();

		return path;
	}
}
