/*
 * Fills a region record's data with the brush that the record's brush handle resolves to. The
 * surface's RenderState from getFont is saved before the fill and set back afterwards, so the fill
 * leaves that state as it was.
 */
package app.render.portion;

import dispatch.RgnDataHandler;

import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;
import app.drawing3.Graphics;
import app.graphics.brush.RenderState;
import app.drawing3.Transformable;

import app.geometry.model.RgnDataRecord;

public class ImageFramePainter extends RgnDataHandler {
    public final BaseDrawingRecordPlayer handlerKey = new RasterOpState(this);

    @Override
    public void process(RgnDataRecord record, EmfRenderContext context) {
        Graphics graphics = context.getSurface();
        RenderState renderState = graphics.getFont();
        // If the handle resolves to null, no fill happens, but the saved state is still restored.
        Transformable transformable = context.resolveBrush(record.brushHandle);
        if (transformable != null)
            graphics.fillPath(transformable, record.rgnData.toBrush());
        // Runs on both paths, whether or not anything was filled.
        graphics.setFont(renderState);
    }

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handlerKey;
    }
}
