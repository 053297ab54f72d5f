/*
 * Base class for record handlers: execute calls the subclass's run between two hooks that do
 * nothing by default. When the record's definition count is 4 or 5 and the gate fails, run is
 * skipped but both hooks still fire.
 */
package emf.render.state;

import app.geometry.model.RecordHeader;

public abstract class OpHandler {
	public abstract void run(RecordHeader node, EmfRenderContext state);

	public void beforeExecute(RecordHeader node, EmfRenderContext state) {}

    public void afterExecute(RecordHeader node, EmfRenderContext state) {}

    public final void execute(RecordHeader node, EmfRenderContext state) {
        beforeExecute(node, state);

        // Categories 4 and 5 only run for record types 70 and 1, or when the state allows it
        if (node.definition.count() != 5 && node.definition.count() != 4) {
            try {
                run(node, state);
            } catch (RuntimeException e) {
                // Logs the message and rethrows the same exception, so afterExecute is never
                // reached for a record whose run fails.
                app.logging.DebugLog.warn(e.getMessage());
                throw e;
            }
        } else if (node.type == 70L || node.type == 1L || state.clipEnabled) {
            try {
                run(node, state);
            } catch (RuntimeException e) {
                app.logging.DebugLog.warn(e.getMessage());
                throw e;
            }
        }

        afterExecute(node, state);
    }
}
