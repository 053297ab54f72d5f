/*
 * Models one slice of a pseudo-3D elliptical pie: a top face inside the ellipse of bounds, plus a
 * bottom copy shifted down by depth. The constructors first resolve the outline colour and then
 * always call configure. configure converts the requested angles, builds the fill brushes and rim
 * points, and creates the two edge shadows. Every later call reads those fields. paintSlice emits
 * side-wall segments in two passes around the shadows, and addSegment hands each wall to the
 * chart's cache and style when a chart is attached. release frees the owned brushes, shape and
 * shadow renderers at most once.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.helpers.Calculations;
import app.text.Disposable;
import app.chart.MathUtil;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import app.layout.model.NamedColor;
import app.layout.model.NamedColors;
import app.layout.model.SolidBrush;
import drawing.brush.Gradient;
import drawing.brush.LinearGradientBrush;
import drawing.brush.Path2;
import java.util.ArrayList;

public class PieSlice implements Disposable {
	/**
	 * Angles as passed to the constructor, in degrees; configure keeps them and derives startAngle
	 * and sweepAngle from them.
	 */
	public float initialAngle, requestedSweep;
	public boolean split = false;
	public Color2 color = new Color2();
	public int fillMode = 0, shadeMode = 0;
	public Brush fillBrush = null, highlightBrush = null, startEdgeBrush = null, endEdgeBrush = null, gradientBrush = null;
	public PageStyle shape = null;
	public String label;
	/**
	 * Rim and centre points of the top face; each *Offset point is the same point moved down by
	 * depth and marks the bottom face.
	 */
	public FloatPoint center, outerStart, outerEnd, centerOffset, outerStartOffset, outerEndOffset;
	/**
	 * startAngle and sweepAngle are the converted angles used for painting. originalSweep is set
	 * only by splitAt, to the sweep of the slice that was split, and stays 0 otherwise.
	 */
	public float startAngle, sweepAngle, depth, originalSweep;
	/**
	 * Slices start with the shared INSTANCE renderer; createShadows replaces one or both with a
	 * quad per straight edge.
	 */
	public ShapeRenderer startShadow = ShapeRenderer.INSTANCE, endShadow = ShapeRenderer.INSTANCE;
	public boolean disposed = false;
	public Bounds bounds;
	public SeriesPoint chart = null;

	public PieSlice() {
	}

	/**
	 * Wraps the end back into range, e.g. start 300 and sweep 90 give 30; paint code that needs
	 * the unwrapped end uses startAngle + sweepAngle instead.
	 */
	public float endAngle() {
		return (startAngle + sweepAngle) % 360;
	}
	@Override
	public void dispose() {
		release(true);
	}
	@Override
	public void finalize() throws Exception {
		release(false);
	}
	/**
	 * Guarded by disposed, so a second call does nothing; with disposing false, as from finalize,
	 * nothing is freed and only the flag is set.
	 */
	public void release(boolean disposing) {
		if (!disposed) {
			if (disposing) {
				shape.dispose();
				fillBrush.free();
				startEdgeBrush.free();
				endEdgeBrush.free();
				gradientBrush.free();
				highlightBrush.free();
				startShadow.dispose(true);
				endShadow.dispose(true);
			}
			disposed = true;
		}
	}
	/**
	 * Darkens c by v, which runs from 0.06 at angle 0 ((1 - 0.8) · 0.3) to 0.54 at 180 ((1 + 0.8)
	 * · 0.3), so edges shaded by angles near 180 come out darkest.
	 */
	public Brush createEdgeBrush(Color2 c, double angle) {
		float v = (float) ((1 - Math.cos(angle * Math.PI / 180) * 0.8) * 0.3f);
		return new SolidBrush(ColorUtil.adjustBrightness(c, -v));
	}
	/**
	 * Cuts the slice at angle into two new slices, or returns one plain copy when angle equals the
	 * start or the end. Each new slice runs through the constructors again, so its angles are
	 * turned back with toPolarAngle before being passed in.
	 */
	public PieSlice[] splitAt(float angle) {
		if (startAngle != angle && endAngle() != angle) {
			toParametricAngle(angle);
			float a1 = toPolarAngle(startAngle);
			// Normalising into 0..360 handles cuts past the wrap, e.g. a1 350 and angle 20 give
			// -330, then 30.
			float sw = angle - a1;
			sw = (sw + 360) % 360;
			PieSlice s1 = new PieSlice(bounds, depth, a1, sw, color, fillMode, shadeMode, shape.properties.level, chart);
			s1.originalSweep = sweepAngle;
			s1.split = true;
			// Each half keeps the shadow only on its outer straight edge: the first half on its
			// start, the second on its end. A full-circle original gets none.
			if (s1.originalSweep == 360)
				s1.createShadows(false, false);
			else
				s1.createShadows(true, false);
			a1 = toPolarAngle(endAngle()) - angle;
			PieSlice s2 = new PieSlice(bounds, depth, angle, a1, color, fillMode, shadeMode, shape.properties.level, chart);
			s2.originalSweep = sweepAngle;
			s2.split = true;
			if (s2.originalSweep == 360)
				s2.createShadows(false, false);
			else
				s2.createShadows(false, true);
			return new PieSlice[] { s1, s2 };
		}
		return new PieSlice[] { new PieSlice(bounds, depth, startAngle, sweepAngle, color, fillMode, shadeMode, shape.properties.level, chart) };
	}
	/**
	 * Rebuilds all geometry and brushes from the rectangle, depth, initialAngle and
	 * requestedSweep, overwriting any brushes set before.
	 */
	public final void configure(float x, float y, float width, float height, float depth) {
		this.bounds = new Bounds(x, y, width, height);
		this.depth = depth;
		// toParametricAngle gives the on-screen direction of the rim point that pointOnEllipse
		// places at initialAngle, so startAngle matches outerStart below. On a 200×100 box, 45
		// becomes atan2(100·0.707, 200·0.707) = 26.57.
		startAngle = toParametricAngle(initialAngle);
		sweepAngle = requestedSweep;
		// Sweeps that are multiples of 180, including 0 and 360, are kept as given, because the
		// mapping keeps points 180 apart still 180 apart, and converting a 360 sweep would give 0.
		// Otherwise the sweep is converted end minus converted start, e.g. 0 and 45 on a 200×100
		// box give 26.57.
		if ((sweepAngle % 180) != 0)
			sweepAngle = toParametricAngle(initialAngle + requestedSweep) - startAngle;
		// Covers ends that converted below the start across the wrap, e.g. a start near 350 and an
		// end near 20.
		if (sweepAngle < 0)
			sweepAngle += 360;
		Color2 c = color;
		int mode = fillMode;
		fillBrush = new SolidBrush(c);
		highlightBrush = new SolidBrush(ColorUtil.adjustBrightness(c, 0.3f));
		SolidBrush bottomBrush;
		// Mode 0 halves each RGB channel for the bottom and both edges, and mode 1 darkens them by
		// 0.3. Mode 2 shades each edge by its direction and fills the side with a gradient. Other
		// modes create only fillBrush and highlightBrush.
		if (mode == 0) {
			Color2 c1 = Color2.fromRgb((c.redComponent() & 0xFF) / 2, (c.greenComponent() & 0xFF) / 2, (c.blueComponent() & 0xFF) / 2);
			gradientBrush = bottomBrush = new SolidBrush(c1);
			startEdgeBrush = endEdgeBrush = bottomBrush;
		} else if (mode == 1) {
			gradientBrush = bottomBrush = new SolidBrush(ColorUtil.adjustBrightness(c, -0.3f));
			startEdgeBrush = endEdgeBrush = bottomBrush;
		} else if (mode == 2) {
			// Each edge's shading angle is its direction turned back by 20, the start edge also by
			// 180, then wrapped once into 0..360. For example, startAngle 30 gives 190 and about
			// 0.54 darkening.
			double angle = startAngle - 180 - 20;
			if (angle < 0)
				angle += 360;
			startEdgeBrush = createEdgeBrush(c, angle);
			angle = startAngle + sweepAngle - 20;
			if (angle < 0)
				angle += 360;
			endEdgeBrush = createEdgeBrush(c, angle);
			Gradient gs = new Gradient();
			// Stops at 0, 0.1 and 1 run from 0.15 darker, through the base colour, to 0.3 darker.
			gs.colors = new Color2[] { ColorUtil.adjustBrightness(c, -0.15f), c, ColorUtil.adjustBrightness(c, -0.3f) };
			gs.positions = new float[] { 0, 0.1f, 1 };
			LinearGradientBrush bg = new LinearGradientBrush(bounds, Color2.blue(), Color2.white(), 0);
			bg.setGradient(gs);
			gradientBrush = bg;
		}
		// Half sizes are the rim radii, while bounds keeps the full box that the arcs are drawn
		// from.
		float hw = width / 2f, hh = height / 2f;
		float cx = x + hw, cy = y + hh;
		center = new FloatPoint(cx, cy);
		centerOffset = new FloatPoint(cx, cy + depth);
		// Rim points use the requested angles as the ellipse parameter rather than startAngle,
		// whose direction they share.
		outerStart = pointOnEllipse(cx, cy, hw, hh, initialAngle);
		outerStartOffset = new FloatPoint(outerStart.x, outerStart.y + depth);
		outerEnd = pointOnEllipse(cx, cy, hw, hh, initialAngle + requestedSweep);
		outerEndOffset = new FloatPoint(outerEnd.x, outerEnd.y + depth);
		createShadows(true, true);
	}
	/**
	 * Holds one piece of the curved side wall, in converted angles, with its two rim points, for
	 * paintSlice to pass to addSegment.
	 */
	public final class ArcSegment {
		public float startAngle, endAngle;
		public FloatPoint startPoint, endPoint;

		public ArcSegment(float sA, float eA, FloatPoint sP, FloatPoint eP) {
			startAngle = sA;
			endAngle = eA;
			startPoint = sP;
			endPoint = eP;
		}
	}
	/**
	 * Resolves the outline colour from shadeMode and color, wraps it in a new shape, then
	 * configures the geometry; meta goes to the shape's level after configure.
	 */
	public PieSlice(float x, float y, float width, float height, float depth, float initialAngle, float requestedSweep, Color2 color,
			int fillMode, int shadeMode, float meta) {
		this.initialAngle = initialAngle;
		this.requestedSweep = requestedSweep;
		this.color = color;
		this.fillMode = fillMode;
		this.shadeMode = shadeMode;
		// modes 7 and 8 pick a darker or lighter outline depending on the fill brightness
		if (shadeMode == 7 || shadeMode == 8) {
			// Brightness above 0.4 maps 7 to 3 and 8 to 4 (darker by 0.3 or 0.5), otherwise to 5
			// and 6 (lighter). Only the parameter changes; the field keeps 7 or 8.
			if (color.brightness() > 0.4f) {
				if (shadeMode == 7)
					shadeMode = 3;
				else
					shadeMode = 4;
			} else if (shadeMode == 7) {
				shadeMode = 5;
			} else {
				shadeMode = 6;
			}
		}
		Color2 lineColor = color;
		// Mode 9 instead picks black on fills brighter than 0.4 and white on darker ones. Mode 2
		// keeps the fill colour, and unknown modes pass it through adjustBrightness with 0.
		if (shadeMode != 9) {
			switch (shadeMode) {
				case 0:
					lineColor = NamedColors.toColor(NamedColor.Transparent);
					break;
				case 1:
					lineColor = Palette.DEFAULT;
					break;
				case 2:
					break;
				case 3:
					lineColor = ColorUtil.adjustBrightness(lineColor, -0.3f);
					break;
				case 4:
					lineColor = ColorUtil.adjustBrightness(lineColor, -0.5f);
					break;
				case 5:
					lineColor = ColorUtil.adjustBrightness(lineColor, 0.3f);
					break;
				case 6:
					lineColor = ColorUtil.adjustBrightness(lineColor, 0.5f);
					break;
				default:
					lineColor = ColorUtil.adjustBrightness(lineColor, 0f);
					break;
			}
		} else {
			lineColor = lineColor.brightness() > 0.4f ? Color2.black() : Color2.white();
		}
		(shape = new PageStyle(lineColor, 1f)).properties.mode = 2;
		configure(x, y, width, height, depth);
		shape.properties.level = meta;
	}
	/**
	 * With a chart, the plain outline shape is replaced by one that the chart style builds from
	 * the slice's bounding rectangle path.
	 */
	public PieSlice(float x, float y, float width, float height, float depth, float initialAngle, float requestedSweep, Color2 color,
			int fillMode, int shadeMode, float meta, SeriesPoint chart) {
		this(x, y, width, height, depth, initialAngle, requestedSweep, color, fillMode, shadeMode, meta);
		this.chart = chart;
		if (this.chart != null) {
			Path2 path = new Path2();
			path.moveTo(x, y);
			path.lineTo(x + width, y);
			path.lineTo(x + width, y + height);
			path.lineTo(x, y + height);
			path.close();
			chart.initStyle();
			// Opacities in (1, 2] are lowered to 0.5 only while the shape is created, and the read
			// value is written back afterwards.
			double shadowOpacity = chart.style.shadow().opacity;
			if (shadowOpacity > 1 && shadowOpacity <= 2) {
				chart.initStyle();
				chart.style.shadow().opacity = 0.5;
			}
			chart.initStyle();
			PageStyle oldShape = this.shape;
			this.shape = chart.style.createShape(path);
			this.shape.properties.level = meta;
			// The shape from the delegated constructor is disposed here, since this slice no
			// longer refers to it.
			oldShape.dispose();
			chart.initStyle();
			chart.style.shadow().opacity = shadowOpacity;
		}
	}
	public PieSlice(Bounds rect, float depth, float angle, float sweepAngle, Color2 color, int fillMode, int shadeMode, float meta,
			SeriesPoint chart) {
		this(rect.x, rect.y, rect.width, rect.height, depth, angle, sweepAngle, color, fillMode, shadeMode, meta, chart);
	}

	/**
	 * Inverse of toParametricAngle: width and height swap places in the atan2, so 26.57 on a
	 * 200×100 box returns 45. The result is in 0..360.
	 */
	public float toPolarAngle(float angle) {
		var rad = angle * Math.PI / 180;
		var a2 = (float) (Math.atan2(Math.sin(rad) * bounds.width, Math.cos(rad) * bounds.height) * 180 / Math.PI);
		if (a2 < 0)
			a2 += 360;
		return a2;
	}

	/**
	 * Scales the sine by height and the cosine by width, then measures the direction; only the
	 * box's proportions matter. Results below 0 are moved into 0..360.
	 */
	public float toParametricAngle(float a) {
		float a1 = (float) (Math.atan2(bounds.height * Math.sin(a * Math.PI / 180), bounds.width * Math.cos(a * Math.PI / 180)) * 180
				/ Math.PI);
		if (a1 < 0)
			a1 += 360;
		return a1;
	}

	/**
	 * Wide slices use the middle of the sweep, narrow ones the direction of the chord midpoint.
	 * The radii are multiple times the full box size, so 0.5 lands on the rim. The angle goes out
	 * through anglePtr[0], normalised to 0..360 after the point is computed.
	 */
	public FloatPoint pointOnArc(float multiple, float[] anglePtr) {
		FloatPoint c;
		float rx, ry;
		if (sweepAngle >= 180) {
			anglePtr[0] = toPolarAngle(startAngle);
			anglePtr[0] += sweepAngle / 2;
		} else {
			// direction of the midpoint of the outer chord
			float mx = (outerStart.x + outerEnd.x) / 2f;
			float my = (outerStart.y + outerEnd.y) / 2f;
			anglePtr[0] = toPolarAngle((float) (Math.atan2(my - center.y, mx - center.x) * 180 / Math.PI));
		}
		c = center;
		rx = bounds.width * multiple;
		ry = bounds.height * multiple;
		FloatPoint ePt = pointOnEllipse(c.x, c.y, rx, ry, anglePtr[0]);
		anglePtr[0] %= 360;
		if (anglePtr[0] < 0)
			anglePtr[0] += 360;
		return ePt;
	}

	public FloatPoint pointOnEllipse(float origX, float origY, float xRadius, float yRadius, float angle) {
		double rad = angle * Math.PI / 180;
		return new FloatPoint(origX + (float) (Math.cos(rad) * xRadius), origY + (float) (Math.sin(rad) * yRadius));
	}

	public void paintSlice(AbstractGraphicsContext gx) throws Exception {
		// side segments lying in the 180..360 half, drawn before the shadows
		ArrayList list = new ArrayList();
		// Runs only when the unwrapped end passes 180. A start below 180 is clamped to the left
		// rim point at 180, and an end past 360 to the right rim point at 360; e.g. start 100 with
		// sweep 200 gives one segment 180..300.
		if (!(sweepAngle == 0 || startAngle >= 0 && startAngle + sweepAngle <= 180 || startAngle + sweepAngle <= 180)) {
			FloatPoint sP = new FloatPoint(outerStart.x, outerStart.y);
			float eA = startAngle + sweepAngle, a1 = startAngle;
			FloatPoint eP = new FloatPoint(outerEnd.x, outerEnd.y);
			if (a1 < 180) {
				sP.x = bounds.x;
				sP.y = center.y;
				a1 = 180;
			}
			if (eA > 360) {
				eP.x = bounds.right();
				eP.y = center.y;
				eA = 360;
			}
			list.add(new ArcSegment(a1, eA, sP, eP));
			// A slice that passes 180 a second time also gets a piece from the left rim point,
			// e.g. start 300 and sweep 250 (end 550) add 180..190.
			if (startAngle < 360 && startAngle + sweepAngle > 540) {
				sP = new FloatPoint(bounds.x, center.y);
				a1 = endAngle();
				eP = new FloatPoint(outerEnd.x, outerEnd.y);
				list.add(new ArcSegment(180, a1, sP, eP));
			}
		}
		for (ArcSegment a : (ArcSegment[]) ByteUtil.toArray(list, ArcSegment.class))
			this.addSegment(a.startAngle, a.endAngle, a.startPoint, a.endPoint);
		// Starts in (90, 270) paint the end shadow first, others the start shadow first; the
		// second shadow is drawn over the first.
		if (startAngle > 90 && startAngle < 270) {
			paintEndShadow(gx);
			paintStartShadow(gx);
		} else {
			paintStartShadow(gx);
			paintEndShadow(gx);
		}
		// side segments lying in the 0..180 half, drawn after the shadows
		list = new ArrayList();
		// Skipped for a zero sweep or a slice wholly within 180..360. A start below 180 gives a
		// piece stopped at the left rim point at 180; a slice wrapping past 360 adds a piece from
		// the right rim point at 0, e.g. start 300 and sweep 100 give 0..40.
		if (!(sweepAngle == 0 || startAngle >= 180 && startAngle + sweepAngle <= 360)) {
			FloatPoint sP = new FloatPoint(outerStart.x, outerStart.y);
			float eA = endAngle(), a1 = startAngle;
			FloatPoint eP = new FloatPoint(outerEnd.x, outerEnd.y);
			if (a1 < 180) {
				if (startAngle + sweepAngle > 180) {
					eP.x = bounds.x;
					eP.y = center.y;
					eA = 180;
				}
				list.add(new ArcSegment(a1, eA, sP, eP));
			}
			if (startAngle + sweepAngle > 360) {
				sP = new FloatPoint(bounds.right(), center.y);
				a1 = 0;
				eA = endAngle();
				eP = new FloatPoint(outerEnd.x, outerEnd.y);
				if (eA > 180) {
					eP.x = bounds.x;
					eP.y = center.y;
					eA = 180;
				}
				list.add(new ArcSegment(a1, eA, sP, eP));
			}
		}
		for (ArcSegment a : (ArcSegment[]) ByteUtil.toArray(list, ArcSegment.class))
			this.addSegment(a.startAngle, a.endAngle, a.startPoint, a.endPoint);
	}
	/**
	 * Does nothing without a chart or when ConnectorRenderer suppresses it; otherwise adds one
	 * shaded face and its outlines to the chart.
	 */
	public void addSegment(float sA, float eA, FloatPoint sP, FloatPoint eP) throws Exception {
		if (chart == null) {
			return;
		}
		if (ConnectorRenderer.isSuppressed(chart)) {
			return;
		}
		ArrayList facePaths = new ArrayList();
		ArrayList paths = new ArrayList();
		float a = eA - sA;
		// Starts as the segment's middle angle, e.g. 60 for 30..90. The 0.5 fallback also covers a
		// full-circle original and a chart owner level of 50 or more.
		float intensity = sA + a / 2f;
		if (intensity < 0 || intensity > 180 || originalSweep >= 360 || chart == null || chart.owner.level >= 50) {
			intensity = 0.5f;
		} else {
			intensity = Calculations.scaledQuotientOffset(intensity, 180, 0.5f, 0.5f);
		}
		// side wall: top arc, down the end edge, back along the bottom arc, up the start edge
		Path2 p = new Path2();
		p.addEllipseArc(bounds, sA, a);
		p.addLine(eP.x + .0001f, eP.y, eP.x, eP.y + depth);
		p.addArc(bounds.x, bounds.y + depth, bounds.width, bounds.height, eA, sA - eA);
		p.addLine(sP.x + .0001f, sP.y + depth, sP.x, sP.y);
		p.closeFigure();
		// facePaths holds one Float intensity per entry of paths, and the loop below reads them
		// back by index.
		ByteUtil.addFloat(facePaths, intensity);
		paths.add(p);
		int i = 0;
		ArrayList facePainters = facePaths;
		for (i = 0; i < paths.size(); i++) {
			Path2 path = (Path2)paths.get(i);
			float f = ((Float)facePainters.get(i)).floatValue();
			// A split slice passes, as the face's contour, an outline of the whole original sweep
			// from sA (top arc forward, bottom arc back) instead of the face itself.
			if (split) {
				Path2 contour = new Path2();
				contour.addEllipseArc(bounds, sA, originalSweep);
				contour.addArc(bounds.x, bounds.y + depth, bounds.width, bounds.height, eA, -originalSweep);
				chart.ensureCache().addFace(path, f, contour);
			} else
				chart.ensureCache().addFace(path, f, path);
		}
		float a1 = originalSweep;
		ArrayList paths2 = new ArrayList();
		// originalSweep is 360 only for halves split from a full circle; these have no cut edges,
		// so only the top and bottom arcs are outlined, plus vertical lines where a segment stops
		// on 0 or 180 after rounding. Other slices outline the whole wall, both vertical edges
		// included.
		if (a1 != 360) {
			Path2 edge = new Path2();
			edge.addEllipseArc(bounds, sA, a);
			edge.addLine(eP.x, eP.y, eP.x, eP.y + depth);
			edge.addArc(bounds.x, bounds.y + depth, bounds.width, bounds.height, eA, sA - eA);
			edge.addLine(sP.x, sP.y + depth, sP.x, sP.y);
			paths2.add(edge);
		} else {
			Path2 edge = new Path2();
			edge.addEllipseArc(bounds, sA, a);
			paths2.add(edge);
			Path2 p2 = new Path2();
			p2.addArc(bounds.x, bounds.y + depth, bounds.width, bounds.height, eA, sA - eA);
			paths2.add(p2);
			// vertical edges only where the segment ends on the horizontal axis
			if ((int)MathUtil.roundTo(sA, 8) % 180 == 0) {
				p2 = new Path2();
				p2.addLine(sP.x, sP.y + depth, sP.x, sP.y);
				paths2.add(p2);
			}
			if ((int)MathUtil.roundTo(eA, 8) % 180 == 0) {
				p2 = new Path2();
				p2.addLine(eP.x, eP.y, eP.x, eP.y + depth);
				paths2.add(p2);
			}
		}
		for (Path2 outline : (ArrayList<Path2>)paths2) {
			chart.initStyle();
			chart.style.addOutline(outline);
		}
	}

	/**
	 * Opacity depends on startAngle in four bands, using the same band limits and constants as
	 * paintEndShadow below.
	 */
	public void paintStartShadow(AbstractGraphicsContext gx) throws Exception {
		if (startShadow != null) {
			float op = startAngle >= 90 && startAngle <= 270
					? !(startAngle < 180) ? Calculations.offsetMinusScaledQuotient(startAngle - 180, 90, 0.19999999f, 0.5f)
							: Calculations.offsetMinusScaledQuotient(startAngle - 90, 90, 0.39999998f, 0.9f)
					: (!(startAngle > 270) ? Calculations.offsetMinusScaledQuotient(startAngle, 90, 0.19999999f, 0.5f)
							: Calculations.offsetMinusScaledQuotient(startAngle - 270, 90, 0.39999998f, 0.9f));
			startShadow.drawQuad(gx, chart, op);
		}
	}

	public void paintEndShadow(AbstractGraphicsContext gx) throws Exception {
		if (endShadow != null) {
			// End 135 lies in 90..180 and gives 0.9 - 45/90 · 0.4 = 0.7, end 225 gives 0.5 - 45/90
			// · 0.2 = 0.4, and end 0 gives 0.5.
			float op = endAngle() >= 90 && endAngle() <= 270 ? !(endAngle() < 180) ? 0.5f - (endAngle() - 180) / 90 * 0.19999999f
					: 0.9f - (endAngle() - 90) / 90 * 0.39999998f : (!(endAngle() > 270) ? 0.5f - endAngle() / 90 * 0.19999999f
							: 0.9f - (endAngle() - 270) / 90 * 0.39999998f);
			endShadow.drawQuad(gx, chart, op);
		}
	}

	/**
	 * Each shadow is a quad from the centre out along one straight edge and down by depth. The
	 * last flag is false only for a sweep of exactly 180, and edges not asked for get the shared
	 * INSTANCE.
	 */
	public final void createShadows(boolean startSlice, boolean endSlice) {
		startShadow = startSlice ? new ShapeRenderer(center, outerStart, outerStartOffset, centerOffset, sweepAngle != 180)
				: ShapeRenderer.INSTANCE;
		endShadow = endSlice ? new ShapeRenderer(center, outerEnd, outerEndOffset, centerOffset, sweepAngle != 180)
				: ShapeRenderer.INSTANCE;
	}

	/**
	 * Grows a zero-size box from outerStart. An ellipse extreme is added when the unwrapped arc
	 * covers its direction (0 right, 90 bottom plus depth, 180 left, 270 top) or reaches it a turn
	 * later at 360, 450, 540 or 630. The centre and rim points of both faces are then included.
	 */
	public Bounds buildBounds() {
		Bounds[] result = { new Bounds(outerStart.x, outerStart.y, 0, 0) };
		if (startAngle == 0 || startAngle + sweepAngle >= 360)
			ByteUtil.includeX(result, bounds.right());
		if (startAngle <= 90 && startAngle + sweepAngle >= 90 || startAngle + sweepAngle >= 450)
			ByteUtil.includeY(result, bounds.bottom() + depth);
		if (startAngle <= 180 && startAngle + sweepAngle >= 180 || startAngle + sweepAngle >= 540)
			ByteUtil.includeX(result, bounds.x);
		if (startAngle <= 270 && startAngle + sweepAngle >= 270 || startAngle + sweepAngle >= 630)
			ByteUtil.includeY(result, bounds.y);
		ByteUtil.includePoint(result, center);
		ByteUtil.includePoint(result, centerOffset);
		ByteUtil.includePoint(result, outerStart);
		ByteUtil.includePoint(result, outerStartOffset);
		ByteUtil.includePoint(result, outerEnd);
		ByteUtil.includePoint(result, outerEndOffset);
		return result[0];
	}
}
