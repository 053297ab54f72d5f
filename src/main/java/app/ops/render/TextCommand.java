package app.ops.render;

import app.geometry.model.StyledGeometry;
import emf.render.state.EmfRenderContext;
import render.emf.players.BaseRecordPlayer;
import render.emf.players.BitmapRecordPlayer;

/**
 * Supplies a BitmapRecordPlayer with its own RenderProcessor through getRecordPlayer; playBitmap
 * is empty, so StyledGeometry records draw nothing here.
 */
public class TextCommand extends BitmapRecordPlayer {
    /**
     * Created once per command, with the command passed in as its drawer.
     */
    public final RenderProcessor processor = new RenderProcessor(this);

    @Override
    public BaseRecordPlayer getRecordPlayer() {
        return this.processor;
    }

    @Override
    public void playBitmap(StyledGeometry styledGeometry, EmfRenderContext renderState) {
    }
}
