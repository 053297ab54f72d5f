package app.ops.render;

import app.geometry.model.BitmapBlendObject;
import emf.render.state.EmfRenderContext;
import render.emf.players.BaseRecordPlayer;
import render.emf.players.TextRecordPlayer;

/**
 * Supplies a TextRecordPlayer with its own RenderProcessor through getRecordPlayer; playText is
 * empty, so BitmapBlendObject records draw nothing here.
 */
public class StrokeCommand extends TextRecordPlayer {
    /**
     * The processor is built with this command as its drawer.
     */
    public final RenderProcessor processor = new RenderProcessor(this);

    @Override
    public BaseRecordPlayer getRecordPlayer() {
        return this.processor;
    }

    @Override
    public void playText(BitmapBlendObject bitmapBlendObject, EmfRenderContext renderState) {
    }
}
