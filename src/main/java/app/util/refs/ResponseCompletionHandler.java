/*
 * Routes an operation's outcome to the request held by a ConnectionHolder.
 */
package app.util.refs;

public class ResponseCompletionHandler extends OperationCallback
{
    public final ConnectionHolder target;

    @Override
    public void onComplete(AsyncOperation _op)
    {
        // Errors complete the request directly with the operation result.
        if (_op.hasError())
            HttpWebRequest.complete(target.request, _op.result);
        else
        {
            RequestTask task = target.request.pending;
            if (task != null)
            {
                final boolean success = _op.success;

                // The task takes the request's abort flag and the success state before it is
                // finished.
                task.owner = target.request.abortFlag;
                task.position(success);

                target.request.pending.finish();
                // Clearing pending makes a later completion find no task and do nothing.
                target.request.pending = null;
            }
        }
    }

    public ResponseCompletionHandler(ConnectionHolder _target)
    {
        super();
        target = _target;
    }
}
