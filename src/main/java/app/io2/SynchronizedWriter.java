/*
 * Wraps another TextWriter so that calls made through the wrapper run one at a time. Each
 * overridden method takes this wrapper's monitor and forwards to the delegate, so threads sharing
 * the wrapper cannot interleave inside a single call. Code that also synchronizes on the wrapper
 * can group several calls into one unbroken block. Calls made on the delegate directly bypass the
 * lock.
 */
package app.io2;

import app.encoding.CodePageEncoding;

public final class SynchronizedWriter extends TextWriter {
    public TextWriter delegate;
    /**
     * When true, close does nothing and the delegate stays open; dispose still forwards
     * regardless.
     */
    public boolean noFlush;
    public SynchronizedWriter(TextWriter twreader, boolean noFlush) {
        delegate = twreader;
        this.noFlush = noFlush;
    }

    @Override
    public void writeChar(char value) {
        // The lock is the wrapper itself, not the delegate.
        synchronized (this) {
            delegate.writeChar(value);
        }
    }

    @Override
    public void writeString(String value) {
        synchronized (this) {
            delegate.writeString(value);
        }
    }

    @Override
    public void writeObject(Object value) {
        synchronized (this) {
            delegate.writeObject(value);
        }
    }

    @Override
    public void writeFormat(String format, Object arg0) {
        synchronized (this) {
            // Formatting runs inside the delegate while the lock is held, so each formatted string
            // goes out whole relative to other calls through this wrapper.
            delegate.writeFormat(format, arg0);
        }
    }

    @Override
    public void writeFormat(String format, Object arg0, Object arg1) {
        synchronized (this) {
            delegate.writeFormat(format, arg0, arg1);
        }
    }

    @Override
    public void writeFormat(String format, Object arg0, Object arg1, Object arg2) {
        synchronized (this) {
            delegate.writeFormat(format, arg0, arg1, arg2);
        }
    }

    @Override
    public void writeChars(char[] buffer) {
        synchronized (this) {
            delegate.writeChars(buffer);
        }
    }

    @Override
    public void writeChars(char[] buffer, int index, int count) {
        synchronized (this) {
            delegate.writeChars(buffer, index, count);
        }
    }

    @Override
    public void dispose() {
        synchronized (this) {
            // Unlike close, dispose ignores noFlush and always disposes the delegate.
            delegate.dispose();
        }
    }

    @Override
    public CodePageEncoding getEncoding() {
        synchronized (this) {
            return delegate.getEncoding();
        }
    }

    @Override
    public void flush() {
        synchronized (this) {
            delegate.flush();
        }
    }

    @Override
    public void writeLine(Object value) {
        synchronized (this) {
            delegate.writeLine(value);
        }
    }

    @Override
    public void writeLine(String format) {
        synchronized (this) {
            delegate.writeLine(format);
        }
    }

    @Override
    public void writeLine(String format, Object arg0) {
        synchronized (this) {
            delegate.writeLine(format, arg0);
        }
    }

    @Override
    public void writeLine(String format, Object arg0, Object arg1) {
        synchronized (this) {
            delegate.writeLine(format, arg0, arg1);
        }
    }

    @Override
    public void writeLine(String format, Object arg0, Object arg1, Object arg2) {
        synchronized (this) {
            delegate.writeLine(format, arg0, arg1, arg2);
        }
    }

    @Override
    public void close() {
        // noFlush is read outside the lock; when it is false the delegate is closed under the
        // lock.
        if (!noFlush) {
            synchronized (this) {
                delegate.close();
            }
        }
    }

    @Override
    public String getNewLine() {
        synchronized (this) {
            return delegate.getNewLine();
        }
    }
}
