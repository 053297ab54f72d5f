package f.g.b.yf0.cache2;

import app.io2.ByteStream;

/**
 * Stream loader that owns an optional slice; release disposes it.
 */
public abstract class SeekableStreamLoader extends ManagedStream {

    public SliceStream _state;

    public void loadFrom(ByteStream stream) {
        checkNotDisposed();

        SliceStream state = this._state;
        if (state != null) {
            // Fails if the slice has already been disposed.
            state.checkNotDisposed();
            // The stream is shared with the slice and is not seekable:
            // rewind it while keeping its current position.
            if (stream == state.stream && !isSeekable()) {
                long oldPosition = stream.getPosition();
                rewindStream();
                stream.setPosition(oldPosition);
            }
        }
        readFrom(stream);
    }

    public abstract boolean isSeekable();

    public abstract void rewindStream();

    public abstract void readFrom(ByteStream stream);

    /** Brings in all data now; a plain loader has read everything in loadFrom. */
    public void flush() {
        checkNotDisposed();
    }

    public boolean isComplete() {
        return true;
    }

    @Override
    public void release() {
        ManagedStream state = this._state;
        if (state != null) {
            state.dispose();
            this._state = null;
        }
    }

    /**
     * Replaces the slice without disposing the previous one.
     */
    public void setState(SliceStream value) {
        _state = value;
    }

}
