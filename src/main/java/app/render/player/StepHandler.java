/*
 * Prepares the graphics surface and then hands one record's drawing to the handler of the adapter
 * that getState returns. render clips to the renderer's outbound path, then to the inbound brush
 * mapped through the inverted combined transform, and calls drawInner; the saved font is restored
 * even when drawing throws, while clip and colour stay set.
 */
package app.render.player;

import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.RenderState;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;
import graphics.metafile.BaseRecord;

public abstract class StepHandler extends ShapeConverter {

    @Override
public final void render(BaseRecord record, RenderContext context) {
		StepAdapter state = getState();
		if (state == null) {
			// A missing adapter fails here, before the surface is touched.
			throw new NullPointerException();
		}
        Graphics g = (Graphics) (context.getSurface());
		RenderState font = g.getFont();
		try {
			g.setClipPath(context.renderer.outbound.get());
			g.setColor(context.combinedTransform());
			Brush clipBrush = context.renderer.inbound.get();
			AffineMatrix m = context.combinedTransform();
			m.invert();
			clipBrush.applyTransform(m);
			g.clipToPath(clipBrush);
			state.handler.drawInner(record, context);
		} finally {
			g.setFont(font);
		}
    }

    public abstract StepAdapter getState();

    public abstract void drawInner(BaseRecord record, RenderContext context);
}
