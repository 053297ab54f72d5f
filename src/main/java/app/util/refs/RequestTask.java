/*
 * Async operation carrying a buffer window (buffer, length, limit, position), a session, body and
 * stream, and paused and closed flags; reset clears them all for reuse.
 */
package app.util.refs;

import app.io2.ByteStream;
import app.text.BorderFormat;
import app.text.Describable;

public class RequestTask extends AsyncOperation
{
    public int position;

    public Session session;

    public byte[] buffer;

    public int length;

    public int limit;

    public Describable body;
    public ByteStream stream;
    public boolean paused;
    public boolean closed;

    public void reset()
    {
        position = 0;
        session = null;
        buffer = null;
        length = 0;
        limit = 0;
        body = null;
        stream = null;
        paused = false;
        closed = false;
        // finished is cleared too, so after reset finish can hand the operation to its callback
        // again.
        finished = false;
        failure = null;
        synchronized (lock)
        {
            active = false;
            if (task != null)
            {
                task.cancel();
            }
        }
    }

    /**
     * Hands the operation to its callback, at most once.
     */
    public void finish()
    {
        if (!finished && callback != null)
        {
            // finished is set before the callback runs, so a finish call from inside the callback
            // does nothing; with no callback nothing is marked and a later call still delivers.
            finished = true;
            callback.handle(this);
        }
    }

    public RequestTask(BorderFormat listener, Object state)
    {
        super(listener, state);
    }

    public RequestTask(HttpRequest request, BorderFormat listener, Object state)
    {
        super(listener, state);
    }

    public RequestTask(BorderFormat listener, Object state, byte[] buffer, int length, int limit)
    {
        super(listener, state);
        this.buffer = buffer;
        this.length = length;
        this.limit = limit;
    }
}
