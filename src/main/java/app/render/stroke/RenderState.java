package app.render.stroke;

import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;

/**
 * What PathStroker outlines: the path, the pen with its dash pattern, the transform the pen is
 * measured in, and whether the outline is kept closed.
 */
public class RenderState {
	public GraphicsPath path;
	public DashPattern dashPattern;
	public AffineMatrix transform;
	public boolean closed;
}
