/*
 * Gives a BrushRecordPlayer its own RenderProcessor through getRecordPlayer, while playBrush is
 * empty and DrawTextRecord records produce no output.
 */
package app.ops.render;

import app.geometry.model.DrawTextRecord;
import emf.render.state.EmfRenderContext;
import render.emf.players.BaseRecordPlayer;
import render.emf.players.BrushRecordPlayer;

public class ClipCommand extends BrushRecordPlayer {
    /**
     * Built once per command, with the command passed in as its drawer.
     */
    public final RenderProcessor processor = new RenderProcessor(this);

    @Override
    public BaseRecordPlayer getRecordPlayer() {
        return this.processor;
    }

    @Override
    public void playBrush(DrawTextRecord drawTextRecord, EmfRenderContext renderState) {
    }
}
