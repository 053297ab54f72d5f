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
	public boolean filled;

	public RenderState() {
	}

	/** A copy of other's settings. */
	public RenderState(RenderState other) {
		this.path = other.path;
		this.dashPattern = other.dashPattern;
		this.transform = other.transform;
		this.closed = other.closed;
		this.filled = other.filled;
	}
}
