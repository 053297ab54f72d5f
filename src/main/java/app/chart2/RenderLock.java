package app.chart2;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Holds a presentation's rendering lock from its creation (Presentation.lockRendering) until dispose,
 * so that one presentation is drawn by one thread at a time.
 */
public final class RenderLock {
    private final ReentrantLock lock;

    public RenderLock(ReentrantLock lock) {
        this.lock = lock;
        lock.lock();
    }

    /** Releases the lock. */
    public void dispose() {
        this.lock.unlock();
    }
}
