/*
 * Holds two AffineMatrix fields, two Brush fields, a RenderSettings and an IntRectangle; the
 * constructor creates both brushes and sets ownerStore from IntRectangle.empty.duplicate().
 */
package emf.render;

import app.drawing3.Brush;
import app.drawing3.IntRectangle;
import app.graphics.brush.AffineMatrix;
import rendering.core.RenderSettings;

public class SessionPair
{
	public SessionPair()
	{
		new AffineMatrix();
		this.outbound = new Brush();
		new AffineMatrix();
		this.inbound = new Brush();
		this.ownerStore = IntRectangle.empty.duplicate();
	}

	public AffineMatrix primary;

	public Brush outbound;

	public AffineMatrix secondary;

	public Brush inbound;

	public RenderSettings hashContext;

	public IntRectangle ownerStore;
}
