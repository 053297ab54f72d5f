/*
 * Ties a PathRecordPlayer to its own RenderProcessor, returned by getRecordPlayer; playRecord is
 * empty, so ExtendedInfoRecord records add nothing here.
 */
package app.ops.render;

import app.geometry.model.ExtendedInfoRecord;
import emf.render.state.EmfRenderContext;
import render.emf.players.BaseRecordPlayer;
import render.emf.players.PathRecordPlayer;

public class BeginPathCommand extends PathRecordPlayer {
    /**
     * The processor receives this command as its BitmapFilterDrawer.
     */
    public final RenderProcessor processor = new RenderProcessor(this);

    @Override
    public BaseRecordPlayer getRecordPlayer() {
        return this.processor;
    }

    @Override
    public void playRecord(ExtendedInfoRecord record, EmfRenderContext context) {
    }
}
