package app.draw.ops;

import app.drawing3.Graphics;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.chart2.metafile.records.RecordBase;
import app.graphics.core.metafile.records.EscapeRecord;
import app.handlers.Handler2;
import app.handlers.Handlers;

/**
 * Picks the handler registered for the record type, or Handlers.defaultHandler when none is
 * registered.
 */
public class OpDispatcher extends ElementOp {
    @Override
    public void apply(RecordBase rb, Graphics g, WmfRenderer deviceContext) {
        var rec = (EscapeRecord) rb;

        int k = rec.type;
        Handler2 n = Handlers.defaultHandler;

        if (Handlers.handlers.containsKey(Integer.valueOf(k))) {
            n = (Handler2) Handlers.handlers.get(Integer.valueOf(k));
        }

        n.handle(rec, g, deviceContext);
    }
}
