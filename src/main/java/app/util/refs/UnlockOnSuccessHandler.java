/*
 * Wraps an AsyncHandler and releases a ReentrantLock once the inner handler completes the
 * operation.
 */
package app.util.refs;

import java.util.concurrent.locks.ReentrantLock;

public final class UnlockOnSuccessHandler extends AsyncHandler
{

    public final AsyncHandler inner;

    public final ReentrantLock mutex;

    public UnlockOnSuccessHandler(AsyncHandler _inner, ReentrantLock _lock)
    {
        super();

        inner = _inner;
        mutex = _lock;
    }

    @Override
    public boolean tryComplete(AsyncOperation _result)
    {
        boolean ret = inner.tryComplete(_result);
        // The lock is released only when completion succeeded; the caller must hold it, or
        // ReentrantLock throws IllegalMonitorStateException.
        if (ret) mutex.unlock();
        return ret;
    }

}
