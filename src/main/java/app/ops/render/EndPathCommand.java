/*
 * Gives a ClipRecordPlayer its own RenderProcessor through getRecordPlayer; playRecord is empty,
 * so ExtendedHeaderRecord records add nothing to the output.
 */
package app.ops.render;

import app.geometry.model.ExtendedHeaderRecord;
import emf.render.state.EmfRenderContext;
import render.emf.players.BaseRecordPlayer;
import render.emf.players.ClipRecordPlayer;

public class EndPathCommand extends ClipRecordPlayer {
    /**
     * The processor is created with this command as its drawer.
     */
    public final RenderProcessor processor = new RenderProcessor(this);

    @Override
    public BaseRecordPlayer getRecordPlayer() {
        return this.processor;
    }

    @Override
    public void playRecord(ExtendedHeaderRecord record, EmfRenderContext context) {
    }
}
