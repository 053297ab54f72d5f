/*
 * Routes a record to the dispatcher registered for its escape code, or to the registry's fallback
 * dispatcher when no code matches. The render target and state are passed along unchanged.
 */
package wmf.handlers;

import com.app.core.imaging.dispatch.Dispatcher;
import com.app.core.imaging.dispatch.DispatcherRegistry;
import app.drawing3.Graphics;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntPairRecordM;

public class ObjectDispatchHandler extends RecordHandler {

    @Override
    public void handleRecord(BaseRecord record, Graphics renderTarget2, WmfRenderState renderState) {
        IntPairRecordM m = (IntPairRecordM) record;

        Dispatcher dd = DispatcherRegistry.fallback;
        // An escape code absent from the handlers map keeps the fallback.
        if (DispatcherRegistry.handlers.containsKey(m.escape)) {
            dd = DispatcherRegistry.handlers.get(m.escape);
        }

        dd.dispatch(m, renderTarget2, renderState);
    }
}
