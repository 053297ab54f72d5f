/*
 * Pool action that runs one Task, stores any RuntimeException on the task's config, and then
 * releases the task's handle.
 */
package app.async;

import app.concurrent.Action;
import f.g.b.yf0.handles.ReleasableHandle;

public final class TaskRunner extends Action {
    public final Task task;
    public final ReleasableHandle future;

    public TaskRunner(Task pTask, ReleasableHandle ft) {
        this.task = pTask;
        this.future = ft;
    }

    @Override
    public void invoke(Object pContext) {
        try {
            task.execute();
        } catch (RuntimeException e) {
            // Errors are not caught here, but the finally block still releases the handle.
            task.config.pendingException = e;
        } finally {
            future.release();
        }
    }
}
