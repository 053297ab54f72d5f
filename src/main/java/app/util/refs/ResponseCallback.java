package app.util.refs;

import app.text.BorderFormat;
import app.text.Describable;

/**
 * Completes the next operation with the result of the connection call;
 * failures are passed on to it.
 */
public class ResponseCallback extends BorderFormat
{
    public final ChunkHandler owner;

    public ResponseCallback(ChunkHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResponse(Describable data)
    {
        try
        {
            // done records the result of write. The next operation completes either way, and a
            // library exception is passed to it as the failure.
            owner.owner.done = owner.owner.connection.write(owner.owner.request, false, data);
            owner.next.complete(false);
        }
        catch (com.aspose.slides.exceptions.Exception e)
        {
            owner.next.fail(false, e);
        }
    }
}
