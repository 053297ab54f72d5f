package app.graphics.core.drawing.mapping;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GradientBrush;
import app.graphics.brush.GraphicsPath;
import app.shading.BlendedGradientShader;
import app.shading.ColorBlendShader;
import app.shading.ContourShader;
import app.shading.EdgeBlendShader;
import app.shading.GradientShaderBase;
import app.shading.LinearGradientShader;
import app.shading.ProjectedGradientShader;
import app.shading.ReversedLinearGradientShader;
import app.shading.SegmentedGradientShader;
import app.shading.TwoColorGradientShader;
import app.shape.wedge.Region2;
import app.shape.wedge.ShadowWedge;
import app.shape.wedge.Triangle;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a path gradient into regions, one per outline edge with the brush center as apex, and
 * picks the shader that colours a point of a region. Pixels reach the regions through
 * pointMapping: inverse transform, then mapper, then output transform.
 */
public final class MappingSpec {
	public final PointMapping pointMapping;
	public final List<Region2> regions = new ArrayList<>();
	public final GradientShaderBase colorSource;

	public MappingSpec(GradientBrush brush, GraphicsPath path, AffineMatrix transform, GraphicsPath targetPath) {
		AffineMatrix inverse = transform.copy();
		inverse.invert();
		this.pointMapping = new PointMapping(inverse, (source, target) -> {
			target.setX(source.getX());
			target.setY(source.getY());
		}, transform.copy());
		GraphicsPath flat = (GraphicsPath) targetPath.deepClone();
		flat.flattenDefault();
		FloatPoint[] points = flat.getPathPoints();
		byte[] types = flat.getPathTypes();
		Color2[] surround = brush.getTransforms();
		// the focus scales shrink each edge region toward the center; inside it the center colour is used
		boolean focus = brush.offset.getX() != 0.0F || brush.offset.getY() != 0.0F;
		int start = 0;
		for (int i = 0; i < points.length; i++) {
			boolean last = i + 1 == points.length || (types[i + 1] & 0x07) == 0;
			if (!last) {
				addRegion(brush, points[i], points[i + 1], surround, i, i + 1, focus);
			} else {
				if (i > start) {
					addRegion(brush, points[i], points[start], surround, i, start, focus);
				}
				start = i + 1;
			}
		}
		boolean oneColor = true;
		for (Color2 color : surround) {
			oneColor &= color.equals(surround[0]);
		}
		if (focus) {
			colorSource = brush.usePresetColors ? new EdgeBlendShader(brush)
					: brush.useBlendFactors ? new ProjectedGradientShader(brush) : new ColorBlendShader(brush);
		} else if (brush.usePresetColors) {
			colorSource = brush.reversed ? new ReversedLinearGradientShader(brush) : new LinearGradientShader(brush);
		} else if (brush.useBlendFactors) {
			colorSource = oneColor ? new SegmentedGradientShader(brush) : new ContourShader(brush);
		} else {
			colorSource = oneColor ? new TwoColorGradientShader(brush, surround) : new BlendedGradientShader(brush);
		}
	}

	private void addRegion(GradientBrush brush, FloatPoint from, FloatPoint to, Color2[] surround, int fromIndex, int toIndex, boolean focus) {
		Color2 fromColor = surround[Math.min(fromIndex, surround.length - 1)];
		Color2 toColor = surround[Math.min(toIndex, surround.length - 1)];
		if (focus) {
			regions.add(new ShadowWedge(brush.center, from, to, fromColor, toColor, brush.offset));
		} else {
			regions.add(new Triangle(brush.center, from, to, fromColor, toColor));
		}
	}

	/** Maps a point from source to target space. */
	public interface PointMapper {
		void map(FloatPoint source, FloatPoint target);
	}

	public static final class PointMapping {
		public final AffineMatrix inverseTransform;
		public final PointMapper mapper;
		public final AffineMatrix outputTransform;

		public PointMapping(AffineMatrix inverseTransform, PointMapper mapper, AffineMatrix outputTransform) {
			this.inverseTransform = inverseTransform;
			this.mapper = mapper;
			this.outputTransform = outputTransform;
		}
	}
}
