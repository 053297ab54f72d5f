/*
 * Starts a Task on TaskPool and returns its ReleasableHandle, typed as Describable, without
 * waiting for the task to finish.
 */
package app.async;

import app.concurrent.TaskPool;
import f.g.b.yf0.handles.ReleasableHandle;
import app.text.Describable;

public class TaskLauncher {

    public static Describable start(Task pTask) {
        ReleasableHandle pHandle = new ReleasableHandle(pTask);
        // The runner shares this handle, so it can release it once the task ends; the second
        // argument passes no context.
        TaskPool.submit(new TaskRunner(pTask, pHandle), null);
        return pHandle;
    }
}
