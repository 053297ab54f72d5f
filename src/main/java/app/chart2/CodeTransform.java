package app.chart2;

import app.text.StringUtils;
import odf.elements.ShapeId;

/**
 * Writes a legacy diagram (ChartPartContainer) as the compatibility graphic frame it was read
 * from: the frame's non-visual properties and transform, and the legacy-compat reference to the
 * diagram's VML group by its shape id, in the form VmlShapeWriter.writeGroup gives the group
 * ("_x0000_s" and the id as four digits at least).
 */
public final class CodeTransform {
	private CodeTransform() {
	}

	public static void writeCompatFrame(ChartPartContainer shape, odf.elements.GraphicFrame frame, ObjectRegistry registry) {
		ShapeReader.updateLayout(shape, frame, registry.owner);
		ShapeId legacy = new ShapeId();
		legacy.spid = StringUtils.format("_x0000_s{0:D4}", (int) shape.getShapeId());
		frame.graphic.graphic.legacyCompat = legacy;
	}
}
