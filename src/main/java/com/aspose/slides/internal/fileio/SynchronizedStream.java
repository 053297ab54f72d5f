/*
 * Wraps a ByteStream so that each capability query, read, write, seek, length and flush call runs
 * while holding one private lock, serializing calls that different threads make on the same
 * wrapper.
 */
package com.aspose.slides.internal.fileio;

import app.io2.ByteStream;

class SynchronizedStream extends ByteStream {
    private ByteStream stream;
    /**
     * A private lock object, so code outside this class cannot hold it; a thread synchronizing on
     * the wrapper itself does not block these calls.
     */
    private final Object lock;

    SynchronizedStream(ByteStream stream) {
        this.stream = stream;
        lock = new Object();
    }

    @Override
    public boolean canRead() {
        synchronized (lock) {
            return stream.canRead();
        }
    }

    @Override
    public boolean canSeek() {
        synchronized (lock) {
            return stream.canSeek();
        }
    }

    @Override
    public boolean canWrite() {
        synchronized (lock) {
            return stream.canWrite();
        }
    }

    @Override
    public void flush() {
        synchronized (lock) {
            stream.flush();
        }
    }

    @Override
    public long getLength() {
        synchronized (lock) {
            return stream.getLength();
        }
    }

    @Override
    public long getPosition() {
        synchronized (lock) {
            return stream.getPosition();
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        // The lock covers a single call only, so one thread's seek followed by a read can still be
        // interleaved with another thread's calls; callers that need both together must coordinate
        // themselves.
        synchronized (lock) {
            return stream.read(buffer, offset, count);
        }
    }

    @Override
    public int readByte() {
        synchronized (lock) {
            return stream.readByte();
        }
    }

    @Override
    public long seek(long offset, int origin) {
        synchronized (lock) {
            return stream.seek(offset, origin);
        }
    }

    @Override
    public void setLength(long value) {
        synchronized (lock) {
            stream.setLength(value);
        }
    }

    @Override
    public void setPosition(long value) {
        synchronized (lock) {
            stream.setPosition(value);
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        synchronized (lock) {
            stream.write(buffer, offset, count);
        }
    }

    @Override
    public void writeByte(byte value) {
        synchronized (lock) {
            stream.writeByte(value);
        }
    }
}
