/*
 * Builds fill brushes from a list of colour stops. buildGradient sorts and normalizes the stops
 * into a gradient, then picks a linear brush or a path gradient brush according to mode. For path
 * gradients in modes 1 and 2, buildPath derives the gradient outline from the bounds. In that
 * outline, shapeKind chooses a centred shape (4) or one anchored at a corner, and mode chooses an
 * ellipse fitted to a box (1) or an enclosing circle.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import drawing.brush.PathGradientBrush;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import app.layout.model.SolidBrush;
import drawing.brush.Gradient;
import drawing.brush.LinearGradientBrush;
import drawing.brush.Path2;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShapeBuilder2 {

	public boolean enabled = true;
	public int mode;
	public float angle;
	public PlacementList stops ;
	public int shapeKind = 4;

	public ShapeBuilder2() {
		this.enabled = true;
		this.mode = 0;
		this.angle = 0;
		this.stops = new PlacementList();
		this.shapeKind = 4;
	}

	/**
	 * Mode 1 fits an ellipse to a box; any other mode draws a circle around the centre or the
	 * anchor corner.
	 */
	public final Path2 buildPath(Bounds bounds) {
		FloatPoint fp;
		float r;

		Path2 shape = new Path2();

		if (this.shapeKind == 4) {
			if (this.mode == 1) {
				shape.addEllipseInBounds(bounds);
			} else {
				r = (float) Math.sqrt(bounds.height / 2.0F * bounds.height / 2.0F
						+ Calculations.scaleQuotientRatio(bounds.width, 2.0F, bounds.width, 2.0F));
				shape.addEllipse(
						bounds.width / 2.0F + bounds.x - r,
						bounds.height / 2.0F + bounds.y - r,
						r * 2,
						r * 2);
			}
		} else {
			// The anchor corner is (x, bottom) for 2, (right, bottom) for 3, (x, y) for 0, and
			// (right, y) for any other value.
			if (this.shapeKind == 2) {
				fp = new FloatPoint(bounds.x, bounds.bottom());
			} else if (this.shapeKind == 3) {
				fp = new FloatPoint(bounds.right(), bounds.bottom());
			} else if (this.shapeKind == 0) {
				fp = new FloatPoint(bounds.x, bounds.y);
			} else {
				fp = new FloatPoint(bounds.right(), bounds.y);
			}
			if (this.mode == 1) {
				// The box is doubled and centred on the anchor, so the quarter of the ellipse on
				// the bounds' side spans exactly the original bounds.
				Bounds rect = Bounds.create();
				rect.y = fp.y - bounds.height;
				rect.x = fp.x - bounds.width;
				rect.width = bounds.width * 2;
				rect.height = bounds.height * 2; 
				shape.addEllipseInBounds(rect);
			} else {
				// The radius is the box diagonal, so the circle around the anchor reaches the
				// opposite corner: a 3 by 4 box gives r = 5.
				r = (float) Math.sqrt((bounds.height) * (bounds.height) + (bounds.width) * (bounds.width));
				shape.addEllipse(
						fp.x - r,
						fp.y - r,
						r * 2,
						r * 2);
			}
		}

		return shape;

	}

	/// <summary>
	/// Builds the gradient brush.
	/// </summary>
	/// <param name="path">The path.</param>
	/// <param name="p">Not used.</param>
	/// <param name="startSide">if set to <c>true</c> the stops are reversed.</param>
	/// <param name="scaleColor">1.0 - normal, 0 - reduce to 0.</param>
	public Brush buildGradient(Path2 path, PageStyle p,
			boolean startSide, float scaleColor) {

		Gradient g;

		Bounds bounds = CellsUtils.toBoundsFromRect(path);

		// A path with no area gets a default solid brush instead of a gradient.
		if (bounds.width <= 0 || bounds.height <= 0) {
			return new SolidBrush(new Color2());
		}

		if (this.stops.getCount() == 0) {
			g = null;
		} else {
			List<Placement> ordered = new ArrayList<Placement>();
			for (int i = 0; i < this.stops.getCount(); i++) {
				ordered.add(this.stops.entries.get(i));
			}
			Collections.sort(ordered, new PlacementComparator());

			int len = ordered.size();
			ArrayList<Color2> ps = new ArrayList<Color2>();
			List<Number> pd = new ArrayList<Number>();
			for (int i = 0; i < len; i++) {
				Placement pt = ordered.get(i);
				// Alpha is kept as is, while red, green and blue are multiplied by scaleColor: 200
				// at 0.5 gives 100.
				Color2 c = Color2.fromArgb(pt.anchor.alpha() & 0xFF,
						(int) (((pt.anchor.redComponent() & 0xFF) * scaleColor)),
						(int) (((pt.anchor.greenComponent() & 0xFF) * scaleColor)),
						(int) (((pt.anchor.blueComponent() & 0xFF) * scaleColor)));

				double fb = 1E2;
				// Offsets are percentages, so 25 becomes 0.25.
				float pos = pt.offset / (float) fb;

				ps.add(c);

				pd.add(pos);

				// The ends are padded with the first and last colours so that the first position
				// is 0 and the last is 1; a single stop at 0.5 yields three entries at 0, 0.5 and
				// 1.
				if (i == 0 && pos != 0.0f) {
					ps.add(0, c);
					pd.add(0, 0);
				}
				if (i == len - 1 && pos != 1.0f) {
					ps.add(c);
					pd.add(1);
				}
			}
			boolean reverse = startSide;
			final Color2[] cls = new Color2[ps.size()];
			final float[] pss = new float[pd.size()];
			// Every mode other than 0 flips the gradient whatever startSide says, and flipped
			// positions become 1 - pos.
			boolean flag = this.mode != 0;
			reverse = flag || reverse;

			for (int i = 0; i < ps.size(); i++) {
				int i2 = reverse ? Calculations.sizeMinusTwo(ps,1,i) : i;
				Color2 color = ps.get(i2);
				float pos = (float) ByteUtil.toDouble(pd.get(i2));

				if (reverse) {
					pos = 1 - pos;
				}

				cls[i] = color;
				pss[i] = pos;
			}

			g = new Gradient();
			g.colors = cls;
			g.positions = pss;
		}

		// Mode 0 is linear at this.angle over the bounds; modes 1 and 2 use the shape from
		// buildPath, and other modes use the given path itself.
		if (g == null) {
			return new SolidBrush(Color2.white());
		} 
		else if (this.mode == 0) {
			LinearGradientBrush lgb = new LinearGradientBrush(
					bounds, Color2.red(), Color2.green(), this.angle);
			lgb.setColorBlend(g);
			return lgb;
		} else if (this.mode == 1) {
			Path2 p2 = this.buildPath(bounds);
			PathGradientBrush pgb = new PathGradientBrush(p2, 1);
			pgb.colorBlend = g;        
			return pgb;
		} else if (this.mode == 2) {
			Path2 p2 = this.buildPath(bounds);
			PathGradientBrush pgb = new PathGradientBrush(p2, 2);
			pgb.colorBlend = g;        
			return pgb;
		} else {
			Path2 p2 = path;
			PathGradientBrush pgb = new PathGradientBrush(p2, 3);
			pgb.colorBlend = g;        
			return pgb;
		}
	}
}
