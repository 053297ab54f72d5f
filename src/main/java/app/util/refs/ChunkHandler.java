/*
 * Callback step run when an operation ends: it forwards a failure to next, completes next early on
 * a connection status other than 0 or 100, starts reading, and then either marks the owner done
 * when count is zero or reads count bytes into data, with ResponseCallback completing next.
 */
package app.util.refs;

/**
 * Continues with the next operation once the previous one has completed;
 * failures are passed on to the next operation.
 */
public class ChunkHandler extends OperationCallback
{
    public final TransformMatrix owner;
    public final AsyncOperation next;
    public final int count;
    public final byte[] data;

    public ChunkHandler(TransformMatrix owner, AsyncOperation next, int count, byte[] data)
    {
        this.owner = owner;
        this.next = next;
        this.count = count;
        this.data = data;
    }

    @Override 
    public void handle(AsyncOperation r)
    {
        if (r.hasError())
        {
            next.fail(r.code, r.failure);
            return;
        }

        int status = owner.connection.state.statusCode;
        if (status != 0 && status != 100)
        {
            next.complete(r.code);
            return;
        }

        // started is set before startRead, so later handlers with this owner skip the call.
        if (!owner.started)
        {
            owner.started = true;
            HttpConnection.startRead(owner.connection);
        }

        if (count == 0)
        {
            owner.done = true;
            next.complete(r.code);
        }
        else
        {
            owner.connection.beginRead(owner.request, data, 0, count, new ResponseCallback(this), null);
        }
    }
}
