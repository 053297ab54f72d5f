package app.events.dispatch;

import app.geometry.model.RecordHeader;
import com.app.core.imaging.playback.RecordPlayer;
import emf.render.state.EmfRenderContext;
import emf.render.state.OpHandler;

/**
 * Record handler that hands each record to a RecordPlayer. Binding registers this wrapper as the
 * player's renderState, so the player reaches its current wrapper (and through it the player).
 */
public class FilterWrapper extends OpHandler {
    public final RecordPlayer player;

    public FilterWrapper(RecordPlayer player) {
        this.player = player;
        player.renderState = this;
    }

    @Override
    public void run(RecordHeader node, EmfRenderContext state) {
        player.play(node, state);
    }
}
