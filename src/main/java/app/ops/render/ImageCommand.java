/*
 * Pairs a FontRecordPlayer with its own RenderProcessor from getRecordPlayer; playFont is empty,
 * so ImageAttributesRecord records produce no output in this player.
 */
package app.ops.render;

import app.geometry.model.ImageAttributesRecord;
import emf.render.state.EmfRenderContext;
import render.emf.players.BaseRecordPlayer;
import render.emf.players.FontRecordPlayer;

public class ImageCommand extends FontRecordPlayer {
    /**
     * The processor gets this command as its BitmapFilterDrawer.
     */
    public final RenderProcessor processor = new RenderProcessor(this);

    @Override
    public BaseRecordPlayer getRecordPlayer() {
        return this.processor;
    }

    @Override
    public void playFont(ImageAttributesRecord imageAttributesRecord, EmfRenderContext renderState) {
    }
}
