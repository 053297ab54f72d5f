/*
 * Wraps a Task's callback and state as a one-shot handle: release marks it disposed, signals the
 * lazily made wait event, then passes the handle to the callback.
 */
package f.g.b.yf0.handles;

import app.async.Task;
import app.concurrent.ManualSignalEvent;
import app.concurrent.SignalEvent;
import app.text.AsyncCallback;
import app.text.Describable;

public class ReleasableHandle implements Describable {

    public AsyncCallback owner;
    public Object tag;
    public boolean disposed;
    public ManualSignalEvent handle;

    public ReleasableHandle(Task params)
    {
        this.owner = params.handle;
        this.tag = params.state;
    }

    @Override
    public SignalEvent getTypeInfo()
    {
        synchronized (this)
        {
            if (this.handle == null)
                this.handle = new ManualSignalEvent(this.disposed);
        }

        return this.handle;
    }

    @Override
    public boolean isNull()
    {
        return this.disposed;
    }

    public void release()
    {
        synchronized (this)
        {
            // The flag and the signal share the lock with event creation, so an event made after
            // release is built with true rather than missing the signal.
            this.disposed = true;

            if (this.handle != null)
                this.handle.set();
        }

        AsyncCallback owner = this.owner;
        if (owner != null)
            owner.invoke(this);
    }

    @Override
    public Object getSource()
    {
        return this.tag;
    }

}
