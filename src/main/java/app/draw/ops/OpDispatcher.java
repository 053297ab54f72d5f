/*
 * Handles escape records by passing each one, with the same graphics and renderer, to a handler
 * looked up by its escape code. The table and the fallback both live in Handlers, so a new code is
 * supported by registering it there.
 */
package app.draw.ops;

import app.drawing3.Graphics;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.chart2.metafile.records.RecordBase;
import app.graphics.core.metafile.records.EscapeRecord;
import app.render.registry.Handler2;
import app.render.registry.Handlers;

/**
 * Picks the handler registered for the record type, or Handlers.defaultPlayer when none is
 * registered.
 */
public class OpDispatcher extends ElementOp {
    @Override
    public void apply(RecordBase rb, Graphics g, WmfRenderer deviceContext) {
        var rec = (EscapeRecord) rb;

        int k = rec.escapeCode;
        // The default is assigned first, so a code with no entry is still played.
        Handler2 n = Handlers.defaultPlayer;

        if (Handlers.players.containsKey(Integer.valueOf(k))) {
            n = Handlers.players.get(Integer.valueOf(k));
        }

        n.play(rec, g, deviceContext);
    }
}
