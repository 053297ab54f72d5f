/*
 * Completion callback that balances a ReentrantLock around forwarding an operation to the next
 * callback.
 */
package app.util.refs;

import java.util.concurrent.locks.ReentrantLock;

public final class LockingHandler extends OperationCallback
{
    public final ReentrantLock lock;
    public final OperationCallback next;

    @Override
    public void onComplete(AsyncOperation op) {
        if (op.hasError()) {
            // On error, the lock is released only when the operation succeeded, and next runs
            // unlocked.
            if (op.success) lock.unlock();
            next.onComplete(op);
        } else try {
            // If the operation did not succeed, the lock is taken here, so the finally unlock
            // always releases a held lock.
            if (!op.success) lock.lock();
            next.onComplete(op);
        } finally {
            lock.unlock();
        }
    }

    public LockingHandler(ReentrantLock _mutex, OperationCallback _inner)
    {
        super();
        lock = _mutex;
        next = _inner;
    }

}
