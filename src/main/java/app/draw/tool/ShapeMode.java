package app.draw.tool;

import app.drawing3.Pen;
import f.g.b.yf0.path.TangentCalculator;
import app.render.stroke.DashPattern;

/**
 * Base for shape modes: subclasses create their context type and handle line, quad and cubic
 * segments, and setPoint and finish are overridable hooks.
 */
public abstract class ShapeMode <TCtx extends BuildContext> {
	
	public final DashPattern host;
	public final Pen settings;
	public final TangentCalculator tangents;
	
	public abstract TCtx createContext();
	
	/**
	 * Called for move items and by subclasses so that the next segment starts from this point.
	 */
	public void setPoint(TCtx ctx, float x, float y) {
		ctx.prevX = x;
		ctx.prevY = y;
	}
	
	public abstract void onMove(TCtx ctx);
	
	public abstract void onCurve(TCtx ctx);
	
	public abstract void onCurveEnd(TCtx ctx);
	
	public void finish(TCtx ctx) {}
	
	public ShapeMode(DashPattern host) {
		this.host = host;
		this.settings = host.lineFormat;
		this.tangents = new TangentCalculator();
	}
}
