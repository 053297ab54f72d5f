package app.shape.preset;

import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class ArcShape8 extends PresetGeometry {
	@Override
	public void initAdjustValues(Geometry.Adjustable adj) {
		Geometry.AdjustValues adjValues = (Geometry.AdjustValues) adj;
		adjValues.values.addItem("adj1", 25000.0);
		adjValues.values.addItem("adj2", 16667.0);
	}

	@Override
	public GeometryPath getPaths() {
		// adj1 is held within 1..75000.
		double adjCorr1 = Geometry.clamp(1, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1"), 75000);

		// The upper limit for adj2 follows the aspect ratio. It is 70000 when width is the longer
		// side and 35000 for a 100x200 frame.
		double num421 = 70000 * context.size.width / ValueConverter.maxDouble(context.size.height, context.size.width);

		double adjCorr2 = Geometry.clamp(0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2"), num421);

		// Scales with height only, while num232 scales with the longer side.
		double num222 = adjCorr1 * context.size.height / 100000;

		double num232 = adjCorr2 * ValueConverter.maxDouble(context.size.height, context.size.width) / 100000;

		double m_x1 = 0 + (context.size.width - num232);

		double ceY661 = 0;
		ceY661 += ValueConverter.maxDouble(context.size.height, context.size.width) / 8;

		double ceX661 = 0;
		ceX661 += 0;

		double ceA162 = ValueConverter.maxDouble(context.size.height, context.size.width) / 8;
		double ceA172 = 385714.28571428574;
		// Offset from the tangent of ceA172 scaled by one eighth of the longer side.
		double num442 = Geometry.scaledTan(ceA162, ceA172);

		double num452 = m_x1 + (ceX661 - num442);

		double ceA182 = num222;
		ceA182 = Geometry.scaledTan(ceA182, ceA172);

		double m_y1 = 0 + (ceY661 + num222);

		double m_x2 = 0 + (m_x1 + ceA182);

		double m_y2 = 0 + (ValueConverter.maxDouble(context.size.height, context.size.width) / 8 + m_y1);

		double num472 = 0 + (num442 + m_x2);

		double num432 = 0 + m_y2 * 1 / 2 - context.size.height * 1 / 20;

		// One third of the height. For height 120 this is 40.
		double m_y3 = context.size.height / 6 + context.size.height / 6 * 1 / 1 - 0;

		double ceX311 = context.size.width / 6;

		double num462 = context.size.height / 6 * 1 / 2 + m_y1 - 0;

		double ceX312 = context.size.width / 4;

		GeometryPath path8 = new GeometryPath(context);

		// Every pathN local refers to path8, so each call appends to the same path.
		GeometryPath path9 = path8;

		path9.startSubPath(context.size.width, context.size.height, 0, false, true);

		path9.lineTo(0, context.size.height);

		// All points of the quadratic are checked before it is built, so a NaN throws before a
		// partial curve is added.
		if (Double.isNaN(ceX311)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(m_y3)) {
			throw new ArgumentOutOfRangeException("y");
		}
		if (Double.isNaN(m_x1)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(ceY661)) {
			throw new ArgumentOutOfRangeException("y");
		}

		GeometryPath path10 = path8;

		PathBuilder builder1 = path10.getBuilder();
		Point2D control1 = new Point2D();
		control1.xPos = ceX311;
		control1.yPos = m_y3;
		Point2D end1 = new Point2D();
		end1.xPos = m_x1;
		end1.yPos = ceY661;
		builder1.quadTo(control1, end1);

		GeometryPath path11 = path8;

		path11.moveTo(num452, 0);

		GeometryPath path12 = path8;

		path12.moveTo(context.size.width, num432);

		GeometryPath path13 = path8;

		path13.moveTo(num472, m_y2);

		GeometryPath path14 = path8;

		path14.moveTo(m_x2, m_y1);

		if (Double.isNaN(ceX312)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(num462)) {
			throw new ArgumentOutOfRangeException("y");
		}
		double bottomY = context.size.height;
		if (Double.isNaN(0.0)) {
			throw new ArgumentOutOfRangeException("x");
		}
		if (Double.isNaN(bottomY)) {
			throw new ArgumentOutOfRangeException("y");
		}

		GeometryPath path15 = path8;

		PathBuilder builder2 = path15.getBuilder();
		Point2D control2 = new Point2D();
		control2.xPos = ceX312;
		control2.yPos = num462;
		Point2D end2 = new Point2D();
		end2.xPos = 0.0;
		end2.yPos = bottomY;
		builder2.quadTo(control2, end2);

		GeometryPath path16 = path8;

		path16.close();

		// Bounds cover the whole frame whatever the adjust values are.
		path8.bounds = new BoundsRect(0, 0, context.size.width, context.size.height);

		return path8;

	}

	public ArcShape8(ShapeTransform ctx) {
		super(ctx);
	}
}
