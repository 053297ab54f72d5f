/*
 * Gives disposable streams a one-shot dispose: release runs at most once, and disposed is set even
 * if release throws. After that, checkNotDisposed throws ObjectDisposedException naming the
 * runtime class.
 */
package f.g.b.yf0.cache2;

import com.aspose.slides.exceptions.ObjectDisposedException;

import app.text.Callback;
import app.wmf.math.ValueConverter;

public abstract class ManagedStream implements Callback {
    public boolean disposed;

    public abstract void release();

    @Override
    public void dispose() {
        if (!this.disposed) {
            try {
                release();
            } finally {
                this.disposed = true;
            }
        }
    }

    public void verifyNotDisposed() {
        checkNotDisposed();
    }

    public void checkNotDisposed() {
        if (this.disposed) {
            throw new ObjectDisposedException(ValueConverter.getObjectType(this).getName2());
        }
    }
}
