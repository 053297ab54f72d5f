package app.draw.tool;

import app.graphics.brush.CompoundPath;
import app.graphics.brush.GraphicsPath;
import app.render.stroke.DashPattern;

/**
 * LineMode for settings that carry a stroke path: the stroke path is measured and turned
 * instead of the fill path.
 */
public class StrokeMode extends LineMode {

	@Override
	public GraphicsPath getPathSource() {
		return settings2.strokePath;
	}

	public StrokeMode(DashPattern host, CompoundPath settings2) {
		super(host, settings2);
	}
}
